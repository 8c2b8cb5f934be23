/*
 * Gson model of a user that maps the JSON "id" field to id.
 */
package com.ixretec.ixretec.elsanix.api

import com.google.gson.annotations.SerializedName

data class ElsaNixUser(
    @SerializedName("id")
    val id: String,
)
