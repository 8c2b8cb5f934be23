/*
 * Returns the fully qualified name of BookingViewModel as a fixed string key.
 */
package com.ixretec.ixretec.ui.booking;

public final class BookingViewModelKey {
  public static String getClassName() {
    return "com.ixretec.ixretec.ui.booking.BookingViewModel";
  }
}
