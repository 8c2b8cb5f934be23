/*
 * Holds a static setter that stores the given FirebaseAnalytics in a NestedReplyFragment's
 * package-visible analytics field.
 */
package com.ixretec.ixretec.ui.messages;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Field injection helpers for {@link NestedReplyFragment}.
 */
public final class NestedReplyFragmentInjectors {

  public static void injectAnalytics(NestedReplyFragment fragment, FirebaseAnalytics analytics) {
    fragment.analytics = analytics;
  }
}
