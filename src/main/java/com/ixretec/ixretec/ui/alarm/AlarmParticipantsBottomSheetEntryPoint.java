package com.ixretec.ixretec.ui.alarm;

/**
 * Injects dependencies into one AlarmParticipantsBottomSheetDialog through a single method.
 */
public interface AlarmParticipantsBottomSheetEntryPoint {
  void injectAlarmParticipantsBottomSheet(
      AlarmParticipantsBottomSheetDialog alarmParticipantsBottomSheetDialog);
}
