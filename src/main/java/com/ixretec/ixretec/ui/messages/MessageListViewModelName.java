/*
 * Returns the fully qualified MessageListViewModel class name that MessageListViewModelKey passes
 * on.
 */
package com.ixretec.ixretec.ui.messages;

public final class MessageListViewModelName {

  public static String getViewModelName() {
    return "com.ixretec.ixretec.ui.messages.MessageListViewModel";
  }
}
