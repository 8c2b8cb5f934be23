package com.ixretec.ixretec.api.model

import com.google.gson.annotations.SerializedName

/**
 * What the url of a button block points at: a web page, a phone number or an email address.
 */
enum class LinkType {
    @SerializedName("web") WEB,
    @SerializedName("phone") PHONE,
    @SerializedName("mail") MAIL,
}
