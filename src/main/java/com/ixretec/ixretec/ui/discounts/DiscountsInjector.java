/*
 * Declares one method that injects dependencies into a given DiscountsFragment.
 */
package com.ixretec.ixretec.ui.discounts;

public interface DiscountsInjector {
  void inject(DiscountsFragment discountsFragment);
}
