package com.ixretec.ixretec.ui.alarm.recipients;

import keys.ScopedProvider;

import modules.ProviderModule;

public final class AlarmRecipientsViewModelNameProvider implements ProviderModule {
  /**
   * Returns the key for the AlarmRecipientsViewModel class name
   */
  public static String getClassName() {
    // Built from AlarmRecipientsViewModelKey's string, so both always change together.
    return ScopedProvider.createKey(AlarmRecipientsViewModelKey.getClassName());
  }
}
