package com.ixretec.ixretec.api.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * A community: the full company profile of the business park itself, with its meta data (launch
 * status, brand, modules, member types and the extra terms a new member accepts).
 */
public class CommunityEntity extends FullCompany {
    @SerializedName("community_meta_data")
    private CommunityMetaData communityMetaData;

    public CommunityEntity() {
    }

    /**
     * A community with the profile of {@code company} (including the full profile parts of a
     * full company) and no meta data yet.
     */
    public CommunityEntity(@NonNull Company company) {
        copyFrom(company);
        if (company instanceof FullCompany) {
            FullCompany full = (FullCompany) company;
            setAbout(full.getAbout());
            setContact(full.getContact());
            setAddress(full.getAddress());
            setPermissions(full.getPermissions());
        }
    }

    public CommunityMetaData getCommunityMetaData() {
        return communityMetaData;
    }

    public void setCommunityMetaData(CommunityMetaData communityMetaData) {
        this.communityMetaData = communityMetaData;
    }

    /**
     * Whether the app shows the prelaunch screen instead of the community's content: while the
     * community is not launched (before its launch or once disabled; that screen shows both). A
     * community without meta data shows its content.
     */
    public boolean shouldShowPrelaunch(@Nullable Account account) {
        return communityMetaData != null
                && communityMetaData.getStatus() != CommunityMetaData.CommunityStatus.LAUNCHED;
    }

    @Override
    public boolean equals(Object o) {
        return super.equals(o) && Objects.equals(((CommunityEntity) o).communityMetaData, communityMetaData);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), communityMetaData);
    }
}
