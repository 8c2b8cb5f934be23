package com.ixretec.ixretec.api.model

import java.io.Serializable

import com.google.gson.annotations.SerializedName

/**
 * Preview of a link in a message: page title, description and thumbnail, plus who provides it.
 * isProviderIxretec marks links to the platform's own pages, which show the provider name instead
 * of a domain.
 */
data class EmbedItem(
    val url: String = "",
    val title: String? = null,
    val description: String? = null,
    @field:SerializedName("thumbnail_url") val thumbnailUrl: String? = null,
    @field:SerializedName("provider_name") val providerName: String = "",
    @field:SerializedName("provider_url") val providerUrl: String? = null,
    @field:SerializedName("provider_domain") val providerDomain: String? = null,
    @field:SerializedName("is_provider_ixretec") val isProviderIxretec: Boolean = false
) : Serializable
