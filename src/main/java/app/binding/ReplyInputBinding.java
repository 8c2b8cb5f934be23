/*
 * Binds a reply input row with a LinearLayout root. It holds an edit text, a send button with a
 * progress bar, a wrapping constraint layout and a nested binding for the profile icon view. bind
 * looks the children up in a fixed order and builds the nested binding from the profile view. It
 * either returns the full binding or throws naming the first missing id.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chainelsbv.ixretec.geldersepoort.R;

public final class ReplyInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText replyEditText;

  /**
   * Holds the nested binding, not the raw imageViewProfile view.
   */
  @NonNull
  public final ParticipantIconsBinding profileImage;

  /**
   * Same object as rootView. It is taken from the root itself, so it cannot be missing.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ConstraintLayout replyWrapper;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageButton submitButton;

  private ReplyInputBinding(@NonNull LinearLayout rootView, @NonNull EditText replyEditText,
      @NonNull ParticipantIconsBinding profileImage, @NonNull LinearLayout container,
      @NonNull ConstraintLayout replyWrapper, @NonNull ProgressBar progressBar,
      @NonNull ImageButton submitButton) {
    this.rootView = rootView;
    this.replyEditText = replyEditText;
    this.profileImage = profileImage;
    this.container = container;
    this.replyWrapper = replyWrapper;
    this.progressBar = progressBar;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReplyInputBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // If editTextReply is found but imageViewProfile is not, id is R.id.imageViewProfile at the
    // break and no nested binding is attempted.
    missingId: {
      id = R.id.editTextReply;
      EditText replyEditText = ViewBindings.findChildViewById(rootView, id);
      if (replyEditText == null) {
        break missingId;
      }

      id = R.id.imageViewProfile;
      View imageViewProfile = ViewBindings.findChildViewById(rootView, id);
      if (imageViewProfile == null) {
        break missingId;
      }
      // Runs only after the profile view was found and before the lookups that follow. Anything it
      // throws therefore surfaces ahead of a missing replyWrapper or any later view.
      ParticipantIconsBinding profileImage = ParticipantIconsBinding.bind(imageViewProfile);

      // The root must be a LinearLayout, or this cast throws ClassCastException before
      // replyWrapper is searched.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.linearLayoutReplyWrapper;
      ConstraintLayout replyWrapper = ViewBindings.findChildViewById(rootView, id);
      if (replyWrapper == null) {
        break missingId;
      }

      id = R.id.progressBarSendReply;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.replySubmitBtn;
      ImageButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed. It reuses the same root cast as container.
      return new ReplyInputBinding((LinearLayout) rootView, replyEditText, profileImage, container,
          replyWrapper, progressBar, submitButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
