/*
 * Declares the single injection call that AllMyBookingsFragmentBase.inject makes on its component.
 */
package com.ixretec.ixretec.ui.booking;

public interface AllMyBookingsFragmentInjector {
  void injectAllMyBookingsFragment(AllMyBookingsFragment allMyBookingsFragment);
}
