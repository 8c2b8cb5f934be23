package com.ixretec.ixretec.api.model

import java.io.Serializable

import com.google.gson.annotations.SerializedName

/**
 * A registration for an event. Sent when signing up (name, email, optional comment and the
 * company acted for) and returned in attendee lists, where account is set for registered users.
 */
data class Presence(
    var id: String = "",
    var account: Account? = null,
    var name: String? = null,
    var email: String? = null,
    var comment: String? = null,
    @field:SerializedName("company_name") var companyName: String? = null
) : Serializable
