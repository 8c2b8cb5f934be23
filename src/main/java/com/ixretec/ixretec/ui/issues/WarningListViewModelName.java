/*
 * Holds the fully qualified class name string that the warning-list ViewModel key is built from.
 */
package com.ixretec.ixretec.ui.issues;

public final class WarningListViewModelName {
  public static String getViewModelName() {
    return "com.ixretec.ixretec.ui.issues.WarningListViewModel";
  }
}
