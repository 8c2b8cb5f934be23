package com.ixretec.ixretec.ui.alarm.recipients;

public interface AlarmRecipientsFragmentEntryPoint {
  /**
   * generatedComponent() is cast to this type, so the component must implement it.
   */
  void injectAlarmRecipientsFragment(AlarmRecipientsFragment alarmRecipientsFragment);
}
