package com.ixretec.ixretec.api.model;

import androidx.room.Entity;

import java.util.Objects;

/**
 * Cached company profile (table memberCompanies): a FullCompany plus the id of the chain it
 * belongs to. About, contact, address, sector, branche and retail type are spread over flat
 * columns.
 */
@Entity(tableName = "memberCompanies", primaryKeys = {"id"})
public class MemberCompanyEntity extends FullCompany {
    private String chainId;

    public MemberCompanyEntity() {
    }

    /**
     * Copies every field of a company fetched from the API. The chain id is not part of it and
     * stays null.
     */
    public MemberCompanyEntity(FullCompany company) {
        setId(company.getId());
        setName(company.getName());
        setCompanyType(company.getCompanyType());
        setEntityType(company.getEntityType());
        setGroup(company.getGroup());
        setDwelling(company.getDwelling());
        setLogoResource(company.getLogoResource());
        setLogoResourceSquare(company.getLogoResourceSquare());
        setAppUsers(company.getAppUsers());
        setCovers(company.getCovers());
        setAddressLine(company.getAddressLine());
        setCustomFields(company.getCustomFields());
        setSector(company.getSector());
        setBranche(company.getBranche());
        setRetail(company.getRetail());
        setAbout(company.getAbout());
        setContact(company.getContact());
        setAddress(company.getAddress());
        setPermissions(company.getPermissions());
    }

    public String getChainId() {
        return chainId;
    }

    public void setChainId(String chainId) {
        this.chainId = chainId;
    }

    @Override
    public boolean equals(Object o) {
        return super.equals(o) && Objects.equals(((MemberCompanyEntity) o).chainId, chainId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), chainId);
    }
}
