/*
 * Sets the authManager field of whatever BaseAuthFragment is passed in, not just
 * LoadCommunitiesFragment.
 */
package com.ixretec.ixretec.ui.login.sign_up;

import auth.AuthManager;

public final class LoadCommunitiesFragmentAnalyticsInjector {
  public static void injectAnalytics(BaseAuthFragment instance, AuthManager authManager) {
    instance.authManager = authManager;
  }
}
