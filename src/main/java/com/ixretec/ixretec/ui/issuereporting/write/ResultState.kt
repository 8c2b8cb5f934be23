/*
 * Immutable holder of one nullable value; copyWith builds a replacement holding the given data.
 */
package com.ixretec.ixretec.ui.issuereporting.write

data class ResultState<T>(
    val data: T?,
) {

    fun copyWith(data: T?): ResultState<T> = ResultState(data)
}
