package com.ixretec.ixretec.api.model

/**
 * A date range the footfall chart can show: key is sent to the API, name is shown. isSelected
 * marks the range the current chart was made for; it is not part of equality.
 */
data class RangeFilter(val key: String, val name: String) {
    var isSelected: Boolean = false
}
