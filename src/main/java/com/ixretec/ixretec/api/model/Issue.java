/*
 * Holds a first-generation warning as a Message subclass, with Gson names for its fields and a
 * Room table keyed on the inherited id. Type, location, time and status are plain get/set pairs.
 * Only areContentsEqual adds behaviour, extending the message comparison with the status.
 */
package com.ixretec.ixretec.api.model;

import androidx.room.Entity;

import com.google.gson.annotations.SerializedName;
import com.ixretec.ixretec.api.utils.ContentComparable;

import java.util.Date;

/**
 * A warning (first-generation issue message): what kind, where and when it happened, and its
 * status.
 */
@Entity(tableName = "issues", primaryKeys = {"id"})
public class Issue extends Message {
    @SerializedName("type")
    private IssueType type;
    @SerializedName("location_string")
    private String locationString;
    @SerializedName("location")
    private Point location;
    @SerializedName("issue_time")
    private Date issueTime;
    // The only field of this class that areContentsEqual checks, so a change of type, place or
    // time alone leaves the row counted as unchanged.
    @SerializedName("status")
    private Status.StatusEnum status;

    public Issue() {
    }

    public IssueType getType() {
        return type;
    }

    public void setType(IssueType type) {
        this.type = type;
    }

    public String getLocationString() {
        return locationString;
    }

    public void setLocationString(String locationString) {
        this.locationString = locationString;
    }

    public Point getLocation() {
        return location;
    }

    public void setLocation(Point location) {
        this.location = location;
    }

    public Date getIssueTime() {
        return issueTime;
    }

    public void setIssueTime(Date issueTime) {
        this.issueTime = issueTime;
    }

    public Status.StatusEnum getStatus() {
        return status;
    }

    public void setStatus(Status.StatusEnum status) {
        this.status = status;
    }

    /**
     * A warning's row shows its status as well, so a changed status is a changed row.
     */
    @Override
    public boolean areContentsEqual(ContentComparable o) {
        // The inherited check fails unless o has exactly this class and the same id, so the cast
        // cannot fail. The status enum compares by identity, and two null statuses count as equal.
        return super.areContentsEqual(o) && ((Issue) o).status == status;
    }
}
