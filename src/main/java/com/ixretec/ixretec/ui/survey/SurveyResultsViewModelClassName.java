/*
 * Supplies the fully qualified SurveyResultsViewModel name as a string literal.
 */
package com.ixretec.ixretec.ui.survey;

public final class SurveyResultsViewModelClassName {

  public static String getClassName() {
      return "com.ixretec.ixretec.ui.survey.SurveyResultsViewModel";
  }
}
