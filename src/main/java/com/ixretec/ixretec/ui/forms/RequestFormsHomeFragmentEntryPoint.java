package com.ixretec.ixretec.ui.forms;

/**
 * Injects the dependencies of a {@link RequestFormsHomeFragment}.
 */
public interface RequestFormsHomeFragmentEntryPoint {
  /**
   * Called at most once per fragment, from the base class's inject().
   */
  void inject(RequestFormsHomeFragment fragment);
}
