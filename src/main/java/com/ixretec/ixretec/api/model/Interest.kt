package com.ixretec.ixretec.api.model

import java.io.Serializable

/**
 * One like of a message or reply: the account that gave it and the company it acted for.
 */
data class Interest(
    val account: Account,
    val company: Company?
) : Serializable
