/*
 * Supplies the fully qualified SurveySubmitViewModel name as a string literal.
 */
package com.ixretec.ixretec.ui.survey;

public final class SurveySubmitViewModelClassName {

  public static String getClassName() {
      return "com.ixretec.ixretec.ui.survey.SurveySubmitViewModel";
  }
}
