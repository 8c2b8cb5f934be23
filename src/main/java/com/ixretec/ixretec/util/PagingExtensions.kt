/*
 * Exposes a PagingRequestHelper's request reports as LiveData of NetworkState.
 */
package com.ixretec.ixretec.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixretec.ixretec.api.network.NetworkState

fun PagingRequestHelper.observeNetworkState(): LiveData<NetworkState> {
    val liveData = MutableLiveData<NetworkState>()
    // postValue is used so the listener may be called off the main thread.
    addListener { report ->
        postNetworkState(liveData, report)
    }
    return liveData
}

private fun postNetworkState(
    liveData: MutableLiveData<NetworkState>,
    report: PagingRequestHelper.RequestReport
) = when {
    // A running request takes precedence, so a report with both running and failed requests yields
    // running.
    report.hasRunning() -> NetworkState.running().also { liveData.postValue(it) }
    report.hasError() -> NetworkState.fromThrowable(firstError(report)!!).also { liveData.postValue(it) }
    else -> NetworkState.success().also { liveData.postValue(it) }
}

/**
 * Takes the error of the first request type, in enum declaration order, that has one.
 */
private fun firstError(report: PagingRequestHelper.RequestReport) =
    PagingRequestHelper.RequestType.values()
        .mapNotNull { type -> report.getErrorFor(type) }
        .firstOrNull()
