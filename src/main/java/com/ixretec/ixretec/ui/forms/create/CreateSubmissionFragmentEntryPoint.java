package com.ixretec.ixretec.ui.forms.create;

/**
 * Injects the dependencies of a {@link CreateSubmissionFragment}.
 */
public interface CreateSubmissionFragmentEntryPoint {
  /**
   * Called at most once per fragment, from the base class's inject().
   */
  void inject(CreateSubmissionFragment fragment);
}
