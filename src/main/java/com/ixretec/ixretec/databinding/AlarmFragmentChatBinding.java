/*
 * Wraps an inflated alarm chat layout whose root is a LinearLayout and exposes its views as final
 * fields. bind looks each view up by id in a fixed order and binds the included app bar through
 * its own binding. It then either builds the object in one step or throws, naming the first id it
 * could not find.
 */
package com.ixretec.ixretec.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding.AppBarBinding;

import com.chainelsbv.ixretec.geldersepoort.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Typed handles to the views of alarm_fragment_chat: the app bar, the message list, the
 * "on my way" button and the reply row with its text field and send button.
 */
public final class AlarmFragmentChatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarBinding appbar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialButton onMyWayBtn;

  @NonNull
  public final LinearLayout linearLayoutReply;

  @NonNull
  public final TextInputEditText editTextReply;

  @NonNull
  public final MaterialButton replyAlarmBtn;

  /**
   * Private, so instances come only from bind, after every required view has been found.
   */
  private AlarmFragmentChatBinding(@NonNull LinearLayout rootView, @NonNull AppBarBinding appbar,
      @NonNull RecyclerView recyclerView, @NonNull MaterialButton onMyWayBtn,
      @NonNull LinearLayout linearLayoutReply, @NonNull TextInputEditText editTextReply,
      @NonNull MaterialButton replyAlarmBtn) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.recyclerView = recyclerView;
    this.onMyWayBtn = onMyWayBtn;
    this.linearLayoutReply = linearLayoutReply;
    this.editTextReply = editTextReply;
    this.replyAlarmBtn = replyAlarmBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlarmFragmentChatBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after any break it still holds the id of the view that was
    // not found.
    int id;
    missingId: {
      id = R.id.appbar;
      // findChildViewById searches the views below rootView, not rootView itself, and gives null
      // when no view carries the id.
      View appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }
      // The include's own root is handed to AppBarBinding as soon as it is found, before the
      // remaining lookups run.
      AppBarBinding binding_appbar = AppBarBinding.bind(appbar);

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.on_my_way_btn;
      MaterialButton onMyWayBtn = ViewBindings.findChildViewById(rootView, id);
      if (onMyWayBtn == null) {
        break missingId;
      }

      id = R.id.linear_layout_reply;
      LinearLayout linearLayoutReply = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutReply == null) {
        break missingId;
      }

      id = R.id.edit_text_reply;
      TextInputEditText editTextReply = ViewBindings.findChildViewById(rootView, id);
      if (editTextReply == null) {
        break missingId;
      }

      id = R.id.reply_alarm_btn;
      MaterialButton replyAlarmBtn = ViewBindings.findChildViewById(rootView, id);
      if (replyAlarmBtn == null) {
        break missingId;
      }

      // The root must be a LinearLayout; a layout with another root type fails this cast with a
      // ClassCastException.
      return new AlarmFragmentChatBinding((LinearLayout) rootView, binding_appbar, recyclerView,
          onMyWayBtn, linearLayoutReply, editTextReply, replyAlarmBtn);
    }
    // Reached only through a break; getResourceName turns the int id into its package:id/name form
    // so the message names the missing view, e.g. the reply button when reply_alarm_btn is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
