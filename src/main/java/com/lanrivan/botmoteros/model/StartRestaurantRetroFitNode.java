/*
 * Holds two strings, ensenia and direccion, with accessors named after the fields as they stand
 * and no other behaviour.
 */
package com.lanrivan.botmoteros.model;

public class StartRestaurantRetroFitNode {
    private String ensenia;
    private String direccion;

    public String getEnsenia() {
        return ensenia;
    }

    public void setEnsenia(String ensenia) {
        this.ensenia = ensenia;
    }

    public String getDireccion() {
        return direccion;
    }

    public void setDireccion(String direccion) {
        this.direccion = direccion;
    }

}
