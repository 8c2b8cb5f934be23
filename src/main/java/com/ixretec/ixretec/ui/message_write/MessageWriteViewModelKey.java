/*
 * Builds the view-model key by passing the class name from MessageWriteViewModelName to b_2.d.
 */
package com.ixretec.ixretec.ui.message_write;

import xj.b_2;

public final class MessageWriteViewModelKey implements cu.a_2 {

  public static String getViewModelKey() {
    return b_2.d(MessageWriteViewModelName.getViewModelName());
  }
}
