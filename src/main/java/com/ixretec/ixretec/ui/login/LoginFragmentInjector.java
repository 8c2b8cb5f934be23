/*
 * The contract that the generated component is cast to when populating a LoginFragment.
 */
package com.ixretec.ixretec.ui.login;

public interface LoginFragmentInjector {
  void injectLoginFragment(LoginFragment object);
}
