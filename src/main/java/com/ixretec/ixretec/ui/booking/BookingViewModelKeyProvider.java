/*
 * Hands out the BookingViewModel class-name key after passing it through
 * ScopedProvider.checkNotNull.
 */
package com.ixretec.ixretec.ui.booking;

import checks.ScopedProvider;
import factories.ProviderModule;

public final class BookingViewModelKeyProvider implements ProviderModule {
  public static String getKey() {
    return ScopedProvider.checkNotNull(BookingViewModelKey.getClassName());
  }
}
