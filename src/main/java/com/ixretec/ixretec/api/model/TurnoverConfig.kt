package com.ixretec.ixretec.api.model

import com.google.gson.annotations.SerializedName

/**
 * Settings of a turnover service: who to contact about it and the quick list of accounts of the
 * user's company that may report turnover.
 */
class TurnoverConfig(
    type: String? = null,
    val contact: Contact? = null,
    @field:SerializedName("turnover_reporters_my_company") val turnoverReportersMyCompany: QuickList? = null
) : ServiceConfig(type)
