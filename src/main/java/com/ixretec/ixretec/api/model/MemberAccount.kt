package com.ixretec.ixretec.api.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An account as listed among the members of a company, cached in the members table.
 * activeCompany is stored as companyId: the company the account was listed for, or the
 * account's own active company when it was fetched by itself.
 */
@Entity(tableName = "members")
data class MemberAccount(
    @PrimaryKey val id: String,
    @ColumnInfo(name = "companyId") val activeCompany: String?,
    val name: String,
    val email: String?,
    val contact: Contact?,
    val function: String?,
    val functions: List<CompanyFunction>?,
    val image: File?,
    val companies: List<Company>,
    val communities: List<CommunityEntity>,
    val roles: List<CompanyRoles> = emptyList(),
    val permissions: List<String>? = null
) {

    /**
     * The function (job title) the account holds at the given company, or null when none is set.
     */
    fun getFunctionForCompany(companyId: String?): String? =
        functions?.firstOrNull { it.companyId == companyId }?.function

    /**
     * The roles the account has at the given company; empty when it has none there.
     */
    fun getRolesForCompany(companyId: String?): List<Role> =
        roles.firstOrNull { it.companyId == companyId }?.roles.orEmpty()
}
