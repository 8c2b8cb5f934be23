/*
 * Holds static setters that place a FirebaseAnalytics and a DownloadReceiver into a
 * JournalFragment's analytics and fileDownloader fields; a repeated call replaces the earlier
 * value.
 */
package com.ixretec.ixretec.ui.messages;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.files.DownloadReceiver;

/**
 * Field injection helpers for {@link JournalFragment}.
 */
public final class JournalFragmentInjectors {

  public static void injectAnalytics(JournalFragment fragment, FirebaseAnalytics analytics) {
    fragment.analytics = analytics;
  }

  public static void injectHelper(JournalFragment fragment, DownloadReceiver helper) {
    fragment.fileDownloader = helper;
  }
}
