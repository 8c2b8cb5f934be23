/*
 * Holds a static setter that stores the given FirebaseAnalytics in a
 * ReplyActionsBottomSheetDialog's analytics field, replacing any earlier value.
 */
package com.ixretec.ixretec.ui.messages;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Field injection helpers for {@link ReplyActionsBottomSheetDialog}.
 */
public final class ReplyActionsBottomSheetDialogInjectors {

  public static void injectAnalytics(ReplyActionsBottomSheetDialog fragment,
      FirebaseAnalytics analytics) {
    fragment.analytics = analytics;
  }
}
