/*
 * The contract that the activity component is cast to when populating a NewLoginActivity.
 */
package com.ixretec.ixretec.ui.login;

public interface NewLoginActivityInjector {
  void injectNewLoginActivity(NewLoginActivity object);
}
