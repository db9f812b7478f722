/*
 * Carries an int status code behind a getter, with no setter.
 */
package com.lanrivan.botmoteros.model;

public class SendLocationResponse {
    private int statusCode;

    public int getStatusCode() {
        return statusCode;
    }
}
