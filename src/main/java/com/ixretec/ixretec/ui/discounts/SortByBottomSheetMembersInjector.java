package com.ixretec.ixretec.ui.discounts;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class SortByBottomSheetMembersInjector {
  /**
   * Assigns the field directly, so analytics must stay visible within this package.
   */
  public static void injectMembers(SortByBottomSheet instance, FirebaseAnalytics firebaseAnalytics) {
    instance.analytics = firebaseAnalytics;
  }
}
