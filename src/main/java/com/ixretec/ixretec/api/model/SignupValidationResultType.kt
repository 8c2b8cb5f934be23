package com.ixretec.ixretec.api.model

import com.google.gson.annotations.SerializedName

/**
 * Why an e-mail address may not sign up.
 */
enum class SignupValidationResultType {
    @SerializedName("account_exists") ACCOUNT_EXISTS,
    @SerializedName("request_exists") REQUEST_EXISTS
}
