/*
 * Wraps the confirm-status dialog layout and exposes its cancel and confirm buttons, two
 * guidelines, note input and label, and progress indicator as typed final fields. Both inflate
 * overloads end in bind. bind looks up each required child by id and either returns a filled
 * instance or throws with the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chainelsbv.ixretec.geldersepoort.R;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputLayout;

public final class BookingDialogConfirmStatusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final Guideline leftPadding;

  @NonNull
  public final TextInputLayout noteInput;

  @NonNull
  public final TextView noteLabel;

  @NonNull
  public final LinearProgressIndicator progressBar;

  @NonNull
  public final Guideline rightPadding;

  private BookingDialogConfirmStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button cancelButton, @NonNull Button confirmButton, @NonNull Guideline leftPadding,
      @NonNull TextInputLayout noteInput, @NonNull TextView noteLabel,
      @NonNull LinearProgressIndicator progressBar, @NonNull Guideline rightPadding) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.leftPadding = leftPadding;
    this.noteInput = noteInput;
    this.noteLabel = noteLabel;
    this.progressBar = progressBar;
    this.rightPadding = rightPadding;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookingDialogConfirmStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookingDialogConfirmStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when the caller asks to attach, so the returned view is the
    // layout root rather than the parent. Attaching, if requested, happens on the next line.
    View root = inflater.inflate(R.layout.booking_dialog_confirm_status, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call fails.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookingDialogConfirmStatusBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // id is set before each lookup, so after a break it still holds the view that was not found.
    // For example, if cancel_button is present but confirm_button is not, the block exits at the
    // second check and the message reports confirm_button.
    missingId: {
      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.left_padding;
      Guideline leftPadding = ViewBindings.findChildViewById(rootView, id);
      if (leftPadding == null) {
        break missingId;
      }

      id = R.id.note_input;
      TextInputLayout noteInput = ViewBindings.findChildViewById(rootView, id);
      if (noteInput == null) {
        break missingId;
      }

      id = R.id.note_label;
      TextView noteLabel = ViewBindings.findChildViewById(rootView, id);
      if (noteLabel == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      LinearProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.right_padding;
      Guideline rightPadding = ViewBindings.findChildViewById(rootView, id);
      if (rightPadding == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout. Any other root type passes every lookup and
      // then fails at this cast.
      return new BookingDialogConfirmStatusBinding((ConstraintLayout) rootView, cancelButton,
          confirmButton, leftPadding, noteInput, noteLabel, progressBar, rightPadding);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
