package com.ixretec.ixretec.ui.alarm;

/**
 * Injects dependencies into one AlarmChatFragment instance through a single method.
 */
public interface AlarmChatFragmentEntryPoint {
  void injectAlarmChatFragment(AlarmChatFragment alarmChatFragment);
}
