/*
 * Static setters that write dependencies directly into a SurveyResultsFragment: FirebaseAnalytics
 * into analytics and a DownloadReceiver into fileDownloader.
 */
package com.ixretec.ixretec.ui.survey;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.files.DownloadReceiver;

public final class SurveyResultsFragmentFieldInjector {

  public static void setFirebaseAnalytics(SurveyResultsFragment generatedSurveyResultsFragment, FirebaseAnalytics firebaseAnalytics) {
    generatedSurveyResultsFragment.analytics = firebaseAnalytics;
  }

  /**
   * The value passed as resultsHelper is stored, as is, in the fileDownloader field.
   */
  public static void setResultsHelper(SurveyResultsFragment generatedSurveyResultsFragment,
      DownloadReceiver resultsHelper) {
    generatedSurveyResultsFragment.fileDownloader = resultsHelper;
  }

}
