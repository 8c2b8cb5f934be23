/*
 * Returns the fully qualified DirectoryViewModel class name as a fixed string.
 */
package com.ixretec.ixretec.ui.files;

public final class DirectoryViewModelClass {
  public static String className() {
    return "com.ixretec.ixretec.ui.files.DirectoryViewModel";
}
}
