package com.ixretec.ixretec.api.model

import com.google.gson.annotations.SerializedName

/**
 * Where an issue is: at GPS coordinates, at a company, at a place described in text, or
 * nowhere in particular.
 */
enum class IssueLocationType(val value: String) {
    @SerializedName("gps") GPS("gps"),
    @SerializedName("company") COMPANY("company"),
    @SerializedName("other") OTHER("other"),
    @SerializedName("none") NONE("none"),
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
        fun fromValue(value: String?): IssueLocationType? = values().firstOrNull { it.value == value }
    }
}
