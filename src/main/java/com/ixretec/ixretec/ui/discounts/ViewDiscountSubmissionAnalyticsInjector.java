/*
 * Assigns the given FirebaseAnalytics instance to a ViewDiscountSubmissionFragment's analytics
 * field and does nothing else.
 */
package com.ixretec.ixretec.ui.discounts;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class ViewDiscountSubmissionAnalyticsInjector {
  public static void injectAnalytics(ViewDiscountSubmissionFragment fragment,
     FirebaseAnalytics analytics) {
    fragment.analytics = analytics;
  }
}
