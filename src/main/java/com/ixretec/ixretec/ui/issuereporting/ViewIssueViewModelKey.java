/*
 * Returns a fixed class-name string used as the ViewIssueViewModel key.
 */
package com.ixretec.ixretec.ui.issuereporting;

public final class ViewIssueViewModelKey {
  public static String getViewModelKey() {
    return "com.ixretec.ixretec.ui.issuereporting.ViewIssueViewModel";
  }
}
