/*
 * Supplies SingleBookingViewModel's fully qualified class name as a constant string key.
 */
package com.ixretec.ixretec.ui.booking;

public final class SingleBookingViewModelKey {
  public static String getClassName() {
    return "com.ixretec.ixretec.ui.booking.SingleBookingViewModel";
  }
}
