/*
 * Writes the given FirebaseAnalytics into a MemberListFragment's analytics field through one
 * static call.
 */
package com.ixretec.ixretec.ui.memberlist;

import com.google.firebase.analytics.FirebaseAnalytics;

/** Injector for {@link MemberListFragment}. */
public final class MemberListAnalyticsInjector {
  public static void injectAnalytics(MemberListFragment obj, FirebaseAnalytics analytics) {
    obj.analytics = analytics;
  }
}
