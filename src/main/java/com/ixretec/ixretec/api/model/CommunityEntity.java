package com.ixretec.ixretec.api.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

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
     * Whether the app shows {@code account} this community's waiting screen instead of its
     * content: while the community is preparing for launch or disabled, to everyone but its
     * managers, who set the community up before it opens.
     */
    public boolean shouldShowPrelaunch(@Nullable Account account) {
        if (communityMetaData == null || communityMetaData.getStatus() == CommunityMetaData.CommunityStatus.LAUNCHED) {
            return false;
        }
        return account == null || account.getRights() != Account.RightsEnum.MANAGER;
    }
}
