/*
 * Implements cu.a_2 and returns IssueReportingViewModelKey's string after passing it through
 * xj.b_2.d.
 */
package com.ixretec.ixretec.ui.issuereporting;

public final class IssueReportingViewModelKeyProvider implements cu.a_2 {
  public static String getViewModelKey() {
    return xj.b_2.d(IssueReportingViewModelKey.getViewModelKey());
  }
}
