package com.ixretec.ixretec.api.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Who answers a survey: each company once, or each account.
 */
enum class SurveyUserType(val value: String) : Serializable {

    @SerializedName("company") COMPANY("company"),
    @SerializedName("account") ACCOUNT("account");

    override fun toString(): String = value

    companion object {
        /**
         * The constant with this serialized value, or null for an unknown one.
         */
        @JvmStatic
        fun fromValue(value: String?): SurveyUserType? = values().firstOrNull { it.value == value }
    }
}
