/*
 * Two static setters write dependencies straight into a ChannelInfoFragment's fields: a ChatClient
 * into chatClient and a FirebaseAnalytics into analytics. Neither depends on the other.
 */
package com.ixretec.ixretec.ui.chat;

import com.google.firebase.analytics.FirebaseAnalytics;

import io.getstream.chat.android.client.ChatClient;

public final class ChannelInfoFragmentFieldInjector {
  public static void injectDependency(ChannelInfoFragment instance, ChatClient chatClient) {
    instance.chatClient = chatClient;
  }

  public static void injectAnalytics(ChannelInfoFragment instance, FirebaseAnalytics analytics) {
    instance.analytics = analytics;
  }
}
