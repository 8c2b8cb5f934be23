/*
 * Contract a component implements so the base class can inject SurveyAnswerFormFragment.
 */
package com.ixretec.ixretec.ui.survey;

public interface SurveyAnswerFormFragmentInjector {
  void injectSurveyAnswerFormFragment(SurveyAnswerFormFragment surveyAnswerFormFragment);
}
