/*
 * Returns the fully qualified DiscountSubmissionViewModel class name as a fixed string.
 */
package com.ixretec.ixretec.ui.discounts;

public final class DiscountSubmissionViewModelClassName {
  public static String discountSubmissionViewModelClassName() {
    return "com.ixretec.ixretec.ui.discounts.DiscountSubmissionViewModel";
  }
}
