/*
 * Static setter that stores a supplied FirebaseAnalytics in an IssueReportingFragment's analytics
 * field.
 */
package com.ixretec.ixretec.ui.issuereporting;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class IssueReportingFragmentFieldInjector {
  public static void injectAnalytics(IssueReportingFragment instance, FirebaseAnalytics analytics) {
    instance.analytics = analytics;
  }
}
