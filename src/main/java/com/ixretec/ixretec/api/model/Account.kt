package com.ixretec.ixretec.api.model

import androidx.room.Embedded

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * A user account with its companies, communities, roles and permissions. activeCompany is the id
 * of the company the user currently acts for; companyId is the company an account is shown for
 * where a list needs one (for example an issue assignee), and is not sent by the API.
 */
data class Account @JvmOverloads constructor(
    val id: String,
    val name: String,
    @field:SerializedName("first_name") val firstName: String,
    @field:SerializedName("last_name") val lastName: String,
    val email: String?,
    val locale: String?,
    val rights: RightsEnum,
    val visibility: Visibility,
    @field:SerializedName("time_zone") val timeZone: String?,
    @field:SerializedName("active_company") val activeCompany: String,
    val communities: List<CommunityEntity>?,
    val companies: List<Company>,
    val image: File?,
    @Embedded(prefix = "c_") val contact: Contact?,
    val function: String?,
    val functions: List<CompanyFunction>,
    @field:SerializedName("signup_request") val signupRequest: SignupRequest?,
    val privacy: List<PrivacySetting>?,
    val permissions: List<String>?,
    val roles: List<CompanyRoles>,
    @field:SerializedName("has_mfa_enabled") val hasMFAEnabled: Boolean,
    @field:SerializedName("has_chat_enabled") val hasChatEnabled: Boolean,
    @field:SerializedName("company_id") val companyId: String? = null
) : Serializable {

    @field:SerializedName("active_group")
    var activeGroup: String? = null

    /**
     * What the user may do in the community. The database stores the constant's name.
     */
    enum class RightsEnum(val value: String) {
        @SerializedName("manager") MANAGER("manager"),
        @SerializedName("user") USER("user"),
        @SerializedName("spectator") SPECTATOR("spectator");

        override fun toString(): String = value
    }

    /**
     * Who may see the profile. The database stores the constant's name.
     */
    enum class Visibility(val value: String) {
        @SerializedName("community") COMMUNITY("community"),
        @SerializedName("private") PRIVATE("private");

        override fun toString(): String = value
    }

    /**
     * The company of this account with the given id, or null when the account is not a member of
     * it.
     */
    fun getCompany(companyId: String?): Company? = companies.firstOrNull { it.id == companyId }

    /**
     * The function (job title) the account holds at the given company, or null when none is set.
     */
    fun getFunction(companyId: String?): String? = functions.firstOrNull { it.companyId == companyId }?.function
}
