package com.ixretec.ixretec.ui.forms;

/**
 * Injects the dependencies of an {@link AllMySubmissionsFragment}.
 */
public interface AllMySubmissionsFragmentEntryPoint {
  /**
   * Called at most once per fragment, from the base class's inject().
   */
  void inject(AllMySubmissionsFragment fragment);
}
