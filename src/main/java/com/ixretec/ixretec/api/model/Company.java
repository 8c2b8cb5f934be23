/*
 * Models a community member that Gson fills from the API by the SerializedName keys. Subclasses
 * that start from a plain company take its state over through copyFrom. equals and hashCode read
 * the same fifteen fields, so a field added here must go into all three to keep copies complete
 * and to keep equal objects hashing alike.
 */
package com.ixretec.ixretec.api.model;

import androidx.room.ColumnInfo;
import androidx.room.Embedded;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * A member of a community: a company, a household or the community itself. Every field may be
 * null when the API leaves it out; the embedded sector, branche and retail type are stored as
 * their own columns where a company is a table row.
 */
public class Company implements Serializable {

    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("company_type")
    private CompanyTypeEnum companyType;
    @SerializedName("entity_type")
    private EntityType entityType;
    /**
     * The column is named isGroup, not group, so queries and migrations on a company row must use
     * that name; isDwelling below follows the same rule.
     */
    @ColumnInfo(name = "isGroup")
    @SerializedName("is_group")
    private Boolean group;
    @ColumnInfo(name = "isDwelling")
    @SerializedName("is_dwelling")
    private Boolean dwelling;
    @SerializedName("logo_resource")
    private File logoResource;
    @SerializedName("logo_resource_square")
    private File logoResourceSquare;
    @SerializedName("app_users")
    private AppUsers appUsers;
    @SerializedName("covers")
    private List<File> covers;
    @SerializedName("address_line")
    private String addressLine;
    @SerializedName("custom_fields")
    private List<CustomFieldEntry> customFields;
    /**
     * Room stores Industry's fields as columns of the containing row with no prefix, so their
     * names must not clash with Company's own columns or with those of SubIndustry and RetailType.
     */
    @Embedded
    @SerializedName("sector")
    private Industry sector;
    @Embedded
    @SerializedName("branche")
    private SubIndustry branche;
    @Embedded
    @SerializedName("retail")
    private RetailType retail;

    /**
     * The kind of company. The database stores the constant's name and reads it back with
     * valueOf.
     */
    public enum CompanyTypeEnum {
        /**
         * The JSON carries the lowercase value and toString returns it, while name() gives
         * COMPANY, the form valueOf reads back.
         */
        @SerializedName("company")
        COMPANY("company"),
        @SerializedName("group")
        GROUP("group");

        private final String value;

        CompanyTypeEnum(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            return value;
        }
    }

    /**
     * Gson and Room build a company through this constructor and then fill in its fields.
     */
    public Company() {
    }

    /**
     * Takes every field of {@code company} over, for the subclasses that are made from a plain
     * company.
     */
    void copyFrom(Company company) {
        // Only references are copied: the covers and customFields lists and the File, AppUsers and
        // embedded objects end up shared with company, so a change to a list's contents through
        // one object shows in the other.
        this.id = company.id;
        this.name = company.name;
        this.companyType = company.companyType;
        this.entityType = company.entityType;
        this.group = company.group;
        this.dwelling = company.dwelling;
        this.logoResource = company.logoResource;
        this.logoResourceSquare = company.logoResourceSquare;
        this.appUsers = company.appUsers;
        this.covers = company.covers;
        this.addressLine = company.addressLine;
        this.customFields = company.customFields;
        this.sector = company.sector;
        this.branche = company.branche;
        this.retail = company.retail;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public CompanyTypeEnum getCompanyType() {
        return companyType;
    }

    public void setCompanyType(CompanyTypeEnum companyType) {
        this.companyType = companyType;
    }

    public EntityType getEntityType() {
        return entityType;
    }

    public void setEntityType(EntityType entityType) {
        this.entityType = entityType;
    }

    /**
     * Null when is_group was absent; unboxing it to boolean then throws NullPointerException.
     */
    public Boolean getGroup() {
        return group;
    }

    public void setGroup(Boolean group) {
        this.group = group;
    }

    public Boolean getDwelling() {
        return dwelling;
    }

    public void setDwelling(Boolean dwelling) {
        this.dwelling = dwelling;
    }

    public File getLogoResource() {
        return logoResource;
    }

    public void setLogoResource(File logoResource) {
        this.logoResource = logoResource;
    }

    public File getLogoResourceSquare() {
        return logoResourceSquare;
    }

    public void setLogoResourceSquare(File logoResourceSquare) {
        this.logoResourceSquare = logoResourceSquare;
    }

    public AppUsers getAppUsers() {
        return appUsers;
    }

    public void setAppUsers(AppUsers appUsers) {
        this.appUsers = appUsers;
    }

    /**
     * Returns the stored list itself, which is shared with any object filled by copyFrom from this
     * one.
     */
    public List<File> getCovers() {
        return covers;
    }

    public void setCovers(List<File> covers) {
        this.covers = covers;
    }

    public String getAddressLine() {
        return addressLine;
    }

    public void setAddressLine(String addressLine) {
        this.addressLine = addressLine;
    }

    public List<CustomFieldEntry> getCustomFields() {
        return customFields;
    }

    public void setCustomFields(List<CustomFieldEntry> customFields) {
        this.customFields = customFields;
    }

    public Industry getSector() {
        return sector;
    }

    public void setSector(Industry sector) {
        this.sector = sector;
    }

    public SubIndustry getBranche() {
        return branche;
    }

    public void setBranche(SubIndustry branche) {
        this.branche = branche;
    }

    /**
     * When Room reads a row in which every retail column is null, it leaves retail null.
     */
    public RetailType getRetail() {
        return retail;
    }

    public void setRetail(RetailType retail) {
        this.retail = retail;
    }

    /**
     * Equal when of the same class with equal fields, so a company read twice from the database
     * compares equal.
     */
    @Override
    public boolean equals(Object o) {
        // Comparing classes rather than using instanceof means a CommunityEntity and a plain
        // Company with the same fields are never equal, in either order.
        if (o == null || o.getClass() != getClass()) {
            return false;
        }
        Company c = (Company) o;
        // Enums are compared by identity. The Boolean and object fields go through Objects.equals,
        // so two nulls match but null and FALSE do not.
        return Objects.equals(c.id, id) && Objects.equals(c.name, name) && c.companyType == companyType
                && c.entityType == entityType && Objects.equals(c.group, group) && Objects.equals(c.dwelling, dwelling)
                && Objects.equals(c.logoResource, logoResource) && Objects.equals(c.logoResourceSquare, logoResourceSquare)
                && Objects.equals(c.appUsers, appUsers) && Objects.equals(c.covers, covers)
                && Objects.equals(c.addressLine, addressLine) && Objects.equals(c.customFields, customFields)
                && Objects.equals(c.sector, sector) && Objects.equals(c.branche, branche) && Objects.equals(c.retail, retail);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields that equals compares, so equal companies give equal hashes and
        // can be found in hash sets and maps.
        return Objects.hash(id, name, companyType, entityType, group, dwelling, logoResource, logoResourceSquare, appUsers,
                covers, addressLine, customFields, sector, branche, retail);
    }
}
