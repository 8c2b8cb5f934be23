/*
 * Returns the ChannelCreationViewModel class name from ChannelCreationViewModelName, passed
 * through ScopedProvider.checkNotNull, as the key string.
 */
package com.ixretec.ixretec.ui.chat;

import checks.ScopedProvider;
import providers.ProviderModule;

public final class ChannelCreationViewModelKey implements ProviderModule {
  public static String getKey() {
    return ScopedProvider.checkNotNull(ChannelCreationViewModelName.getClassName());
  }
}
