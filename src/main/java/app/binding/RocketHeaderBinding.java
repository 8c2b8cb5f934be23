/*
 * Wraps an existing header view and exposes its included app bar as a nested AppBarBinding, plus a
 * back button, two guidelines, an image, and title and subtitle texts. bind() is the only entry
 * point. It resolves the app bar first, delegates to AppBarBinding.bind for the toolbar, then
 * resolves the remaining children in order, throwing on the first missing id.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.chainelsbv.ixretec.geldersepoort.R;
import com.google.android.material.button.MaterialButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RocketHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is a nested binding rather than a view, so callers reach the toolbar as appbar.toolbar
   * and the app bar view through appbar.getRoot().
   */
  @NonNull
  public final AppBarBinding appbar;

  @NonNull
  public final MaterialButton backButton;

  @NonNull
  public final Guideline marginLeft;

  @NonNull
  public final Guideline marginRight;

  @NonNull
  public final ImageView rocket;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private RocketHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarBinding appbar,
      @NonNull MaterialButton backButton, @NonNull Guideline marginLeft,
      @NonNull Guideline marginRight, @NonNull ImageView rocket, @NonNull TextView subtitle,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.backButton = backButton;
    this.marginLeft = marginLeft;
    this.marginRight = marginRight;
    this.rocket = rocket;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RocketHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.appbar;
      // Found as a plain View because its type is checked later by AppBarBinding.bind, whose cast
      // throws ClassCastException if the included root isn't an AppBarLayout.
      View appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }
      // Delegation happens before the other lookups. A toolbar missing inside the app bar
      // therefore throws from AppBarBinding naming toolbar, even if views later in this list are
      // also missing.
      AppBarBinding binding_appbar = AppBarBinding.bind(appbar);

      id = R.id.back_button;
      MaterialButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.margin_left;
      Guideline marginLeft = ViewBindings.findChildViewById(rootView, id);
      if (marginLeft == null) {
        break missingId;
      }

      id = R.id.margin_right;
      Guideline marginRight = ViewBindings.findChildViewById(rootView, id);
      if (marginRight == null) {
        break missingId;
      }

      id = R.id.rocket;
      ImageView rocket = ViewBindings.findChildViewById(rootView, id);
      if (rocket == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. This cast is the last step, so it fails with
      // ClassCastException only after every child was found.
      return new RocketHeaderBinding((ConstraintLayout) rootView, binding_appbar, backButton,
          marginLeft, marginRight, rocket, subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
