/*
 * Binds a pager layout rooted in a ConstraintLayout: a ViewPager, its circle indicator and two
 * navigation image buttons. bind checks each child id in turn and throws a NullPointerException
 * naming the first absent one; otherwise it returns an instance built by the private constructor.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.chainelsbv.ixretec.geldersepoort.R;

import me.relex.circleindicator.CircleIndicator;

public final class AttachmentPagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object getRoot returns, because bind takes it from rootView itself instead
   * of looking it up by id.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ViewPager attachmentPager;

  @NonNull
  public final CircleIndicator attachmentPagerIndicator;

  @NonNull
  public final ImageButton leftNav;

  @NonNull
  public final ImageButton rightNav;

  private AttachmentPagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ViewPager attachmentPager,
      @NonNull CircleIndicator attachmentPagerIndicator, @NonNull ImageButton leftNav,
      @NonNull ImageButton rightNav) {
    this.rootView = rootView;
    this.container = container;
    this.attachmentPager = attachmentPager;
    this.attachmentPagerIndicator = attachmentPagerIndicator;
    this.leftNav = leftNav;
    this.rightNav = rightNav;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttachmentPagerBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout fails with a
      // ClassCastException before a missing child can be reported. The container never goes
      // through the missing-id path.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.attachmentPager;
      ViewPager attachmentPager = ViewBindings.findChildViewById(rootView, id);
      if (attachmentPager == null) {
        break missingId;
      }

      id = R.id.attachmentPagerIndicator;
      CircleIndicator attachmentPagerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (attachmentPagerIndicator == null) {
        break missingId;
      }

      // Both navigation buttons are ImageButton and are passed to the constructor by position, so
      // leftNav and rightNav must stay in constructor order or they swap silently.
      id = R.id.left_nav;
      ImageButton leftNav = ViewBindings.findChildViewById(rootView, id);
      if (leftNav == null) {
        break missingId;
      }

      id = R.id.right_nav;
      ImageButton rightNav = ViewBindings.findChildViewById(rootView, id);
      if (rightNav == null) {
        break missingId;
      }

      return new AttachmentPagerBinding((ConstraintLayout) rootView, container, attachmentPager,
          attachmentPagerIndicator, leftNav, rightNav);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
