package com.ixretec.ixretec.ui.alarm.recipients;

/**
 * VALUE names AlarmRecipientsViewModel as a plain string; moving that class will not update it.
 */
public final class AlarmRecipientsViewModelKey {
  /**
   * Fully qualified name of the AlarmRecipientsViewModel class
   */
  private static final String VALUE = "com.ixretec.ixretec.ui.alarm.recipients.AlarmRecipientsViewModel";

  /**
   * Returns the fully qualified class name for the AlarmRecipientsViewModel class
   */
  public static String getClassName() {
    return VALUE;
  }
}
