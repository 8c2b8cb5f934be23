package com.ixretec.ixretec.ui.alarm;

/**
 * VALUE is a literal; moving or renaming AlarmViewModel does not change it.
 */
public final class AlarmViewModelKey {
  /**
   * Fully qualified name of the AlarmViewModel class
   */
  private static final String VALUE = "com.ixretec.ixretec.ui.alarm.AlarmViewModel";

  /**
   * Returns the fully qualified class name for the AlarmViewModel class
   */
  public static String getClassName() {
    return VALUE;
  }
}
