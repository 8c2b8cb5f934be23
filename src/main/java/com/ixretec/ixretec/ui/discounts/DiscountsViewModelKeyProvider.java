/*
 * Exposes the DiscountsViewModel class name as a key after passing it through
 * ProvisionChecks.checkNotNull.
 */
package com.ixretec.ixretec.ui.discounts;

import checks.ProvisionChecks;
import providers.ProviderModule;

public final class DiscountsViewModelKeyProvider implements ProviderModule {
  public static String discountsViewModelKey() {
    return ProvisionChecks.checkNotNull(DiscountsViewModelClassName.discountsViewModelClassName());
  }
}
