/*
 * Holds static setters that place a FirebaseAnalytics and a DownloadReceiver into a
 * MessageFragment's analytics and fileDownloader fields; a repeated call replaces the earlier
 * value.
 */
package com.ixretec.ixretec.ui.messages;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.files.DownloadReceiver;

/**
 * Field injection helpers for {@link MessageFragment}.
 */
public final class MessageFragmentInjectors {

  public static void injectAnalytics(MessageFragment fragment, FirebaseAnalytics analytics) {
    fragment.analytics = analytics;
  }

  public static void injectHelper(MessageFragment fragment, DownloadReceiver helper) {
    fragment.fileDownloader = helper;
  }
}
