/*
 * Casting target in BookingHomeFragmentBase.inject, holding its only injection method.
 */
package com.ixretec.ixretec.ui.booking;

public interface BookingHomeFragmentInjector {
  void injectBookingHomeFragment(BookingHomeFragment bookingHomeFragment);
}
