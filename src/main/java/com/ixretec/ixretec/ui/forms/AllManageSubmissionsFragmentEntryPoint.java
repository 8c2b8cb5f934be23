package com.ixretec.ixretec.ui.forms;

/**
 * Injects the dependencies of an {@link AllManageSubmissionsFragment}.
 */
public interface AllManageSubmissionsFragmentEntryPoint {
  /**
   * Called at most once per fragment, from the base class's inject().
   */
  void inject(AllManageSubmissionsFragment fragment);
}
