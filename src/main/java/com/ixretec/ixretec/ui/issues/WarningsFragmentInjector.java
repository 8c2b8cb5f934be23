/*
 * The contract that inject casts the generated component to in order to populate a
 * WarningsFragment.
 */
package com.ixretec.ixretec.ui.issues;

public interface WarningsFragmentInjector {
  void injectWarningsFragment(WarningsFragment object);
}
