/*
 * Builds the scoped lookup key for the sign-up ViewModel by passing its qualified name to
 * ScopedProvider.scopedKey.
 */
package com.ixretec.ixretec.ui.login.sign_up;

import keys.ScopedProvider;

import provider.ProviderModule;

public final class SignUpViewModelKeyProvider implements ProviderModule {
  public static String getViewModelKey() {
    return ScopedProvider.scopedKey(SignUpViewModelName.getViewModelName());
  }
}
