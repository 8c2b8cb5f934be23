/*
 * Declares the call HiltRecyclerFragmentBase makes on j()'s result to inject a ViewIssueFragment.
 */
package com.ixretec.ixretec.ui.issuereporting;

public interface ViewIssueFragmentGeneratedInjector {
  void injectViewIssueFragment(ViewIssueFragment viewIssueFragment);
}
