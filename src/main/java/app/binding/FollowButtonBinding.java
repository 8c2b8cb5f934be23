/*
 * Binds the two buttons of the follow control, one for the follow state and one for the following
 * state, each found under its own id inside a LinearLayout root. inflate builds the follow button
 * layout and passes it to bind. bind fails with the name of the first missing button.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chainelsbv.ixretec.geldersepoort.R;
import com.google.android.material.button.MaterialButton;

public final class FollowButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up by R.id.btn_state_follow, while followingButton uses R.id.btn_state_following; the
   * field names do not match the ids.
   */
  @NonNull
  public final MaterialButton followButton;

  @NonNull
  public final MaterialButton followingButton;

  private FollowButtonBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton followButton,
      @NonNull MaterialButton followingButton) {
    this.rootView = rootView;
    this.followButton = followButton;
    this.followingButton = followingButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FollowButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.follow_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FollowButtonBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and ends in the exception below.
    int id;
    // Both buttons are required, and followButton is checked first, so if neither exists the
    // message names btn_state_follow.
    missingId: {
      id = R.id.btn_state_follow;
      MaterialButton followButton = ViewBindings.findChildViewById(rootView, id);
      if (followButton == null) {
        break missingId;
      }

      id = R.id.btn_state_following;
      MaterialButton followingButton = ViewBindings.findChildViewById(rootView, id);
      if (followingButton == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both lookups succeed.
      return new FollowButtonBinding((LinearLayout) rootView, followButton, followingButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
