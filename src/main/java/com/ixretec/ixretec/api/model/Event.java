/*
 * Extends a timeline Message with the schedule, place and attendance of an event. Room stores it
 * in the events table, keyed by the id it inherits, and Gson fills it from the annotated JSON
 * keys. The getters and setters only read and write the fields. areContentsEqual widens the
 * comparison from Message with the caller's sign-up state and the attendee count, so a change to
 * either makes an otherwise unchanged event count as changed.
 */
package com.ixretec.ixretec.api.model;

import androidx.room.Entity;

import com.google.gson.annotations.SerializedName;

import java.time.OffsetDateTime;
import java.util.List;
import java.util.Objects;

import com.ixretec.ixretec.api.utils.ContentComparable;

/**
 * An event in the timeline: when and where it takes place, and who attends. presenceId is the
 * caller's own registration, which is needed to cancel it.
 */
@Entity(tableName = "events", primaryKeys = {"id"})
public class Event extends Message {
    @SerializedName("present_count")
    private Integer presentCount;
    @SerializedName("presence_id")
    private String presenceId;
    // isPresent is a Boolean, so it can be null as well as true or false. areContentsEqual treats
    // null and false as different values.
    @SerializedName("is_present")
    private Boolean isPresent;
    @SerializedName("calendar_only")
    private Boolean calendarOnly;
    @SerializedName("place")
    private String place;
    @SerializedName("video_url")
    private String videoUrl;
    @SerializedName("can_register")
    private Boolean canRegister;
    @SerializedName("latest_registered")
    private List<Presence> latestRegistered;
    @SerializedName("is_full_day_event")
    private Boolean isFullDayEvent;
    @SerializedName("close_date")
    private OffsetDateTime closeDate;
    // maxAttendees is an Integer and may be null. Code that compares it with presentCount must
    // check for null before unboxing.
    @SerializedName("max_attendees")
    private Integer maxAttendees;
    @SerializedName("start_date_time")
    private OffsetDateTime startDateTime;
    @SerializedName("end_date_time")
    private OffsetDateTime endDateTime;

    // Leaves every field null; Gson and Room can create an Event through this constructor and then
    // fill the fields.
    public Event() {
    }

    public Integer getPresentCount() {
        return presentCount;
    }

    public void setPresentCount(Integer presentCount) {
        this.presentCount = presentCount;
    }

    public String getPresenceId() {
        return presenceId;
    }

    public void setPresenceId(String presenceId) {
        this.presenceId = presenceId;
    }

    public Boolean getIsPresent() {
        return isPresent;
    }

    public void setIsPresent(Boolean isPresent) {
        this.isPresent = isPresent;
    }

    public Boolean getCalendarOnly() {
        return calendarOnly;
    }

    public void setCalendarOnly(Boolean calendarOnly) {
        this.calendarOnly = calendarOnly;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public Boolean getCanRegister() {
        return canRegister;
    }

    public void setCanRegister(Boolean canRegister) {
        this.canRegister = canRegister;
    }

    public List<Presence> getLatestRegistered() {
        return latestRegistered;
    }

    public void setLatestRegistered(List<Presence> latestRegistered) {
        this.latestRegistered = latestRegistered;
    }

    public Boolean getIsFullDayEvent() {
        return isFullDayEvent;
    }

    public void setIsFullDayEvent(Boolean isFullDayEvent) {
        this.isFullDayEvent = isFullDayEvent;
    }

    public OffsetDateTime getCloseDate() {
        return closeDate;
    }

    public void setCloseDate(OffsetDateTime closeDate) {
        this.closeDate = closeDate;
    }

    public Integer getMaxAttendees() {
        return maxAttendees;
    }

    public void setMaxAttendees(Integer maxAttendees) {
        this.maxAttendees = maxAttendees;
    }

    public OffsetDateTime getStartDateTime() {
        return startDateTime;
    }

    public void setStartDateTime(OffsetDateTime startDateTime) {
        this.startDateTime = startDateTime;
    }

    public OffsetDateTime getEndDateTime() {
        return endDateTime;
    }

    public void setEndDateTime(OffsetDateTime endDateTime) {
        this.endDateTime = endDateTime;
    }

    /**
     * An event also differs when the reader's sign-up or the number of attendees changed, so its
     * card shows the sign-up or cancel button that fits.
     */
    @Override
    public boolean areContentsEqual(ContentComparable o) {
        // The && short-circuits, so the cast to Event only runs once the check from Message has
        // found the contents equal. Objects.equals counts two nulls as equal. For example, with
        // everything else unchanged, presentCount going from 4 to 5 makes this return false.
        return super.areContentsEqual(o) && Objects.equals(((Event) o).isPresent, isPresent)
                && Objects.equals(((Event) o).presentCount, presentCount);
    }
}
