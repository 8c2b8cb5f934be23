/*
 * Contract a Hilt component implements to inject a SortByBottomSheet's members.
 */
package com.ixretec.ixretec.ui.discounts;

public interface SortByBottomSheetInjector {
  void injectSortByBottomSheet(SortByBottomSheet sortByBottomSheet);
}
