/*
 * Shows a follow button, a following button or neither, depending on the assigned channel. Clicks
 * on either button are passed to the listener together with that channel.
 */
package com.ixretec.ixretec.view.channels

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.binding.FollowButtonBinding
import app.ui2.hide
import app.ui2.show
import com.ixretec.ixretec.api.model.Channel

class FollowButton : LinearLayout {
    private val binding = FollowButtonBinding.inflate(LayoutInflater.from(context), this, true)
    var channel: Channel? = null
        set(value) {
            field = value
            if (value != null) {
                // System channels hide both buttons whatever their follow state, because this
                // check comes before isFollowing.
                if (value.isSystem) {
                    binding.followButton.hide()
                    binding.followingButton.hide()
                } else if (value.isFollowing) {
                    binding.followButton.hide()
                    binding.followingButton.show()
                    // A followed channel that cannot be unfollowed keeps the following button
                    // visible but disabled.
                    binding.followingButton.isEnabled = value.canUnfollow
                } else {
                    binding.followButton.show()
                    binding.followingButton.hide()
                }
            } else {
                binding.followButton.hide()
                binding.followingButton.hide()
            }
        }
    var listener: OnFollowListener? = null

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {
        setupListeners(context, attrs)
    }

    private fun setupListeners(context: Context, attrs: AttributeSet?) {
        // Running the setter with null hides both buttons until a channel is assigned.
        channel = null

        binding.followingButton.setOnClickListener {
            // The channel is read when the click happens, and with none set the click does
            // nothing.
            channel?.let { listener?.onUnfollow(it) }
        }
        binding.followButton.setOnClickListener {
            channel?.let { listener?.onFollow(it) }
        }
    }

    interface OnFollowListener {
        fun onFollow(channel: Channel)
        fun onUnfollow(channel: Channel)
    }
}
