package com.ixretec.ixretec.ui.alarm;

/**
 * VALUE is a plain string, so renaming or moving AlarmChatViewModel won't update it.
 */
public final class AlarmChatViewModelKey {
  /**
   * Fully qualified name of the AlarmChatViewModel class
   */
  private static final String VALUE = "com.ixretec.ixretec.ui.alarm.AlarmChatViewModel";

  /**
   * Returns the fully qualified class name for the AlarmChatViewModel class
   */
  public static String getClassName() {
    return VALUE;
  }
}
