package com.ixretec.ixretec.api.model

import java.io.Serializable

/**
 * A period length the footfall chart can be grouped by: key is sent to the API, name is shown.
 */
data class Interval(val key: String, val name: String) : Serializable
