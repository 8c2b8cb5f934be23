/*
 * Binds the quick-reply dialog layout: two buttons, a text input and a progress indicator under a
 * ConstraintLayout root. The one-argument inflate builds the tree with no parent and hands it to
 * bind, while the three-argument form lets a parent supply layout params. bind checks the ids in
 * order and throws NullPointerException naming the first one it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chainelsbv.ixretec.geldersepoort.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputLayout;

public final class DialogQuickReplyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton closeButton;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextInputLayout input;

  @NonNull
  public final LinearProgressIndicator progressBar;

  @NonNull
  public final MaterialButton sendButton;

  /**
   * Parameter order here differs from the field order above. closeButton and sendButton share a
   * type, so swapping them at the call in bind still compiles but wires each button into the
   * other's field.
   */
  private DialogQuickReplyBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton closeButton, @NonNull MaterialButton sendButton,
      @NonNull TextInputLayout input, @NonNull ConstraintLayout container,
      @NonNull LinearProgressIndicator progressBar) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.sendButton = sendButton;
    this.input = input;
    this.container = container;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogQuickReplyBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater ignores the root's layout_ width and height attributes, and
    // nothing gets attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogQuickReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_quick_reply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogQuickReplyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.actionCloseQuickReply;
      MaterialButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.actionSendQuickReply;
      MaterialButton sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.inputQuickReply;
      TextInputLayout input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      // container is the root itself, not a looked-up child, so it cannot be missing and is the
      // same object that getRoot returns. A root that is not a ConstraintLayout throws
      // ClassCastException here, before the progress bar is checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.progress_bar;
      LinearProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new DialogQuickReplyBinding((ConstraintLayout) rootView, closeButton, sendButton,
          input, container, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
