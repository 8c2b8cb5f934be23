/*
 * Static setters that assign BioAuthorizeFragment's analytics field from a FirebaseAnalytics and
 * its appExecutors field from an AppExecutors. Both fields must be visible within this package.
 */
package com.ixretec.ixretec.ui.turnover;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.di.AppExecutors;

public final class BioAuthorizeFragmentFieldInjector {

  public static void setFirebaseAnalytics(BioAuthorizeFragment generatedBioAuthorizeFragment,
      FirebaseAnalytics firebaseAnalytics) {
    generatedBioAuthorizeFragment.analytics = firebaseAnalytics;
  }

  /**
   * The AppExecutors passed as authorizationHelper is stored, as is, in appExecutors.
   */
  public static void setAuthorizationHelper(BioAuthorizeFragment generatedBioAuthorizeFragment,
      AppExecutors authorizationHelper) {
    generatedBioAuthorizeFragment.appExecutors = authorizationHelper;
  }

}
