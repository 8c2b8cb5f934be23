/*
 * Declares the inject method that SubDirectoryFragmentBase calls with a SubDirectoryFragment.
 */
package com.ixretec.ixretec.ui.files;

public interface SubDirectoryInjector {
  void inject(SubDirectoryFragment subDirectoryFragment);
}
