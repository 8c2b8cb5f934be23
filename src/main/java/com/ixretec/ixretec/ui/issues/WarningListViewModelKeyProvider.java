/*
 * Builds the scoped lookup key for the warning-list ViewModel by passing its qualified name string
 * to ScopedProvider.scopedKey.
 */
package com.ixretec.ixretec.ui.issues;

import keys.ScopedProvider;

import provider.ProviderModule;

public final class WarningListViewModelKeyProvider implements ProviderModule {
  public static String getViewModelKey() {
    return ScopedProvider.scopedKey(WarningListViewModelName.getViewModelName());
  }
}
