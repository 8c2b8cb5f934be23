/*
 * The contract that the component is cast to when injecting a PickCompanyFragment.
 */
package com.ixretec.ixretec.ui.login.pick_company;

public interface PickCompanyFragmentInjector {
  void injectPickCompanyFragment(PickCompanyFragment object);
}
