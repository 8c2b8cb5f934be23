/*
 * Builds the scoped lookup key for the login ViewModel by passing its qualified name to
 * ScopedProvider.scopedKey.
 */
package com.ixretec.ixretec.ui.login;

import keys.ScopedProvider;

import provider.ProviderModule;

public final class LoginViewModelKeyProvider implements ProviderModule {
  public static String getViewModelKey() {
    return ScopedProvider.scopedKey(LoginViewModelName.getViewModelName());
  }
}
