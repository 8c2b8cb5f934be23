package com.ixretec.ixretec.api.model

import com.google.gson.annotations.SerializedName

/**
 * A button on a custom service page that opens [url] as a web page, a phone number or an e-mail
 * address, as [linkType] says.
 */
class ButtonContentBlock(
    type: ContentBlockType,
    @field:SerializedName("link_type") val linkType: LinkType,
    val text: String,
    val url: String
) : ContentBlock(type)
