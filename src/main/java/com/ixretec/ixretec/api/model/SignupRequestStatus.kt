package com.ixretec.ixretec.api.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Where a signup request stands: waiting for the e-mail confirmation, then for a company admin to
 * accept it, and how it ended.
 */
enum class SignupRequestStatus(val value: String) : Serializable {

    @SerializedName("awaiting_email_confirm") AWAITING_EMAIL_CONFIRM("awaiting_email_confirm"),
    @SerializedName("awaiting_request_accept") AWAITING_REQUEST_ACCEPT("awaiting_request_accept"),
    @SerializedName("signup_completed") SIGNUP_COMPLETED("signup_completed"),
    @SerializedName("signup_rejected") SIGNUP_REJECTED("signup_rejected"),
    @SerializedName("signup_canceled") SIGNUP_CANCELED("signup_canceled");

    override fun toString(): String = value

    companion object {
        /**
         * The constant with this serialized value, or null for an unknown one.
         */
        @JvmStatic
        fun fromValue(value: String?): SignupRequestStatus? = values().firstOrNull { it.value == value }
    }
}
