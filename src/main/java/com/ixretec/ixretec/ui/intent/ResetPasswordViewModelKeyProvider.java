/*
 * Returns ResetPasswordViewModelKey's key string after passing it through xj.b_2.d.
 */
package com.ixretec.ixretec.ui.intent;

public final class ResetPasswordViewModelKeyProvider implements cu.a_2 {
  public static String getViewModelKey() {
    return xj.b_2.d(ResetPasswordViewModelKey.getViewModelKey());
  }
}
