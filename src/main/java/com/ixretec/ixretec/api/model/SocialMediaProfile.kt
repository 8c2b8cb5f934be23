package com.ixretec.ixretec.api.model

import java.io.Serializable

/**
 * A link to a profile on a social network.
 */
data class SocialMediaProfile(val url: String) : Serializable
