/*
 * Supplies the fully qualified view-model class name that the matching key class returns.
 */
package com.ixretec.ixretec.ui.chat;

public final class ChannelInfoViewModelName {
  public static String getClassName() {
    return "com.ixretec.ixretec.ui.chat.ChannelInfoViewModel";
  }
}
