/*
 * Method a component exposes to inject a DiscountDescriptionFragment's members.
 */
package com.ixretec.ixretec.ui.discounts;

public interface DiscountDescriptionFragmentInjector {
  void injectDiscountDescriptionFragment(DiscountDescriptionFragment discountDescriptionFragment);
}
