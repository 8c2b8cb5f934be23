/*
 * Builds a view-model key by passing the turnover list view model's class name through
 * ScopedProvider.scoped.
 */
package com.ixretec.ixretec.ui.turnover;

import module.ProviderModule;

import provider.ScopedProvider;

public final class TurnoverListViewModelKey implements ProviderModule {

  public static String getViewModelKey() {
      return ScopedProvider.scoped(TurnoverListViewModelClassName.getClassName());
  }
}
