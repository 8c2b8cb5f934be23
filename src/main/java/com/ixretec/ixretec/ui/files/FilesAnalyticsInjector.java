/*
 * Two static setters store a DownloadReceiver and a FirebaseAnalytics instance into a
 * FilesFragment's fileDownloader and analytics fields. Neither setter does anything else.
 */
package com.ixretec.ixretec.ui.files;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.files.DownloadReceiver;

public final class FilesAnalyticsInjector {
  public static void injectDependency(FilesFragment fragment, DownloadReceiver fileDownloader) {
    fragment.fileDownloader = fileDownloader;
  }

  public static void injectAnalytics(FilesFragment fragment, FirebaseAnalytics analytics) {
    fragment.analytics = analytics;
  }
}
