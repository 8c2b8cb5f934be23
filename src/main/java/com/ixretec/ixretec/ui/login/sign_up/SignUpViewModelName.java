/*
 * Holds the fully qualified class name string that the sign-up ViewModel key is built from.
 */
package com.ixretec.ixretec.ui.login.sign_up;

public final class SignUpViewModelName {
  public static String getViewModelName() {
    return "com.ixretec.ixretec.ui.login.sign_up.SignUpViewModel";
  }
}
