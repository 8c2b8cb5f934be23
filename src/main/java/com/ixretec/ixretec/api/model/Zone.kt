package com.ixretec.ixretec.api.model

import java.io.Serializable

/**
 * A zone footfall is counted in, to filter the footfall chart by.
 */
data class Zone(val id: String, val name: String) : Serializable
