/*
 * Declares one method that injects dependencies into a given ViewDiscountSubmissionFragment.
 */
package com.ixretec.ixretec.ui.discounts;

public interface ViewDiscountSubmissionInjector {
  void inject(ViewDiscountSubmissionFragment viewDiscountSubmissionFragment);
}
