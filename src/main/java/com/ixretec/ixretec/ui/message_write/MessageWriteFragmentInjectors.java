/*
 * Holds a static setter that writes the given FirebaseAnalytics into a MessageWriteFragment's
 * analytics field, which must be visible within this package.
 */
package com.ixretec.ixretec.ui.message_write;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Field injection helpers for {@link MessageWriteFragment}.
 */
public final class MessageWriteFragmentInjectors<V extends o4.a_2> {

  public static <V extends o4.a_2> void injectAnalytics(MessageWriteFragment<V> fragment, FirebaseAnalytics analytics) {
    fragment.analytics = analytics;
  }
}
