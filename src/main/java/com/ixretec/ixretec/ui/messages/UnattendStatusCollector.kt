/*
 * Turns each unattend status into feedback: success shows the unattending snackbar, error shows
 * the error snackbar, and any other status is ignored.
 */
package com.ixretec.ixretec.ui.messages

import com.ixretec.ixretec.mvp.Resource
import com.chainelsbv.ixretec.geldersepoort.R
import kotlinx.coroutines.flow.FlowCollector

class UnattendStatusCollector(private val fragment: JournalFragment) : FlowCollector<Resource<Boolean>> {
    /**
     * Each emitted value is handled as it arrives, so a flow emitting several statuses can show
     * several messages.
     */
    override suspend fun emit(value: Resource<Boolean>) = onUnattendStatus(value)

    private fun onUnattendStatus(status: Resource<Boolean>) = when (status.status) {
        Resource.Status.SUCCESS -> fragment.showMessageRes(R.string.snackbar_event_unattending)
        Resource.Status.ERROR -> fragment.showErrorSnackbar(status)
        else -> Unit
    }
}
