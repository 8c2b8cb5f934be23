/*
 * Static setters for a ViewIssueFragment: one stores a FirebaseAnalytics in analytics, the other
 * stores a DownloadReceiver in fileDownloader.
 */
package com.ixretec.ixretec.ui.issuereporting;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.files.DownloadReceiver;

public final class ViewIssueFragmentFieldInjector {
  public static void injectAnalytics(ViewIssueFragment instance, FirebaseAnalytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectViewModelFactory(ViewIssueFragment instance, DownloadReceiver fileDownloader) {
    instance.fileDownloader = fileDownloader;
  }
}
