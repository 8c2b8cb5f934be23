/*
 * Declares the call HiltResetPasswordActivityBase makes on j()'s result to inject a
 * ResetPasswordActivity.
 */
package com.ixretec.ixretec.ui.intent;

public interface ResetPasswordActivityGeneratedInjector {
  void injectResetPasswordActivity(ResetPasswordActivity resetPasswordActivity);
}
