/*
 * Declares the inject method that FootfallBottomSheetBase calls with a FootfallBottomSheet.
 */
package com.ixretec.ixretec.ui.footfall;

public interface BottomSheetInjector {
  void inject(FootfallBottomSheet footfallBottomSheet);
}
