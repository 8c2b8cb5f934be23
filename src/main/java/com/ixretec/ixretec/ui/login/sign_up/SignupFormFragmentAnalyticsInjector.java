/*
 * Assigns the given FirebaseAnalytics instance directly to the sign-up form fragment's analytics
 * field, without any checks.
 */
package com.ixretec.ixretec.ui.login.sign_up;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class SignupFormFragmentAnalyticsInjector {
  public static void injectAnalytics(SignupFormFragment instance, FirebaseAnalytics analytics) {
    instance.analytics = analytics;
  }
}
