/*
 * Binds a notification item: a company image, text content, a time label and a view button, all
 * under a ConstraintLayout root. inflate creates the layout and calls bind. bind finds the four
 * children by id in a fixed order and takes contentLayout from the root itself. It throws a
 * NullPointerException naming the first id it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chainelsbv.ixretec.geldersepoort.R;

public final class MembershipNotificationViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView companyImage;

  /**
   * Holds the root, not a separate child, so contentLayout and getRoot refer to the same view.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * The TextView found by textViewContent. Keep it distinct from contentLayout, which is the root
   * container.
   */
  @NonNull
  public final TextView content;

  @NonNull
  public final TextView time;

  @NonNull
  public final Button viewButton;

  private MembershipNotificationViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView companyImage, @NonNull ConstraintLayout contentLayout,
      @NonNull TextView content, @NonNull TextView time, @NonNull Button viewButton) {
    this.rootView = rootView;
    this.companyImage = companyImage;
    this.contentLayout = contentLayout;
    this.content = content;
    this.time = time;
    this.viewButton = viewButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MembershipNotificationViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.membership_notification_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MembershipNotificationViewBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the error.
    int id;
    missingId: {
      // Field names differ from the ids: companyImage comes from imageViewCompany, content from
      // textViewContent and time from textViewTime. The error message names the id, not the field.
      id = R.id.imageViewCompany;
      ImageView companyImage = ViewBindings.findChildViewById(rootView, id);
      if (companyImage == null) {
        break missingId;
      }

      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.textViewContent;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.textViewTime;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // If the button is the only missing view, the three views found above are dropped and no
      // binding is returned.
      id = R.id.view_button;
      Button viewButton = ViewBindings.findChildViewById(rootView, id);
      if (viewButton == null) {
        break missingId;
      }

      return new MembershipNotificationViewBinding((ConstraintLayout) rootView, companyImage,
          contentLayout, content, time, viewButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
