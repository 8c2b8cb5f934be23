/*
 * Builds a view-model key by passing SurveySubmitViewModel's class name through
 * ScopedProvider.scoped.
 */
package com.ixretec.ixretec.ui.survey;

import module.ProviderModule;

import provider.ScopedProvider;

public final class SurveySubmitViewModelKey implements ProviderModule {

  public static String getViewModelKey() {
      return ScopedProvider.scoped(SurveySubmitViewModelClassName.getClassName());
  }
}
