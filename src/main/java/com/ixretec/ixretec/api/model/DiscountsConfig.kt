package com.ixretec.ixretec.api.model

import com.google.gson.annotations.SerializedName

/**
 * Settings of a discounts service: the note shown above its discounts.
 */
class DiscountsConfig(
    type: String? = null,
    @field:SerializedName("note_general") val noteGeneral: String? = null
) : ServiceConfig(type)
