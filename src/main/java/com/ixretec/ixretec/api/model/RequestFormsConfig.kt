package com.ixretec.ixretec.api.model

import com.google.gson.annotations.SerializedName

/**
 * Settings of a request forms service: the note shown above its forms.
 */
class RequestFormsConfig(
    type: String? = null,
    @field:SerializedName("note_general") val noteGeneral: String? = null
) : ServiceConfig(type)
