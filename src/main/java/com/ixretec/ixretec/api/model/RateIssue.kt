package com.ixretec.ixretec.api.model

/**
 * The rating given to a resolved issue; also the body of the API's answer.
 */
data class RateIssue(val rating: Int)
