package com.ixretec.ixretec.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The price of a bookable: a short rate ("EUR 10 per hour") and/or a longer HTML text.
 */
public class BookablePricing implements Serializable {

    @SerializedName("rate")
    private String rate;
    @SerializedName("information")
    private String information;

    public BookablePricing() {
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getInformation() {
        return information;
    }

    public void setInformation(String information) {
        this.information = information;
    }
}
