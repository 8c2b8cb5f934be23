/*
 * Builds its key by passing the CalendarViewModel class name to xj.b_2.d.
 */
package com.ixretec.ixretec.ui.events;

public final class CalendarViewModelKey implements cu.a_2 {
  public static String key() {
    return xj.b_2.d(CalendarViewModelClass.className());
  }
}
