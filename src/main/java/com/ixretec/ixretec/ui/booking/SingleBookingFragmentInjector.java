/*
 * Declares the single method SingleBookingFragmentBase.inject calls after casting its component.
 */
package com.ixretec.ixretec.ui.booking;

public interface SingleBookingFragmentInjector {
  void injectSingleBookingFragment(SingleBookingFragment singleBookingFragment);
}
