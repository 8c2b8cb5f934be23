/*
 * Writes the given FirebaseAnalytics instance straight into a NamingGroupChatFragment's analytics
 * field, replacing any earlier value.
 */
package com.ixretec.ixretec.ui.chat;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class NamingGroupChatFragmentAnalyticsInjector {
  public static void injectAnalytics(NamingGroupChatFragment instance, FirebaseAnalytics analytics) {
    instance.analytics = analytics;
  }
}
