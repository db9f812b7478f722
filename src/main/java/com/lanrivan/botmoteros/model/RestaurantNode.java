/*
 * Plain data for a restaurant: name, address, phone and coordinates, each behind a getter and
 * setter whose name differs from its field, for example getRestaurantName reads ensenia.
 */
package com.lanrivan.botmoteros.model;

public class RestaurantNode {
    private String ensenia;
    private String direccion;
    private String telefono;
    /**
     * The coordinates are boxed Double and stay null until set, so unboxing an unset one throws
     * NullPointerException.
     */
    private Double longitude;
    private Double latitude;

    public String getRestaurantName() {
        return ensenia;
    }

    public void setRestaurantName(String ensenia) {
        this.ensenia = ensenia;
    }

    public String getAddressRestaurant() {
        return direccion;
    }

    public void setAddressRestaurant(String direccion) {
        this.direccion = direccion;
    }

    public String getPhoneNumberRestaurant() {
        return telefono;
    }

    public void setPhoneNumberRestaurant(String telefono) {
        this.telefono = telefono;
    }

    public Double getRestaurantLongitude() {
        return longitude;
    }

    public void setRestaurantLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Double getRestaurantLatitude() {
        return latitude;
    }

    public void setRestaurantLatitude(Double latitude) {
        this.latitude = latitude;
    }
}
