/*
 * Stores the given FirebaseAnalytics, null included, straight into a BookingSortByBottomSheet's
 * analytics field and does nothing else.
 */
package com.ixretec.ixretec.ui.booking;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class BookingSortByBottomSheetAnalyticsInjector {
  public static void injectAnalytics(BookingSortByBottomSheet bookingSortByBottomSheet,
      FirebaseAnalytics analytics) {
    bookingSortByBottomSheet.analytics = analytics;
  }
}
