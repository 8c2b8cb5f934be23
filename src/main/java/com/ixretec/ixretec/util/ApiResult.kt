package com.ixretec.ixretec.util

/**
 * The state of one API action a screen waits for: its result once there is one, and whether it
 * is still running.
 */
data class ApiResult<T>(
    val data: T? = null,
    val loading: Boolean = false
)
