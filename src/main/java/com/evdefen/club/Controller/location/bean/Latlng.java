/*
 * Holds a position fix. Latitude, longitude and provider name are fixed at construction, while
 * city and district start as null and are set later by reverse geocoding. toString prints every
 * field for logging.
 */
package com.evdefen.club.Controller.location.bean;

/**
 * A position fix, and after reverse geocoding its city and district.
 */
public class Latlng {

    private final double latitude;
    private final double longitude;
    private final String provider;
    /**
     * Stays null until reverse geocoding sets it, and may stay null if the address has no
     * locality.
     */
    private String city;
    private String sublocality;

    public Latlng(double latitude, double longitude, String provider) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.provider = provider;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getSublocality() {
        return sublocality;
    }

    public void setSublocality(String sublocality) {
        this.sublocality = sublocality;
    }

    @Override
    public String toString() {
        return "Latlng{latitude=" + latitude + ", longitude=" + longitude + ", provider=" + provider
                + ", city=" + city + ", sublocality=" + sublocality + "}";
    }
}
