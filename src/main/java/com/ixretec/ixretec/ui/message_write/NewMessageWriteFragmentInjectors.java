/*
 * Holds static setters that assign a FirebaseAnalytics and a FileUploader to a
 * NewMessageWriteFragment's analytics and uploader fields; each call overwrites the field's
 * earlier value.
 */
package com.ixretec.ixretec.ui.message_write;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.files.FileUploader;

/**
 * Field injection helpers for {@link NewMessageWriteFragment}.
 */
public final class NewMessageWriteFragmentInjectors {

  public static void injectAnalytics(NewMessageWriteFragment fragment, FirebaseAnalytics analytics) {
    fragment.analytics = analytics;
  }

  public static void injectHelper(NewMessageWriteFragment fragment, FileUploader helper) {
    fragment.uploader = helper;
  }
}
