package com.ixretec.ixretec.api.model

import com.google.gson.annotations.SerializedName

/**
 * The welcome shown once after signing in, and whether the current terms still need accepting.
 */
data class Welcome(
    @field:SerializedName("has_seen") val hasSeen: Boolean,
    @field:SerializedName("has_accepted_terms") val hasAcceptedTerms: Boolean,
    val header: String?,
    @field:SerializedName("welcome_text") val welcomeText: String?,
    @field:SerializedName("terms_url") val termsUrl: String?
)
