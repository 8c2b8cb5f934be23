/*
 * Supplies the DiscountSubmissionViewModel class name as a key, routed through
 * ProvisionChecks.checkNotNull before it is returned.
 */
package com.ixretec.ixretec.ui.discounts;

import checks.ProvisionChecks;
import providers.ProviderModule;

public final class DiscountSubmissionViewModelKeyProvider implements ProviderModule {
  public static String discountSubmissionViewModelKey() {
    return ProvisionChecks.checkNotNull(DiscountSubmissionViewModelClassName.discountSubmissionViewModelClassName());
  }
}
