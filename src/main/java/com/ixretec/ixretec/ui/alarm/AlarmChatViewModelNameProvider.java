package com.ixretec.ixretec.ui.alarm;

import keys.ScopedProvider;

import modules.ProviderModule;

public final class AlarmChatViewModelNameProvider implements ProviderModule {
  /**
   * Returns the key for the AlarmChatViewModel class name
   */
  public static String getClassName() {
    // Built from AlarmChatViewModelKey's string, so both change together.
    return ScopedProvider.createKey(AlarmChatViewModelKey.getClassName());
  }
}
