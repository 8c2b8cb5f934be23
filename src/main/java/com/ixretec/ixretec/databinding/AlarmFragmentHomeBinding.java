/*
 * Wraps an inflated alarm home layout with a LinearLayout root, exposing the app bar include, the
 * count down view and the recipients button as final fields. bind finds them in that order and
 * throws on the first one missing.
 */
package com.ixretec.ixretec.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding.AppBarBinding;

import com.chainelsbv.ixretec.geldersepoort.R;
import com.google.android.material.button.MaterialButton;
import com.ixretec.ixretec.view.alarm.AlarmButtonCountDownView;

/**
 * Typed handles to the views of alarm_fragment_home: the app bar, the hold-to-raise count down
 * button and the recipients button.
 */
public final class AlarmFragmentHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarBinding appbar;

  /**
   * A custom view type; findChildViewById returns it already typed, so the id must sit on an
   * AlarmButtonCountDownView or the assignment fails.
   */
  @NonNull
  public final AlarmButtonCountDownView countDownView;

  @NonNull
  public final MaterialButton recipientsButton;

  private AlarmFragmentHomeBinding(@NonNull LinearLayout rootView, @NonNull AppBarBinding appbar,
      @NonNull AlarmButtonCountDownView countDownView, @NonNull MaterialButton recipientsButton) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.countDownView = countDownView;
    this.recipientsButton = recipientsButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlarmFragmentHomeBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so the exception after a break names exactly the
    // view that was missing.
    int id;
    missingId: {
      id = R.id.appbar;
      View appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }
      // The included app bar is bound at once, before count_down_view and recipients_button are
      // looked up.
      AppBarBinding binding_appbar = AppBarBinding.bind(appbar);

      id = R.id.count_down_view;
      AlarmButtonCountDownView countDownView = ViewBindings.findChildViewById(rootView, id);
      if (countDownView == null) {
        break missingId;
      }

      id = R.id.recipients_button;
      MaterialButton recipientsButton = ViewBindings.findChildViewById(rootView, id);
      if (recipientsButton == null) {
        break missingId;
      }

      // Built only when all three views were found; the cast needs a LinearLayout root.
      return new AlarmFragmentHomeBinding((LinearLayout) rootView, binding_appbar, countDownView,
          recipientsButton);
    }
    // Turns the failed id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
