/*
 * Holds how to reach an account or a company, filled by Gson from the JSON keys in the
 * annotations. The getters and setters only read and write the fields. equals and hashCode both
 * use the same six fields, so two contacts with the same details count as equal and also hash
 * alike.
 */
package com.ixretec.ixretec.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

/**
 * How to reach an account or a company. Every field may be null when it is not filled in or not
 * shared.
 */
public class Contact implements Serializable {

    @SerializedName("phone")
    private String phone;
    @SerializedName("website")
    private String website;
    /**
     * isWebshop is a Boolean rather than a boolean, so a missing "is_webshop" key stays null
     * instead of false. Callers must check for null before unboxing it.
     */
    @SerializedName("is_webshop")
    private Boolean isWebshop;
    @SerializedName("email")
    private String email;
    @SerializedName("remark")
    private String remark;
    @SerializedName("social_media")
    private SocialMediaProfiles socialMedia;

    /**
     * Leaves every field null; Gson can build a Contact through this constructor and then fill the
     * fields.
     */
    public Contact() {
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public Boolean getIsWebshop() {
        return isWebshop;
    }

    public void setIsWebshop(Boolean isWebshop) {
        this.isWebshop = isWebshop;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public SocialMediaProfiles getSocialMedia() {
        return socialMedia;
    }

    public void setSocialMedia(SocialMediaProfiles socialMedia) {
        this.socialMedia = socialMedia;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof is false for null, so equals(null) returns false without reaching the cast.
        // It is true for subclasses of Contact, so those are compared on the same six fields.
        if (!(o instanceof Contact)) {
            return false;
        }
        Contact c = (Contact) o;
        // Objects.equals counts two nulls as equal, so two contacts that both lack, say, a phone
        // still match on that field.
        return Objects.equals(c.phone, phone) && Objects.equals(c.website, website)
                && Objects.equals(c.isWebshop, isWebshop) && Objects.equals(c.email, email)
                && Objects.equals(c.remark, remark) && Objects.equals(c.socialMedia, socialMedia);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields that equals compares. A new field must be added to both, or
        // two equal contacts could hash differently.
        return Objects.hash(phone, website, isWebshop, email, remark, socialMedia);
    }
}
