/*
 * Holds the fully qualified class name string that the login ViewModel key is built from.
 */
package com.ixretec.ixretec.ui.login;

public final class LoginViewModelName {
  public static String getViewModelName() {
    return "com.ixretec.ixretec.ui.login.LoginViewModel";
  }
}
