/*
 * Holds a company's about section as a mutable bean that Gson fills from the JSON keys in the
 * SerializedName annotations and that Java serialization can pass around. Each field starts null
 * and stays null when its key is absent. The getters return the stored map and list themselves, so
 * changes made through them change this object. equals and hashCode compare all six fields by
 * value, so two instances read from the same JSON match.
 */
package com.ixretec.ixretec.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * The "about" part of a company profile: its texts, founding year and opening hours. hours maps a
 * weekday key ("mon" to "sun") to that day's hours; specialHours lists dated exceptions.
 */
public class About implements Serializable {

    @SerializedName("about_text")
    private String aboutText;
    @SerializedName("mission")
    private String mission;
    @SerializedName("founded")
    private Integer founded;
    /**
     * Keys are kept exactly as they come from the JSON, so a day left out of the object has no
     * entry and a lookup for it returns null.
     */
    @SerializedName("hours")
    private Map<String, AboutHours> hours;
    @SerializedName("special_hours")
    private List<AboutHours> specialHours;
    @SerializedName("hours_comment")
    private String hoursComment;

    /**
     * Needed by Gson and by callers that fill the bean through the setters.
     */
    public About() {
    }

    public String getAboutText() {
        return aboutText;
    }

    public void setAboutText(String aboutText) {
        this.aboutText = aboutText;
    }

    public String getMission() {
        return mission;
    }

    public void setMission(String mission) {
        this.mission = mission;
    }

    public Integer getFounded() {
        return founded;
    }

    public void setFounded(Integer founded) {
        this.founded = founded;
    }

    public Map<String, AboutHours> getHours() {
        return hours;
    }

    public void setHours(Map<String, AboutHours> hours) {
        this.hours = hours;
    }

    public List<AboutHours> getSpecialHours() {
        return specialHours;
    }

    public void setSpecialHours(List<AboutHours> specialHours) {
        this.specialHours = specialHours;
    }

    public String getHoursComment() {
        return hoursComment;
    }

    public void setHoursComment(String hoursComment) {
        this.hoursComment = hoursComment;
    }

    /**
     * Any object that is not an About, null included, is unequal. The check is instanceof, not
     * getClass, so an instance of a subclass can compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof About)) {
            return false;
        }
        About a = (About) o;
        return Objects.equals(a.aboutText, aboutText) && Objects.equals(a.mission, mission)
                && Objects.equals(a.founded, founded) && Objects.equals(a.hours, hours)
                && Objects.equals(a.specialHours, specialHours) && Objects.equals(a.hoursComment, hoursComment);
    }

    /**
     * Hashes the same six fields that equals compares, so equal objects get equal hashes. A setter
     * call changes the hash, so an About must not be changed while it is a map key or in a set.
     */
    @Override
    public int hashCode() {
        return Objects.hash(aboutText, mission, founded, hours, specialHours, hoursComment);
    }
}
