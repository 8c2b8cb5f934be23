/*
 * Assigns a FirebaseAnalytics instance directly to a BookingHomeFragment's analytics field, which
 * must be package-visible.
 */
package com.ixretec.ixretec.ui.booking;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class BookingHomeFragmentAnalyticsInjector {
  public static void injectAnalytics(BookingHomeFragment bookingHomeFragment,
      FirebaseAnalytics analytics) {
    bookingHomeFragment.analytics = analytics;
  }
}
