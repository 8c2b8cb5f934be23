/*
 * Holds a quick list as Gson reads it from the API and as Room stores it, with every field set
 * once through the constructor and read back through getters. hasCompany checks membership by
 * scanning the company list. The two ContentComparable methods tell whether two instances are the
 * same list and whether what a row shows has changed. The content check runs the id check first,
 * so only lists with the same id are compared field by field.
 */
package com.ixretec.ixretec.api.model;

import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.ixretec.ixretec.api.utils.ContentComparable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * A group of community members (companies, households, accounts) that messages can be targeted
 * at. A private list hides its name and description and only shows how many it reaches. The
 * entity counts are stored in the counts_* columns and may be missing altogether.
 */
@Entity(tableName = "quicklists")
public class QuickList implements ContentComparable, Serializable {
    @PrimaryKey
    @SerializedName("id")
    private String id;
    @SerializedName("community_id")
    private String communityId;
    @SerializedName("name")
    private String name;
    @SerializedName("description")
    private String description;
    @SerializedName("is_private")
    private boolean isPrivate;
    @SerializedName("count")
    private int count;
    @SerializedName("account_count")
    private int accountCount;
    /**
     * Room flattens each EntityCounts field into a column of the quicklists row, named with the
     * counts_ prefix, so no separate table is needed.
     */
    @Embedded(prefix = "counts_")
    @SerializedName("entity_counts")
    private EntityCounts entityCounts;
    @SerializedName("is_favorite")
    private boolean isFavorite;
    @SerializedName("image")
    private File image;
    @SerializedName("companies")
    private List<Company> companies;
    @SerializedName("accounts")
    private List<AccountsForCompanies> accounts;

    /**
     * With no setters, Room fills rows through this constructor, matching parameter names to field
     * names; a changed list is therefore a new instance.
     */
    public QuickList(String id, String communityId, String name, String description, boolean isPrivate, int count,
                     int accountCount, EntityCounts entityCounts, boolean isFavorite, File image,
                     List<Company> companies, List<AccountsForCompanies> accounts) {
        this.id = id;
        this.communityId = communityId;
        this.name = name;
        this.description = description;
        this.isPrivate = isPrivate;
        this.count = count;
        this.accountCount = accountCount;
        this.entityCounts = entityCounts;
        this.isFavorite = isFavorite;
        this.image = image;
        this.companies = companies;
        this.accounts = accounts;
    }

    public String getId() {
        return id;
    }

    public String getCommunityId() {
        return communityId;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public boolean isPrivate() {
        return isPrivate;
    }

    public int getCount() {
        return count;
    }

    public int getAccountCount() {
        return accountCount;
    }

    public EntityCounts getEntityCounts() {
        return entityCounts;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public File getImage() {
        return image;
    }

    public List<Company> getCompanies() {
        return companies;
    }

    public List<AccountsForCompanies> getAccounts() {
        return accounts;
    }

    /**
     * Whether the company with the given id is one of this list's companies (false without a
     * company list).
     */
    public boolean hasCompany(String companyId) {
        // A null company list gives false rather than an error. Ids are compared with
        // Objects.equals, so a null companyId matches a company whose id is null. For example,
        // with companies a and b, asking for b returns true on the second pass.
        if (companies != null) {
            for (Company company : companies) {
                if (Objects.equals(company.getId(), companyId)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean areIdsEqual(ContentComparable other) {
        // Lists are the same item only when their ids match; an argument of another type gives
        // false, never a cast error.
        return other instanceof QuickList && Objects.equals(((QuickList) other).id, id);
    }

    /**
     * Compares what a list row shows: name, description, image, privacy, favorite flag and counts.
     */
    @Override
    public boolean areContentsEqual(ContentComparable other) {
        // The id check also guards the cast below, because it fails for anything that is not a
        // QuickList.
        if (!areIdsEqual(other)) {
            return false;
        }
        QuickList o = (QuickList) other;
        // The image is compared with its own areContentsEqual. communityId, companies and accounts
        // are left out, so a change to only those is not a content change.
        return Objects.equals(o.name, name) && Objects.equals(o.description, description)
                && (o.image == null ? image == null : o.image.areContentsEqual(image))
                && o.isPrivate == isPrivate && o.isFavorite == isFavorite && o.count == count
                && o.accountCount == accountCount && Objects.equals(o.entityCounts, entityCounts);
    }
}
