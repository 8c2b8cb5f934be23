/*
 * Returns the fully qualified FootfallViewModel class name as a fixed string.
 */
package com.ixretec.ixretec.ui.footfall;

public final class FootfallViewModelClass {
  public static String className() {
    return "com.ixretec.ixretec.ui.footfall.FootfallViewModel";
}
}
