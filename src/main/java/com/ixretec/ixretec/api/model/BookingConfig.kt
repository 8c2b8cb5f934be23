package com.ixretec.ixretec.api.model

import com.google.gson.annotations.SerializedName

/**
 * Settings of a booking service: the note shown above its bookables.
 */
class BookingConfig(
    type: String? = null,
    @field:SerializedName("note_general") val noteGeneral: String? = null
) : ServiceConfig(type)
