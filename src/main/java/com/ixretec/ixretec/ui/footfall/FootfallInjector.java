/*
 * Declares the inject method that FootfallFragmentBase calls with a FootfallFragment.
 */
package com.ixretec.ixretec.ui.footfall;

public interface FootfallInjector {
  void inject(FootfallFragment footfallFragment);
}
