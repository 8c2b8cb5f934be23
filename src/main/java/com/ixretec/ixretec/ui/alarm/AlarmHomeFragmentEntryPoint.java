package com.ixretec.ixretec.ui.alarm;

/**
 * Injects dependencies into one AlarmHomeFragment instance through a single method.
 */
public interface AlarmHomeFragmentEntryPoint {
  void injectAlarmHomeFragment(AlarmHomeFragment alarmHomeFragment);
}
