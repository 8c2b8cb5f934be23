/*
 * Collects reply-deletion results from the company view model. Each successful result shows a
 * "reply deleted" message and then notifies the view model. Failed results are dropped with no
 * feedback.
 */
package com.ixretec.ixretec.ui.messages

import com.ixretec.ixretec.util.ApiResult
import com.chainelsbv.ixretec.geldersepoort.R
import kotlinx.coroutines.flow.FlowCollector

class ReplyDeletedCollector(
    private val fragment: MessageFragment
) : FlowCollector<ApiResult<Void>> {

    override suspend fun emit(value: ApiResult<Void>) {
        if (value.isSuccess) {
            fragment.showMessage(fragment.getString(R.string.reply_deleted))
            fragment.companyViewModel.onReplyDeleted()
        }
    }
}
