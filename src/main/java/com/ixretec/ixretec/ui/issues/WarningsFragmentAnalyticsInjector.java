/*
 * Assigns the given FirebaseAnalytics instance directly to the fragment's analytics field, with no
 * null check.
 */
package com.ixretec.ixretec.ui.issues;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class WarningsFragmentAnalyticsInjector {
  public static void injectAnalytics(WarningsFragment instance, FirebaseAnalytics analytics) {
    instance.analytics = analytics;
  }
}
