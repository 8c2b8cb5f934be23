/*
 * Turns each unattend resource into feedback. SUCCESS shows the unattending snackbar and ERROR
 * shows the error snackbar. Any other status, such as LOADING, is ignored, and the Boolean payload
 * is never read.
 */
package com.ixretec.ixretec.ui.messages

import com.ixretec.ixretec.mvp.Resource
import com.chainelsbv.ixretec.geldersepoort.R
import kotlinx.coroutines.flow.FlowCollector

class UnattendFlowCollector(
    private val fragment: MessageFragment
) : FlowCollector<Resource<Boolean>> {

    override suspend fun emit(resource: Resource<Boolean>) {
        when (resource.status) {
            Resource.Status.SUCCESS -> {
                fragment.showMessageRes(R.string.snackbar_event_unattending)
            }
            Resource.Status.ERROR -> {
                fragment.showErrorSnackbar(resource)
            }
            else -> {
                // No loading indicator
            }
        }
    }
}
