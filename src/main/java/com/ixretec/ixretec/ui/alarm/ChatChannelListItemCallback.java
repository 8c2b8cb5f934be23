package com.ixretec.ixretec.ui.alarm;

import com.ixretec.ixretec.api.model.ChatChannelListItem;

/**
 * Notified when a chat channel item is clicked, receiving that item.
 */
public interface ChatChannelListItemCallback {
    void onChannelItemClick(final ChatChannelListItem channelListItem);
}
