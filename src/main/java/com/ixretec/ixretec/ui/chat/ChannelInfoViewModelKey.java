/*
 * Returns the ChannelInfoViewModel class name from ChannelInfoViewModelName, passed through
 * ScopedProvider.checkNotNull, as the key.
 */
package com.ixretec.ixretec.ui.chat;

import checks.ScopedProvider;
import providers.ProviderModule;

public final class ChannelInfoViewModelKey implements ProviderModule {
  public static String getKey() {
    return ScopedProvider.checkNotNull(ChannelInfoViewModelName.getClassName());
  }
}
