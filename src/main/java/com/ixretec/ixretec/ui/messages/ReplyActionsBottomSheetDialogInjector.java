package com.ixretec.ixretec.ui.messages;

/**
 * Entry point used by {@link HiltReplyActionsBottomSheetDialog} to inject its dialog.
 */
public interface ReplyActionsBottomSheetDialogInjector {
  /**
   * The generated component must implement this, or the cast in
   * HiltReplyActionsBottomSheetDialog.inject() fails.
   */
  void injectReplyActionsBottomSheetDialog(
      ReplyActionsBottomSheetDialog fragment);
}
