package com.ixretec.ixretec.api.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.Date

/**
 * A change made to a filled-in turnover report: by whom, and when.
 */
data class Revision(
    val account: Account,
    val company: Company,
    @field:SerializedName("revision_time") val revisionTime: Date
) : Serializable
