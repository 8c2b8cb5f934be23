/*
 * Builds its key by passing the DirectoryViewModel class name to xj.b_2.d.
 */
package com.ixretec.ixretec.ui.files;

public final class DirectoryViewModelKey implements cu.a_2 {
  public static String key() {
    return xj.b_2.d(DirectoryViewModelClass.className());
  }
}
