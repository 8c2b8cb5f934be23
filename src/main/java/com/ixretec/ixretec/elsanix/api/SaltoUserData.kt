/*
 * Serializable Gson model of account data whose user_id may be null.
 */
package com.ixretec.ixretec.elsanix.api

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SaltoUserData(
    @SerializedName("user_id")
    val userId: String?,
) : Serializable
