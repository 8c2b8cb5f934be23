/*
 * Returns ViewIssueViewModelKey's string after it passes through xj.b_2.d.
 */
package com.ixretec.ixretec.ui.issuereporting;

public final class ViewIssueViewModelKeyProvider implements cu.a_2 {
  public static String getViewModelKey() {
    return xj.b_2.d(ViewIssueViewModelKey.getViewModelKey());
  }
}
