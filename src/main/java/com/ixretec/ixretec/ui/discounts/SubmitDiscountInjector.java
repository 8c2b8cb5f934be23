/*
 * Declares one method that injects dependencies into a given SubmitDiscountFragment.
 */
package com.ixretec.ixretec.ui.discounts;

public interface SubmitDiscountInjector {
  void inject(SubmitDiscountFragment submitDiscountFragment);
}
