/*
 * Copies a supplied FirebaseAnalytics instance into an AboutFragment's analytics field through one
 * static setter.
 */
package com.ixretec.ixretec.ui.help;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class AboutFragmentFieldInjector {
  public static void injectAnalytics(AboutFragment instance, FirebaseAnalytics analytics) {
    instance.analytics = analytics;
  }
}
