package com.ixretec.ixretec.util

/**
 * State of the success dialog: optional [data] and whether
 * the success message is to be shown.
 */
data class SuccessDialogState<T>(
    val data: T? = null,
    val showSuccessMessage: Boolean = false
)
