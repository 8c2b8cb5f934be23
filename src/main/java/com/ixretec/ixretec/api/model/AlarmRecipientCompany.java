package com.ixretec.ixretec.api.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;

import com.ixretec.ixretec.api.utils.ContentComparable;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * A company that receives the alarms of this account: either chosen by the user (personal) or set
 * by the community (default), with its full profile. appUsersCount is the number of app users the
 * alarm reaches there.
 */
@Entity(tableName = "alarm_recipients", primaryKeys = {"id"})
public class AlarmRecipientCompany extends FullCompany implements ContentComparable {

    @SerializedName("is_personal")
    private boolean isPersonal;
    @SerializedName("is_default")
    private boolean isDefault;
    @SerializedName("app_users_count")
    private int appUsersCount;

    public AlarmRecipientCompany() {
    }

    /**
     * A recipient for {@code company}, neither personal nor default yet. The profile parts of a
     * full company are kept; the app user count is taken from the company's app users.
     */
    public AlarmRecipientCompany(@NonNull Company company) {
        copyFrom(company);
        if (company instanceof FullCompany) {
            FullCompany full = (FullCompany) company;
            setAbout(full.getAbout());
            setContact(full.getContact());
            setAddress(full.getAddress());
            setPermissions(full.getPermissions());
        }
        AppUsers users = company.getAppUsers();
        this.appUsersCount = users != null ? users.getCount() : 0;
    }

    @Override
    public boolean areIdsEqual(ContentComparable o) {
        return o instanceof AlarmRecipientCompany && Objects.equals(((AlarmRecipientCompany) o).getId(), getId());
    }

    /**
     * Compares what a recipient row shows: name, address line, logo, app users and the two
     * recipient flags.
     */
    @Override
    public boolean areContentsEqual(ContentComparable o) {
        if (!areIdsEqual(o)) {
            return false;
        }
        AlarmRecipientCompany other = (AlarmRecipientCompany) o;
        return Objects.equals(other.getName(), getName())
                && Objects.equals(other.getAddressLine(), getAddressLine())
                && Objects.equals(other.getLogoResourceSquare(), getLogoResourceSquare())
                && other.appUsersCount == appUsersCount
                && other.isPersonal == isPersonal
                && other.isDefault == isDefault;
    }

    public boolean isPersonal() {
        return isPersonal;
    }

    public void setPersonal(boolean isPersonal) {
        this.isPersonal = isPersonal;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public int getAppUsersCount() {
        return appUsersCount;
    }

    public void setAppUsersCount(int appUsersCount) {
        this.appUsersCount = appUsersCount;
    }

    @Override
    public boolean equals(Object o) {
        return super.equals(o) && ((AlarmRecipientCompany) o).isPersonal == isPersonal
                && ((AlarmRecipientCompany) o).isDefault == isDefault && ((AlarmRecipientCompany) o).appUsersCount == appUsersCount;
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), isPersonal, isDefault, appUsersCount);
    }
}
