/*
 * Carries a postal address and its map position as a serializable bean that Gson fills. Latitude
 * and longitude are boxed Doubles, so a missing coordinate stays null instead of reading as 0.0,
 * which is a real point on the map. geohash is stored as received and is never derived from the
 * coordinates here, so setting latitude or longitude leaves it unchanged. equals and hashCode
 * cover all ten fields.
 */
package com.ixretec.ixretec.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

/**
 * A postal address with its coordinates. Every field may be null when the API leaves it out.
 */
public class Address implements Serializable {

    @SerializedName("street")
    private String street;
    /**
     * Holds the number as text, so values such as "12a" fit.
     */
    @SerializedName("number")
    private String number;
    @SerializedName("unit")
    private String unit;
    @SerializedName("zipcode")
    private String zipcode;
    @SerializedName("city")
    private String city;
    @SerializedName("state")
    private String state;
    @SerializedName("country_code")
    private String countryCode;
    @SerializedName("latitude")
    private Double latitude;
    @SerializedName("longitude")
    private Double longitude;
    @SerializedName("geohash")
    private String geohash;

    /**
     * Needed by Gson and by callers that build an address through the setters.
     */
    public Address() {
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public String getGeohash() {
        return geohash;
    }

    public void setGeohash(String geohash) {
        this.geohash = geohash;
    }

    /**
     * Coordinates are compared with Double.equals through Objects.equals, so 0.0 and -0.0 differ
     * while NaN equals NaN. Because the check is instanceof, an instance of a subclass can also
     * pass.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Address)) {
            return false;
        }
        Address a = (Address) o;
        return Objects.equals(a.street, street) && Objects.equals(a.number, number) && Objects.equals(a.unit, unit)
                && Objects.equals(a.zipcode, zipcode) && Objects.equals(a.city, city) && Objects.equals(a.state, state)
                && Objects.equals(a.countryCode, countryCode) && Objects.equals(a.latitude, latitude)
                && Objects.equals(a.longitude, longitude) && Objects.equals(a.geohash, geohash);
    }

    /**
     * Uses the same ten fields as equals, so equal addresses hash alike. Changing any field
     * through a setter changes the hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(street, number, unit, zipcode, city, state, countryCode, latitude, longitude, geohash);
    }
}
