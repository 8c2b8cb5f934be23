/*
 * Writes a DownloadReceiver straight into a BookableFragment's package-visible fileDownloader
 * field, storing whatever is passed, null included.
 */
package com.ixretec.ixretec.ui.booking;

import app.files.DownloadReceiver;

public final class BookableFragmentFactoryInjector {
  public static void injectFactory(BookableFragment fragment, DownloadReceiver fileDownloader) {
    fragment.fileDownloader = fileDownloader;
  }
}
