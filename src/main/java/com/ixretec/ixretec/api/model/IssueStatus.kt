package com.ixretec.ixretec.api.model

import com.google.gson.annotations.SerializedName

/**
 * Status of an issue, from reported to closed.
 */
enum class IssueStatus(val value: String) {
    @SerializedName("open") OPEN("open"),
    @SerializedName("in_progress") IN_PROGRESS("in_progress"),
    @SerializedName("resolved") RESOLVED("resolved"),
    @SerializedName("closed") CLOSED("closed"),
    ;

    /**
     * The API value, which is also the form stored in the database.
     */
    override fun toString(): String = value

    companion object {
        /**
         * The constant with this API value, or null for an unknown or missing value.
         */
        @JvmStatic
        fun fromValue(value: String?): IssueStatus? = values().firstOrNull { it.value == value }
    }
}
