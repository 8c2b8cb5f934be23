/*
 * Binds a screen made of a ConstraintLayout with an included app bar, two MaterialButtons, two
 * guidelines, an image and two texts. The class offers bind but no inflate, so it wraps a
 * hierarchy that has already been inflated. bind checks the eight children in order and throws at
 * the first one missing, naming its id. The app bar is stored as its own nested binding rather
 * than as a raw view, so callers reach its parts through that object.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chainelsbv.ixretec.geldersepoort.R;
import com.google.android.material.button.MaterialButton;

public final class EnablePermissionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the nested binding built from the appbar child, not the child view itself; getRoot on
   * this object returns the outer ConstraintLayout.
   */
  @NonNull
  public final AppBarBinding appbar;

  @NonNull
  public final MaterialButton buttonOpenHomeFragment;

  @NonNull
  public final MaterialButton buttonOpenPreviousFragment;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final ImageView imageEnablePermissions;

  @NonNull
  public final TextView textSubtitleEnablePermissions;

  @NonNull
  public final TextView textTitleEnablePermissions;

  private EnablePermissionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarBinding appbar, @NonNull MaterialButton buttonOpenHomeFragment,
      @NonNull MaterialButton buttonOpenPreviousFragment, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull ImageView imageEnablePermissions,
      @NonNull TextView textSubtitleEnablePermissions, @NonNull TextView textTitleEnablePermissions) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.buttonOpenHomeFragment = buttonOpenHomeFragment;
    this.buttonOpenPreviousFragment = buttonOpenPreviousFragment;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.imageEnablePermissions = imageEnablePermissions;
    this.textSubtitleEnablePermissions = textSubtitleEnablePermissions;
    this.textTitleEnablePermissions = textTitleEnablePermissions;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Entry point for a root that is already inflated. All eight children must be present below
   * rootView.
   */
  @NonNull
  public static EnablePermissionsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.appbar;
      // Found as a plain View because AppBarBinding is not a View type. The null check has to come
      // first so that a missing bar is reported under the appbar id.
      View appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }
      // Runs before the later lookups, so the nested binding is created even when a later view
      // turns out to be missing and bind throws.
      AppBarBinding binding_appbar = AppBarBinding.bind(appbar);

      id = R.id.button_open_home_fragment;
      MaterialButton buttonOpenHomeFragment = ViewBindings.findChildViewById(rootView, id);
      if (buttonOpenHomeFragment == null) {
        break missingId;
      }

      id = R.id.button_open_previous_fragment;
      MaterialButton buttonOpenPreviousFragment = ViewBindings.findChildViewById(rootView, id);
      if (buttonOpenPreviousFragment == null) {
        break missingId;
      }

      // Guidelines are ordinary children here: if one is absent from the layout, bind throws just
      // as it does for a visible view.
      id = R.id.guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.image_enable_permissions;
      ImageView imageEnablePermissions = ViewBindings.findChildViewById(rootView, id);
      if (imageEnablePermissions == null) {
        break missingId;
      }

      id = R.id.text_subtitle_enable_permissions;
      TextView textSubtitleEnablePermissions = ViewBindings.findChildViewById(rootView, id);
      if (textSubtitleEnablePermissions == null) {
        break missingId;
      }

      id = R.id.text_title_enable_permissions;
      TextView textTitleEnablePermissions = ViewBindings.findChildViewById(rootView, id);
      if (textTitleEnablePermissions == null) {
        break missingId;
      }

      // Throws ClassCastException if the screen's root is not a ConstraintLayout.
      return new EnablePermissionsBinding((ConstraintLayout) rootView, binding_appbar,
          buttonOpenHomeFragment, buttonOpenPreviousFragment, guidelineEnd, guidelineStart,
          imageEnablePermissions, textSubtitleEnablePermissions, textTitleEnablePermissions);
    }
    // Holds the id of the failing lookup. For example, if guideline_start is missing while
    // guideline_end exists, id was last set to guideline_start, and that id is the one named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
