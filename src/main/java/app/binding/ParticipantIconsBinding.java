/*
 * Holds references to two ImageViews, found under ids entity and user, inside a ConstraintLayout
 * root. bind checks entity first and then user, and throws a NullPointerException naming the first
 * missing id. There is no inflate method, so callers pass an already inflated view.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chainelsbv.ixretec.geldersepoort.R;

public final class ParticipantIconsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView entityIcon;

  @NonNull
  public final ImageView userIcon;

  private ParticipantIconsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView entityIcon, @NonNull ImageView userIcon) {
    this.rootView = rootView;
    this.entityIcon = entityIcon;
    this.userIcon = userIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParticipantIconsBinding bind(@NonNull View rootView) {
    // Leaving the block reports the id that was looked up last as missing.
    int id;
    missingId: {
      id = R.id.entity;
      ImageView entityIcon = ViewBindings.findChildViewById(rootView, id);
      if (entityIcon == null) {
        break missingId;
      }

      id = R.id.user;
      ImageView userIcon = ViewBindings.findChildViewById(rootView, id);
      if (userIcon == null) {
        break missingId;
      }

      // Reached only when both icons exist. The root must itself be a ConstraintLayout or the cast
      // throws.
      return new ParticipantIconsBinding((ConstraintLayout) rootView, entityIcon, userIcon);
    }
    // If both ids are missing, only entity is reported, because the block is left at the first
    // failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
