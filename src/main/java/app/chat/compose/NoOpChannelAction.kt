/*
 * Supplies a channel click handler whose invoke forwards to onChannelClicked, which does nothing;
 * NO_OP is one shared instance.
 */
package app.chat.compose

import io.getstream.chat.android.client.models.Channel

internal class NoOpChannelAction : (Channel) -> Unit {

    companion object {
        val NO_OP = NoOpChannelAction()
    }

    override fun invoke(channel: Channel) {
        onChannelClicked(channel)
    }

    /**
     * Default implementation is NO-OP
     */
    fun onChannelClicked(channel: Channel) {
        // NO-OP
    }
}
