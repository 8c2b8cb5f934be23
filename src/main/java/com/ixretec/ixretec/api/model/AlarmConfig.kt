package com.ixretec.ixretec.api.model

import com.google.gson.annotations.SerializedName

/**
 * Settings of an alarm service: whether members may choose the companies their alarms go to.
 */
class AlarmConfig(
    type: String? = null,
    @field:SerializedName("can_configure_recipients") val canConfigureRecipients: Boolean? = null
) : ServiceConfig(type)
