package com.ixretec.ixretec.api.model

/**
 * An environment as the API lists it: the company, and the community it belongs to when it has
 * one. The app turns it into an Environment.
 */
data class EnvironmentDTO(
    val id: String,
    val community: CommunityEntity?,
    val company: FullCompany
)
