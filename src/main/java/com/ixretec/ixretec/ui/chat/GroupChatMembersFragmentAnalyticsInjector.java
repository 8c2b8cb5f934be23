/*
 * Writes the given FirebaseAnalytics instance straight into a GroupChatMembersFragment's analytics
 * field, replacing any earlier value.
 */
package com.ixretec.ixretec.ui.chat;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class GroupChatMembersFragmentAnalyticsInjector {
  public static void injectAnalytics(GroupChatMembersFragment instance, FirebaseAnalytics analytics) {
    instance.analytics = analytics;
  }
}
