/*
 * Gives typed fields for the eleven views of salto_fragment_unlock below a ConstraintLayout root:
 * a MaterialToolbar, two status TextViews, a CircularProgressIndicator, four ImageViews, a
 * ConstraintLayout Group and two MaterialButtons. Only bind is offered, so the caller supplies an
 * already inflated root. bind searches for each view in field order and stops at the first one
 * absent, throwing a NullPointerException carrying its resource name. When all are found it
 * returns an immutable binding over them.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chainelsbv.ixretec.geldersepoort.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * The views of the lock screen (salto_fragment_unlock): its toolbar, the status texts, the lock
 * icon over its background, the two result animations and the back/retry buttons.
 */
public final class SaltoFragmentUnlockBinding implements ViewBinding {
  /**
   * Private; reachable only through getRoot, typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView statusTitle;

  @NonNull
  public final TextView unlockingState;

  @NonNull
  public final CircularProgressIndicator progressBarRegistrationSalto;

  @NonNull
  public final ImageView iconSaltoLock;

  @NonNull
  public final ImageView iconBackground;

  @NonNull
  public final ImageView animationNegative;

  @NonNull
  public final ImageView animationPositive;

  /**
   * A ConstraintLayout helper view that draws nothing itself and is looked up by id like the
   * others.
   */
  @NonNull
  public final Group buttonsGroup;

  @NonNull
  public final MaterialButton backButton;

  @NonNull
  public final MaterialButton retryButton;

  private SaltoFragmentUnlockBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialToolbar toolbar,
      @NonNull TextView statusTitle,
      @NonNull TextView unlockingState,
      @NonNull CircularProgressIndicator progressBarRegistrationSalto,
      @NonNull ImageView iconSaltoLock,
      @NonNull ImageView iconBackground,
      @NonNull ImageView animationNegative,
      @NonNull ImageView animationPositive,
      @NonNull Group buttonsGroup,
      @NonNull MaterialButton backButton,
      @NonNull MaterialButton retryButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.statusTitle = statusTitle;
    this.unlockingState = unlockingState;
    this.progressBarRegistrationSalto = progressBarRegistrationSalto;
    this.iconSaltoLock = iconSaltoLock;
    this.iconBackground = iconBackground;
    this.animationNegative = animationNegative;
    this.animationPositive = animationPositive;
    this.buttonsGroup = buttonsGroup;
    this.backButton = backButton;
    this.retryButton = retryButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run in field order and stop at the first missing id, which is the one named in the
   * exception.
   */
  @NonNull
  public static SaltoFragmentUnlockBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id before searching, so after any break id is the view that was not found.
    missingId: {
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.status_title;
      TextView statusTitle = ViewBindings.findChildViewById(rootView, id);
      if (statusTitle == null) {
        break missingId;
      }

      id = R.id.unlocking_state;
      TextView unlockingState = ViewBindings.findChildViewById(rootView, id);
      if (unlockingState == null) {
        break missingId;
      }

      id = R.id.progress_bar_registration_salto;
      // The result is assigned to a CircularProgressIndicator local, so a view with this id of
      // another type raises ClassCastException.
      CircularProgressIndicator progressBarRegistrationSalto = ViewBindings.findChildViewById(rootView, id);
      if (progressBarRegistrationSalto == null) {
        break missingId;
      }

      id = R.id.icon_salto_lock;
      ImageView iconSaltoLock = ViewBindings.findChildViewById(rootView, id);
      if (iconSaltoLock == null) {
        break missingId;
      }

      id = R.id.icon_background;
      ImageView iconBackground = ViewBindings.findChildViewById(rootView, id);
      if (iconBackground == null) {
        break missingId;
      }

      id = R.id.animation_negative;
      ImageView animationNegative = ViewBindings.findChildViewById(rootView, id);
      if (animationNegative == null) {
        break missingId;
      }

      id = R.id.animation_positive;
      ImageView animationPositive = ViewBindings.findChildViewById(rootView, id);
      if (animationPositive == null) {
        break missingId;
      }

      id = R.id.buttons_group;
      Group buttonsGroup = ViewBindings.findChildViewById(rootView, id);
      if (buttonsGroup == null) {
        break missingId;
      }

      // back_button and retry_button are the last two lookups; a layout lacking only retry_button
      // has already resolved the other ten views before failing.
      id = R.id.back_button;
      MaterialButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.retry_button;
      MaterialButton retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed; the cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new SaltoFragmentUnlockBinding((ConstraintLayout) rootView, toolbar, statusTitle, unlockingState, progressBarRegistrationSalto, iconSaltoLock, iconBackground, animationNegative, animationPositive, buttonsGroup, backButton, retryButton);
    }
    // Example: if animation_positive is absent, the seven earlier lookups succeed and id is
    // R.id.animation_positive. The message is then Missing required view with ID: plus its
    // package:id/animation_positive name; an id these resources do not know throws
    // Resources.NotFoundException here instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
