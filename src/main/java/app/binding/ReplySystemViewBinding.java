/*
 * Binds a system reply row: a creation time label, an icon, the reply text and a LinearLayout
 * container, all under a ConstraintLayout root that also serves as contentLayout. inflate builds
 * the layout and calls bind. bind resolves each id in order and throws a NullPointerException
 * naming the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chainelsbv.ixretec.geldersepoort.R;

public final class ReplySystemViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView createdAt;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView replyContent;

  /**
   * Found by the camel-case id systemReplyContainer, while the other ids in this layout use
   * underscores.
   */
  @NonNull
  public final LinearLayout systemReplyContainer;

  private ReplySystemViewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView createdAt,
      @NonNull ImageView icon, @NonNull ConstraintLayout contentLayout,
      @NonNull TextView replyContent, @NonNull LinearLayout systemReplyContainer) {
    this.rootView = rootView;
    this.createdAt = createdAt;
    this.icon = icon;
    this.contentLayout = contentLayout;
    this.replyContent = replyContent;
    this.systemReplyContainer = systemReplyContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The row is inflated detached and added by hand only when attachToParent is true. The returned
   * binding therefore always wraps the row itself.
   */
  @NonNull
  public static ReplySystemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.reply_system_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReplySystemViewBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.created_at;
      TextView createdAt = ViewBindings.findChildViewById(rootView, id);
      if (createdAt == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // Taken from the root without a lookup. It is assigned after icon is found but before
      // reply_content is searched, so a wrong root type throws ClassCastException at this point.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.reply_content;
      TextView replyContent = ViewBindings.findChildViewById(rootView, id);
      if (replyContent == null) {
        break missingId;
      }

      id = R.id.systemReplyContainer;
      LinearLayout systemReplyContainer = ViewBindings.findChildViewById(rootView, id);
      if (systemReplyContainer == null) {
        break missingId;
      }

      // Example: if only systemReplyContainer is missing, id holds R.id.systemReplyContainer when
      // the block is left, and the message ends with its resource name.
      return new ReplySystemViewBinding((ConstraintLayout) rootView, createdAt, icon, contentLayout,
          replyContent, systemReplyContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
