/*
 * Binds a notice card whose root is a MaterialCardView holding a left border, an icon, a content
 * frame and a wrapper layout. inflate builds the card and calls bind. bind finds four children by
 * id, throws on the first one missing, and reuses the root itself as the card reference.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chainelsbv.ixretec.geldersepoort.R;
import com.google.android.material.card.MaterialCardView;

public final class NoticeViewBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final View borderLeft;

  @NonNull
  public final ImageView icon;

  /**
   * Same object as rootView and getRoot. It is not a child, so it is never looked up and can never
   * be reported missing.
   */
  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final FrameLayout noticeContent;

  @NonNull
  public final ConstraintLayout noticeWrapper;

  private NoticeViewBinding(@NonNull MaterialCardView rootView, @NonNull View borderLeft,
      @NonNull ImageView icon, @NonNull MaterialCardView cardView,
      @NonNull FrameLayout noticeContent, @NonNull ConstraintLayout noticeWrapper) {
    this.rootView = rootView;
    this.borderLeft = borderLeft;
    this.icon = icon;
    this.cardView = cardView;
    this.noticeContent = noticeContent;
    this.noticeWrapper = noticeWrapper;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static NoticeViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params; the card is attached below only if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.notice_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoticeViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.border_left;
      View borderLeft = ViewBindings.findChildViewById(rootView, id);
      if (borderLeft == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // No lookup happens here, so id keeps R.id.icon. A root that is not a MaterialCardView
      // throws ClassCastException rather than the missing-view error.
      MaterialCardView cardView = (MaterialCardView) rootView;

      id = R.id.notice_content;
      FrameLayout noticeContent = ViewBindings.findChildViewById(rootView, id);
      if (noticeContent == null) {
        break missingId;
      }

      id = R.id.notice_wrapper;
      ConstraintLayout noticeWrapper = ViewBindings.findChildViewById(rootView, id);
      if (noticeWrapper == null) {
        break missingId;
      }

      // Passes the same cast root twice, once as rootView and once as cardView.
      return new NoticeViewBinding((MaterialCardView) rootView, borderLeft, icon, cardView,
          noticeContent, noticeWrapper);
    }
    // id holds the last lookup attempted; for example, a missing notice_wrapper is reported only
    // after the three earlier steps pass.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
