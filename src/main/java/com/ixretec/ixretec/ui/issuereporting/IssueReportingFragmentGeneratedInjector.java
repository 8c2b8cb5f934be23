/*
 * Declares the call HiltViewIssueFragmentBase makes on j()'s result to inject an
 * IssueReportingFragment.
 */
package com.ixretec.ixretec.ui.issuereporting;

public interface IssueReportingFragmentGeneratedInjector {
  void injectIssueReportingFragment(IssueReportingFragment issueReportingFragment);
}
