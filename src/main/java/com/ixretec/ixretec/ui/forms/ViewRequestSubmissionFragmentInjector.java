/*
 * Sets the analytics field of a ViewRequestSubmissionFragment to the FirebaseAnalytics instance
 * passed in.
 */
package com.ixretec.ixretec.ui.forms;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class ViewRequestSubmissionFragmentInjector {
  public static void injectFirebaseAnalytics(ViewRequestSubmissionFragment instance, FirebaseAnalytics analytics) {
    instance.analytics = analytics;
  }
}
