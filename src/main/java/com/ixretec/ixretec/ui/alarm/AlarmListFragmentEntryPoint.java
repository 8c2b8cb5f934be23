package com.ixretec.ixretec.ui.alarm;

/**
 * Injects dependencies into one AlarmListFragment instance through a single method.
 */
public interface AlarmListFragmentEntryPoint {
  void injectAlarmListFragment(AlarmListFragment alarmListFragment);
}
