/*
 * Exposes the ChannelViewModel class name as a key, passing it through
 * ProvisionChecks.checkNotNull before returning it.
 */
package com.ixretec.ixretec.ui.chat;

import checks.ProvisionChecks;
import providers.ProviderModule;

public final class ChannelViewModelKeyProvider implements ProviderModule {
  public static String channelViewModelKey() {
    return ProvisionChecks.checkNotNull(ChannelViewModelClassName.channelViewModelClassName());
  }
}
