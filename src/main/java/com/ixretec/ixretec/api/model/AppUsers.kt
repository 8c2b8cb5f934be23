package com.ixretec.ixretec.api.model

import java.io.Serializable

/**
 * How many accounts of a company use the app.
 */
data class AppUsers(val count: Int) : Serializable
