/*
 * Handles the result of unfollowing a channel. On success it redraws the fragment's channel header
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

class ChannelUnfollowObserver(private val fragment: JournalFragment, private val channel: Channel) : Observer<Resource<Channel>> {
    override fun onChanged(value: Resource<Channel>) = onChannelUnfollowResult(value)

    private fun onChannelUnfollowResult(r: Resource<Channel>) {
        when (r.status) {
            Resource.Status.SUCCESS -> {
                // The header is redrawn from the captured channel rather than r.data, so it shows
                // whatever state that object holds when the result arrives.
                fragment.binding.channelHeader.setChannel(
                    channel,
                    fragment.channelViewModel.selectedChannelIndex
                )
                fragment.showMessage(
                    fragment.getString(
                        R.string.snackbar_unfollowing,
                        HtmlUtils.fromHtmlWithBullets(channel.name)
                    )
                )
            }
            Resource.Status.ERROR -> fragment.showResourceError(r)
            else -> Unit
        }
    }
}
