/*
 * Supplies the fully qualified ChannelViewModel class name as a constant string.
 */
package com.ixretec.ixretec.ui.chat;

public final class ChannelViewModelClassName {
  public static String channelViewModelClassName() {
    return "com.ixretec.ixretec.ui.chat.ChannelViewModel";
  }
}
