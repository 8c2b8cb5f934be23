package com.ixretec.ixretec.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

/**
 * A company with its full profile: the about texts and opening hours, the contact details and the
 * address, and the caller's permissions on it, on top of what every Company carries. Each part may be missing when the API was not
 * asked to include it.
 */
public class FullCompany extends Company {
    @SerializedName("about")
    private About about;
    @SerializedName("contact")
    private Contact contact;
    @SerializedName("address")
    private Address address;
    @SerializedName("permissions")
    private List<String> permissions;

    public FullCompany() {
    }

    public About getAbout() {
        return about;
    }

    public void setAbout(About about) {
        this.about = about;
    }

    public Contact getContact() {
        return contact;
    }

    public void setContact(Contact contact) {
        this.contact = contact;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public List<String> getPermissions() {
        return permissions;
    }

    public void setPermissions(List<String> permissions) {
        this.permissions = permissions;
    }

    @Override
    public boolean equals(Object o) {
        return super.equals(o) && Objects.equals(((FullCompany) o).about, about)
                && Objects.equals(((FullCompany) o).contact, contact) && Objects.equals(((FullCompany) o).address, address)
                && Objects.equals(((FullCompany) o).permissions, permissions);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), about, contact, address, permissions);
    }
}
