/*
 * Supplies the literal class name com.ixretec.ixretec.ui.turnover.TurnoverListViewmodel as a
 * string.
 */
package com.ixretec.ixretec.ui.turnover;

public final class TurnoverListViewModelClassName {

  public static String getClassName() {
      return "com.ixretec.ixretec.ui.turnover.TurnoverListViewmodel";
  }
}
