/*
 * Wraps an existing lock settings screen and exposes its views as typed fields: a nested app bar
 * binding, guidelines, icons, a button container with a login button, status and title texts, a
 * Group, and a ViewPager2 with its circle indicator. bind() is the only entry point. It resolves
 * the app bar and its toolbar first, then thirteen further child ids in alphabetical order, and
 * builds the holder only if all are present. Any missing id ends the lookup with a
 * NullPointerException naming it.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewpager2.widget.ViewPager2;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chainelsbv.ixretec.geldersepoort.R;
import com.google.android.material.button.MaterialButton;

import me.relex.circleindicator.CircleIndicator3;

public final class SaltoLockSettingsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot(), which returns it already typed as
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holding the nested binding lets callers reach the toolbar as appbar.toolbar without a second
   * lookup.
   */
  @NonNull
  public final AppBarBinding appbar;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final ImageView iconBackground;

  @NonNull
  public final ImageView iconSaltoLock;

  /**
   * A ConstraintLayout found among the root's descendants. It is a separate view from the root,
   * even though both have the same type.
   */
  @NonNull
  public final ConstraintLayout lockButtonContainer;

  @NonNull
  public final MaterialButton login;

  @NonNull
  public final TextView poweredByText;

  @NonNull
  public final ImageView saltoIcon;

  /**
   * A Group only controls the visibility of the views it references and draws nothing itself. It
   * is still looked up and must exist, or binding fails.
   */
  @NonNull
  public final Group saltoLockGroupContainer;

  /**
   * Nothing in this class connects the indicator to viewPagerSettingSaltoDevice; both are only
   * held as references.
   */
  @NonNull
  public final CircleIndicator3 slidesIndicator;

  @NonNull
  public final TextView textTitleSaltoLock;

  @NonNull
  public final TextView unlockingState;

  @NonNull
  public final ViewPager2 viewPagerSettingSaltoDevice;

  private SaltoLockSettingsBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarBinding appbar,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull ImageView iconBackground, @NonNull ImageView iconSaltoLock,
      @NonNull ConstraintLayout lockButtonContainer, @NonNull MaterialButton login,
      @NonNull TextView poweredByText, @NonNull ImageView saltoIcon,
      @NonNull Group saltoLockGroupContainer, @NonNull CircleIndicator3 slidesIndicator,
      @NonNull TextView textTitleSaltoLock, @NonNull TextView unlockingState,
      @NonNull ViewPager2 viewPagerSettingSaltoDevice) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.iconBackground = iconBackground;
    this.iconSaltoLock = iconSaltoLock;
    this.lockButtonContainer = lockButtonContainer;
    this.login = login;
    this.poweredByText = poweredByText;
    this.saltoIcon = saltoIcon;
    this.saltoLockGroupContainer = saltoLockGroupContainer;
    this.slidesIndicator = slidesIndicator;
    this.textTitleSaltoLock = textTitleSaltoLock;
    this.unlockingState = unlockingState;
    this.viewPagerSettingSaltoDevice = viewPagerSettingSaltoDevice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SaltoLockSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.appbar;
      View appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }
      // Delegation happens before the other lookups. A missing toolbar throws from AppBarBinding
      // naming toolbar, even if later ids such as login are also missing, and a non-AppBarLayout
      // app bar throws ClassCastException there.
      AppBarBinding binding_appbar = AppBarBinding.bind(appbar);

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

      id = R.id.icon_background;
      ImageView iconBackground = ViewBindings.findChildViewById(rootView, id);
      if (iconBackground == null) {
        break missingId;
      }

      id = R.id.icon_salto_lock;
      ImageView iconSaltoLock = ViewBindings.findChildViewById(rootView, id);
      if (iconSaltoLock == null) {
        break missingId;
      }

      id = R.id.lock_button_container;
      ConstraintLayout lockButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (lockButtonContainer == null) {
        break missingId;
      }

      id = R.id.login;
      MaterialButton login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = R.id.powered_by_text;
      TextView poweredByText = ViewBindings.findChildViewById(rootView, id);
      if (poweredByText == null) {
        break missingId;
      }

      id = R.id.salto_icon;
      ImageView saltoIcon = ViewBindings.findChildViewById(rootView, id);
      if (saltoIcon == null) {
        break missingId;
      }

      id = R.id.salto_lock_group_container;
      Group saltoLockGroupContainer = ViewBindings.findChildViewById(rootView, id);
      if (saltoLockGroupContainer == null) {
        break missingId;
      }

      id = R.id.slides_indicator;
      CircleIndicator3 slidesIndicator = ViewBindings.findChildViewById(rootView, id);
      if (slidesIndicator == null) {
        break missingId;
      }

      id = R.id.text_title_salto_lock;
      TextView textTitleSaltoLock = ViewBindings.findChildViewById(rootView, id);
      if (textTitleSaltoLock == null) {
        break missingId;
      }

      id = R.id.unlocking_state;
      TextView unlockingState = ViewBindings.findChildViewById(rootView, id);
      if (unlockingState == null) {
        break missingId;
      }

      id = R.id.view_pager_setting_salto_device;
      ViewPager2 viewPagerSettingSaltoDevice = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerSettingSaltoDevice == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, which matches the lookup order. The
      // root cast comes last, so a non-ConstraintLayout root is only detected after all children
      // were found.
      return new SaltoLockSettingsBinding((ConstraintLayout) rootView, binding_appbar,
          guidelineEnd, guidelineStart, iconBackground, iconSaltoLock, lockButtonContainer, login,
          poweredByText, saltoIcon, saltoLockGroupContainer, slidesIndicator, textTitleSaltoLock,
          unlockingState, viewPagerSettingSaltoDevice);
    }
    // getResourceName turns the id into its package:type/name form, so a missing login button is
    // reported by name rather than as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
