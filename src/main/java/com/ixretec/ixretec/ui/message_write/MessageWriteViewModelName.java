/*
 * Returns the fully qualified MessageWriteViewModel class name that MessageWriteViewModelKey
 * passes on.
 */
package com.ixretec.ixretec.ui.message_write;

public final class MessageWriteViewModelName {

  public static String getViewModelName() {
    return "com.ixretec.ixretec.ui.message_write.MessageWriteViewModel";
  }
}
