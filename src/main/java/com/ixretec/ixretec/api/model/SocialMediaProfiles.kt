package com.ixretec.ixretec.api.model

import java.io.Serializable

/**
 * The social network profiles of a contact; each is null when there is none.
 */
data class SocialMediaProfiles(
    val facebook: SocialMediaProfile? = null,
    val instagram: SocialMediaProfile? = null,
    val twitter: SocialMediaProfile? = null,
    val linkedin: SocialMediaProfile? = null
) : Serializable
