package com.ixretec.ixretec.ui.forms;

/**
 * Injects the dependencies of a {@link ViewRequestSubmissionFragment}.
 */
public interface ViewRequestSubmissionFragmentEntryPoint {
  /**
   * Called at most once per fragment, from the base class's inject().
   */
  void inject(ViewRequestSubmissionFragment fragment);
}
