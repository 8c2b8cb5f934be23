/*
 * Assigns the given FirebaseAnalytics instance straight to the login fragment's analytics field,
 * with no checks.
 */
package com.ixretec.ixretec.ui.login;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class LoginFragmentAnalyticsInjector {
  public static void injectAnalytics(LoginFragment instance, FirebaseAnalytics analytics) {
    instance.analytics = analytics;
  }
}
