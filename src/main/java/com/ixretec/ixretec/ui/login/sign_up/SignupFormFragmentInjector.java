/*
 * The contract that the component is cast to when injecting a SignupFormFragment.
 */
package com.ixretec.ixretec.ui.login.sign_up;

public interface SignupFormFragmentInjector {
  void injectSignupFormFragment(SignupFormFragment object);
}
