/*
 * Two static setters write dependencies straight into an EditNameGroupChatFragment's fields: a
 * ChatClient into the field named settings and a FirebaseAnalytics into analytics. Neither depends
 * on the other.
 */
package com.ixretec.ixretec.ui.chat;

import com.google.firebase.analytics.FirebaseAnalytics;

import io.getstream.chat.android.client.ChatClient;

public final class EditNameGroupChatFragmentFieldInjector {
  public static void injectDependency(EditNameGroupChatFragment instance, ChatClient settings) {
    instance.settings = settings;
  }

  public static void injectAnalytics(EditNameGroupChatFragment instance, FirebaseAnalytics analytics) {
    instance.analytics = analytics;
  }
}
