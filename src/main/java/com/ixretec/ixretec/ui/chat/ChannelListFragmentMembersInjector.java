/*
 * Assigns a supplied ChatClient directly to a ChannelListFragment's chatClient field, without
 * checks.
 */
package com.ixretec.ixretec.ui.chat;

import io.getstream.chat.android.client.ChatClient;

public final class ChannelListFragmentMembersInjector {
  public static void injectMembers(ChannelListFragment instance, ChatClient chatClient) {
    instance.chatClient = chatClient;
  }
}
