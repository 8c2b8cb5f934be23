package com.ixretec.ixretec.api.model

import com.google.gson.annotations.SerializedName

/**
 * Error body of a failed API call: an error code, a message (for a rate limit, the wait in
 * milliseconds) and, when the acting company lacks access, the companies that have it.
 */
data class HttpError(
    val error: String?,
    val message: String,
    @field:SerializedName("allowed_companies") val allowedCompanies: List<Company>?
)
