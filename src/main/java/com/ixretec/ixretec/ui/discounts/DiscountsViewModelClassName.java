/*
 * Returns the fully qualified DiscountsViewModel class name as a constant.
 */
package com.ixretec.ixretec.ui.discounts;

public final class DiscountsViewModelClassName {
  public static String discountsViewModelClassName() {
    return "com.ixretec.ixretec.ui.discounts.DiscountsViewModel";
  }
}
