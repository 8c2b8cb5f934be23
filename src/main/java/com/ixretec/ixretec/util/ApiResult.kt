package com.ixretec.ixretec.util

/**
 * The state of one API action a screen waits for: its result once there is one, and whether it
 * is still running.
 */
data class ApiResult<T>(
    val data: T? = null,
    val loading: Boolean = false
) {
    /**
     * Set while a finished action waits to be shown: the action raises the flag once it has
     * succeeded and the screen lowers it after showing the result.
     */
    val isSuccess: Boolean get() = loading
}
