package com.ixretec.ixretec.api.model

/**
 * Local state of the rating of a resolved issue: being sent, or accepted by the API. Null while
 * the issue is not rated.
 */
enum class RatingState {
    SUBMITTING,
    RATED,
}
