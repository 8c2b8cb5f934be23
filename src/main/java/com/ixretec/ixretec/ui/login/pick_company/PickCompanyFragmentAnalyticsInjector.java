/*
 * Sets the fragment's authManager field directly from the given AuthManager.
 */
package com.ixretec.ixretec.ui.login.pick_company;

import auth.AuthManager;

public final class PickCompanyFragmentAnalyticsInjector {
  public static void injectAnalytics(PickCompanyFragment instance, AuthManager authManager) {
    instance.authManager = authManager;
  }
}
