/*
 * Wraps the ban terms text as a single Serializable value.
 */
package com.ixretec.ixretec.api.model

import java.io.Serializable

data class BanTerms(val text: String) : Serializable
