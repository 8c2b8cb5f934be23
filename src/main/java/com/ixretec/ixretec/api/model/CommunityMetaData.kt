package com.ixretec.ixretec.api.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Settings of a community: its launch status and brand, whether it is private or a demo, the
 * modules it has switched on, whether members must use a second factor, the member types and
 * member list tabs it offers and the extra terms new members accept.
 */
data class CommunityMetaData(
    val id: String,
    val status: CommunityStatus,
    val brand: Brand?,
    @field:SerializedName("is_private") val isPrivate: Boolean,
    @field:SerializedName("is_demo") val isDemo: Boolean,
    val modules: List<String>? = null,
    @field:SerializedName("storeban_only") val storebanOnly: Boolean? = null,
    @field:SerializedName("is_mfa_required") val isMfaRequired: Boolean = false,
    @field:SerializedName("member_types") val memberTypes: List<EntityType> = emptyList(),
    @field:SerializedName("member_page_types") val memberPageTypes: List<String> = emptyList(),
    @field:SerializedName("additional_terms") val additionalTerms: List<AdditionalTerms> = emptyList()
) : Serializable {

    /** Lets Gson build the object so that fields missing from the response keep their defaults. */
    private constructor() : this("", CommunityStatus.PRELAUNCH, null, false, false)

    /**
     * Whether the community is open yet: before launch the app shows a waiting screen, a disabled
     * community a closed one.
     */
    enum class CommunityStatus {
        @SerializedName("prelaunch") PRELAUNCH,
        @SerializedName("launched") LAUNCHED,
        @SerializedName("disabled") DISABLED,
    }
}
