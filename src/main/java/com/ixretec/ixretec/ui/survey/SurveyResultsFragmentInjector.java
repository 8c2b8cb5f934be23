/*
 * Contract a component implements so the base class can inject SurveyResultsFragment.
 */
package com.ixretec.ixretec.ui.survey;

public interface SurveyResultsFragmentInjector {
  void injectSurveyResultsFragment(SurveyResultsFragment surveyResultsFragment);
}
