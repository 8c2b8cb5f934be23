/*
 * Writes the given FirebaseAnalytics instance straight into an AddChatGroupMemberFragment's
 * analytics field, replacing any earlier value.
 */
package com.ixretec.ixretec.ui.chat;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class AddChatGroupMemberFragmentAnalyticsInjector {
  public static void injectAnalytics(AddChatGroupMemberFragment instance, FirebaseAnalytics analytics) {
    instance.analytics = analytics;
  }
}
