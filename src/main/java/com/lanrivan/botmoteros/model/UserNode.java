/*
 * Holds a customer's first and last name and builds the full name from them when asked.
 */
package com.lanrivan.botmoteros.model;

public class UserNode {
    private String firstName;
    private String lastName;
    private String nameCustomerComplete;

    public String getNameCustomer() {
        return firstName;
    }

    public void setNameCustomer(String firstName) {
        this.firstName = firstName;
    }

    public String getSurnameCustomer() {
        return lastName;
    }

    public void setSurnameCustomer(String lastName) {
        this.lastName = lastName;
    }

    public String getNameCustomerComplete() {
        // The full name is rebuilt on every call, overwriting the stored field; a null part
        // becomes the text "null", so a first name "Ana" with no surname gives "Ana null".
        nameCustomerComplete = getNameCustomer() + " " +getSurnameCustomer();
        return nameCustomerComplete;
    }
}
