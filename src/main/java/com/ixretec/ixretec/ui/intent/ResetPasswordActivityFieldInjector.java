/*
 * Static setters that place a FirebaseAnalytics into a ResetPasswordActivity's analytics field and
 * an AuthManager into its authManager field.
 */
package com.ixretec.ixretec.ui.intent;

import com.google.firebase.analytics.FirebaseAnalytics;

import auth.AuthManager;

public final class ResetPasswordActivityFieldInjector {
  public static void injectAnalytics(ResetPasswordActivity instance, FirebaseAnalytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectSessionManager(ResetPasswordActivity instance, AuthManager authManager) {
    instance.authManager = authManager;
  }
}
