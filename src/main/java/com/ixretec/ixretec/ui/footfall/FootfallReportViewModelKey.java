/*
 * Builds its key by passing the FootfallReportViewModel class name to xj.b_2.d.
 */
package com.ixretec.ixretec.ui.footfall;

public final class FootfallReportViewModelKey implements cu.a_2 {
  public static String key() {
    return xj.b_2.d(FootfallReportViewModelClass.className());
  }
}
