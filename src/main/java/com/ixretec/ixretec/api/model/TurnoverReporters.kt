package com.ixretec.ixretec.api.model

/**
 * The accounts that may report turnover for the company, and how many there are in all.
 */
data class TurnoverReporters(val accounts: List<MemberAccount>, val count: Int)
