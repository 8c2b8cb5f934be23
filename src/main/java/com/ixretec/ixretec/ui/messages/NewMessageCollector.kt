/*
 * Handles each result from the new-message flow. When a send succeeds with a message, it selects
 * that message's group and channel, confirms the send and clears the draft.
 */
package com.ixretec.ixretec.ui.messages

import com.ixretec.ixretec.api.model.Message
import com.ixretec.ixretec.util.ApiResult
import com.chainelsbv.ixretec.geldersepoort.R
import kotlinx.coroutines.flow.FlowCollector

class NewMessageCollector(private val fragment: JournalFragment) : FlowCollector<ApiResult<Message>> {
    override suspend fun emit(value: ApiResult<Message>) {
        if (value.isSuccess) {
            val msg = value.data
            // A successful result with null data is ignored, so the draft is kept and no
            // confirmation is shown.
            if (msg != null) {
                fragment.channelViewModel.setActiveChannelIds(msg.inGroupId, msg.channelId, false)
                fragment.showMessageRes(R.string.msg_sent)
                fragment.messageWriteModel.clearDraft()
            }
        }
    }
}
