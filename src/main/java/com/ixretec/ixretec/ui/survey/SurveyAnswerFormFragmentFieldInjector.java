/*
 * Static setter that writes a FirebaseAnalytics instance directly into SurveyAnswerFormFragment's
 * analytics field, which therefore must be visible in this package.
 */
package com.ixretec.ixretec.ui.survey;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class SurveyAnswerFormFragmentFieldInjector {

  public static void setFirebaseAnalytics(SurveyAnswerFormFragment generatedSurveyAnswerFormFragment, FirebaseAnalytics firebaseAnalytics) {
    generatedSurveyAnswerFormFragment.analytics = firebaseAnalytics;
  }

}
