/*
 * Wraps an inflated wrong-brand layout with a LinearLayout root: the app bar include, a notice
 * text and a log-out button. bind finds them in that order, binds the include through its own
 * binding, and builds the object or throws naming the first id it could not find.
 */
package com.ixretec.ixretec.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding.AppBarBinding;

import com.chainelsbv.ixretec.geldersepoort.R;
import com.google.android.material.button.MaterialButton;

/**
 * Typed handles to the views of fragment_wrong_brand: the app bar, the notice naming the brand the
 * account belongs to and the log-out button.
 */
public final class FragmentWrongBrandBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarBinding appbar;

  /**
   * The binding only finds this view; callers set the text that names the brand.
   */
  @NonNull
  public final TextView noticeText;

  @NonNull
  public final MaterialButton logoutButton;

  private FragmentWrongBrandBinding(@NonNull LinearLayout rootView, @NonNull AppBarBinding appbar,
      @NonNull TextView noticeText, @NonNull MaterialButton logoutButton) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.noticeText = noticeText;
    this.logoutButton = logoutButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWrongBrandBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the missing view's id.
    int id;
    missingId: {
      id = R.id.appbar;
      View appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }
      // The include is bound as soon as it is found, before notice_text is looked up.
      AppBarBinding binding_appbar = AppBarBinding.bind(appbar);

      id = R.id.notice_text;
      TextView noticeText = ViewBindings.findChildViewById(rootView, id);
      if (noticeText == null) {
        break missingId;
      }

      id = R.id.logout_button;
      MaterialButton logoutButton = ViewBindings.findChildViewById(rootView, id);
      if (logoutButton == null) {
        break missingId;
      }

      // Reached only when all three views exist; needs a LinearLayout root for the cast.
      return new FragmentWrongBrandBinding((LinearLayout) rootView, binding_appbar, noticeText,
          logoutButton);
    }
    // Turns the failed id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
