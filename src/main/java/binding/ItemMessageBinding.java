package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chainelsbv.ixretec.geldersepoort.R;

/**
 * Views of item_message: a message card shown above the journal's list. The root is the card
 * background itself, so cardBackground and the root are the same view.
 */
public final class ItemMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cardBackground;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView pinnedBy;

  @NonNull
  public final TextView title;

  private ItemMessageBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout cardBackground,
      @NonNull TextView content, @NonNull TextView pinnedBy, @NonNull TextView title) {
    this.rootView = rootView;
    this.cardBackground = cardBackground;
    this.content = content;
    this.pinnedBy = pinnedBy;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      LinearLayout cardBackground = (LinearLayout) rootView;

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.pinned_by;
      TextView pinnedBy = ViewBindings.findChildViewById(rootView, id);
      if (pinnedBy == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemMessageBinding((LinearLayout) rootView, cardBackground, content, pinnedBy, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
