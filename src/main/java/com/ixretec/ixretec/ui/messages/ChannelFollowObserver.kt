/*
 * Handles the result of following a channel. On success it redraws the fragment's channel header
 * and shows a snackbar naming the channel. On error it shows the resource's error, and it ignores
 * any other status.
 */
package com.ixretec.ixretec.ui.messages

import androidx.lifecycle.Observer
import com.ixretec.ixretec.api.model.Channel
import com.ixretec.ixretec.mvp.Resource
import com.ixretec.ixretec.util.HtmlUtils
import com.chainelsbv.ixretec.geldersepoort.R
import ui.showResourceError

class ChannelFollowObserver(private val fragment: JournalFragment, private val channel: Channel) : Observer<Resource<Channel>> {
    override fun onChanged(value: Resource<Channel>) = onChannelFollowResult(value)

    private fun onChannelFollowResult(r: Resource<Channel>) {
        when (r.status) {
            Resource.Status.SUCCESS -> {
                // The header is redrawn from the channel captured at construction, not from
                // r.data, and uses the view model's current selected index.
                fragment.binding.channelHeader.setChannel(
                    channel,
                    fragment.channelViewModel.selectedChannelIndex
                )
                fragment.showMessage(
                    fragment.getString(
                        R.string.snackbar_following,
                        HtmlUtils.fromHtmlWithBullets(channel.name)
                    )
                )
            }
            Resource.Status.ERROR -> fragment.showResourceError(r)
            else -> Unit
        }
    }
}
