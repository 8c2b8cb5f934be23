package com.ixretec.ixretec.api.model

import com.google.gson.annotations.SerializedName

/**
 * What kind of member a company profile is. The value is stored in the database and used in
 * queries (search results of personal profiles are left out there).
 */
enum class EntityType(val value: String) {
    @SerializedName("company") COMPANY("company"),
    @SerializedName("household") HOUSEHOLD("household"),
    @SerializedName("community") COMMUNITY("community"),
    @SerializedName("personal") PERSONAL("personal"),
    ;

    companion object {
        /**
         * The constant with this API value, or null for an unknown or missing value.
         */
        @JvmStatic
        fun fromValue(value: String?): EntityType? = values().firstOrNull { it.value == value }
    }
}
