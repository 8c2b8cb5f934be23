package com.ixretec.ixretec.api.model

import java.io.Serializable

/**
 * An account that handles an issue, acting for the given company.
 */
data class Assignee(
    val account: Account,
    val company: Company
) : Serializable
