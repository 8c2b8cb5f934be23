/*
 * Adds an availability period and a list of tags to a timeline Message, filled by Gson from the
 * annotated JSON keys. The getters and setters only read and write these fields.
 */
package com.ixretec.ixretec.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * An offer of goods or services for a period, labelled with free tags. tags is never null.
 */
public class DynamicSupply extends Message {
    @SerializedName("start_date")
    private Date startDate;
    @SerializedName("end_date")
    private Date endDate;
    /**
     * Starts as an empty list, which stays when the JSON has no "tags" key, because the
     * no-argument constructor runs first.
     */
    @SerializedName("tags")
    private List<String> tags = Collections.emptyList();

    public DynamicSupply() {
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    /**
     * Falls back to an empty list when tags was set to null. Callers can iterate without a null
     * check but cannot add to the result.
     */
    public List<String> getTags() {
        return tags != null ? tags : Collections.emptyList();
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }
}
