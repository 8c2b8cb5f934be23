package com.ixretec.ixretec.ui.alarm;

import keys.ScopedProvider;

import modules.ProviderModule;

public final class AlarmViewModelNameProvider implements ProviderModule {
  /**
   * Returns the key for the AlarmViewModel class name
   */
  public static String getClassName() {
    // Key derives from AlarmViewModelKey's string; both stay in step.
    return ScopedProvider.createKey(AlarmViewModelKey.getClassName());
  }
}
