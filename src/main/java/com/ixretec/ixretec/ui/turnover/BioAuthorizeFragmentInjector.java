/*
 * Contract a component implements so the base class can inject BioAuthorizeFragment.
 */
package com.ixretec.ixretec.ui.turnover;

public interface BioAuthorizeFragmentInjector {
  void injectBioAuthorizeFragment(BioAuthorizeFragment bioAuthorizeFragment);
}
