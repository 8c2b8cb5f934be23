package com.ixretec.ixretec.ui.alarm.recipients;

/**
 * VALUE names AlarmRecipientsViewModel2 as a plain string; moving that class will not update it.
 */
public final class AlarmRecipientsViewModelKey {
  /**
   * Fully qualified name of the AlarmRecipientsViewModel2 class
   */
  private static final String VALUE = "com.ixretec.ixretec.ui.alarm.recipients.AlarmRecipientsViewModel2";

  /**
   * Returns the fully qualified class name for the AlarmRecipientsViewModel2 class
   */
  public static String getClassName() {
    return VALUE;
  }
}
