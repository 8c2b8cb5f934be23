/*
 * Returns the fully qualified SubmitDiscountViewModel class name as a fixed string.
 */
package com.ixretec.ixretec.ui.discounts;

public final class SubmitDiscountViewModelClass {
  public static String className() {
    return "com.ixretec.ixretec.ui.discounts.SubmitDiscountViewModel";
}
}
