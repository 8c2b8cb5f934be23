/*
 * Declares the one call BookingSortByBottomSheetBase.inject makes after casting its component.
 */
package com.ixretec.ixretec.ui.booking;

public interface BookingSortByBottomSheetInjector {
  void injectBookingSortByBottomSheet(BookingSortByBottomSheet bookingSortByBottomSheet);
}
