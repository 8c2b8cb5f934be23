/*
 * Sets the analytics field of a CreateSubmissionFragment to the given FirebaseAnalytics instance.
 */
package com.ixretec.ixretec.ui.forms.create;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class CreateSubmissionFragmentInjector {
  public static void injectFirebaseAnalytics(CreateSubmissionFragment instance, FirebaseAnalytics analytics) {
    instance.analytics = analytics;
  }
}
