package com.ixretec.ixretec.api.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * The brand (white-label app) a community belongs to, with the links to that brand's own app.
 */
data class Brand(
    val id: String,
    val name: String,
    val domain: String?,
    val logo: File?,
    val icon: File?,
    @field:SerializedName("app_links") val appLinks: AppLinks
) : Serializable
