/*
 * Builds a view-model key by passing SurveyResultsViewModel's class name through
 * ScopedProvider.scoped.
 */
package com.ixretec.ixretec.ui.survey;

import module.ProviderModule;

import provider.ScopedProvider;

public final class SurveyResultsViewModelKey implements ProviderModule {

  public static String getViewModelKey() {
      return ScopedProvider.scoped(SurveyResultsViewModelClassName.getClassName());
  }
}
