/*
 * Declares the inject method that FilesListFragmentBase calls with a FilesFragment.
 */
package com.ixretec.ixretec.ui.files;

public interface FilesInjector {
  void inject(FilesFragment filesFragment);
}
