/*
 * Reacts to each delete result emitted by the fragment's write model, and ignores failed results.
 */
package com.ixretec.ixretec.ui.messages

import com.ixretec.ixretec.util.ApiResult
import com.chainelsbv.ixretec.geldersepoort.R
import kotlinx.coroutines.flow.FlowCollector

/**
 * Shows a confirmation once a message has been deleted successfully.
 */
internal class DeleteResultCollector(private val fragment: JournalFragment) : FlowCollector<ApiResult<Void>> {
    override suspend fun emit(value: ApiResult<Void>) {
        if (value.isSuccess) {
            fragment.showMessageRes(R.string.msg_deleted)
            // Runs only for successful results, after the confirmation is shown.
            fragment.messageWriteModel.onMessageDeleted()
        }
    }
}
