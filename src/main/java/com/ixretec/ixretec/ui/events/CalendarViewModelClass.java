/*
 * Returns the fully qualified CalendarViewModel class name as a fixed string.
 */
package com.ixretec.ixretec.ui.events;

public final class CalendarViewModelClass {
  public static String className() {
    return "com.ixretec.ixretec.ui.events.CalendarViewModel";
}
}
