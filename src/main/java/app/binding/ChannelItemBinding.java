/*
 * Binds a channel item layout: a ConstraintLayout root holding an active line view, a counter
 * badge, an image and a name. inflate builds the item and calls bind. bind finds each child by id
 * in a fixed order and throws with the resource name of the first one it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chainelsbv.ixretec.geldersepoort.R;

/**
 * A utility class that provides view bindings for layout/channel_item.xml
 */
public final class ChannelItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * activeLine is typed as a plain View, so only View methods such as setVisibility are available
   * on it without a cast.
   */
  @NonNull
  public final View activeLine;

  @NonNull
  public final TextView counterBadge;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView name;

  private ChannelItemBinding(@NonNull ConstraintLayout rootView, @NonNull View activeLine,
      @NonNull TextView counterBadge, @NonNull ImageView image, @NonNull TextView name) {
    this.rootView = rootView;
    this.activeLine = activeLine;
    this.counterBadge = counterBadge;
    this.image = image;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChannelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The item is inflated with parent for layout params but not attached. If attachToParent is
    // true, parent must not be null, because addView is called on it.
    View root = inflater.inflate(R.layout.channel_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChannelItemBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order active_line, counter_badge, image, name decides which id is reported. If
    // both image and name are missing, only image appears in the exception message.
    missingId: {
      id = R.id.active_line;
      View activeLine = ViewBindings.findChildViewById(rootView, id);
      if (activeLine == null) {
        break missingId;
      }

      id = R.id.counter_badge;
      TextView counterBadge = ViewBindings.findChildViewById(rootView, id);
      if (counterBadge == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      return new ChannelItemBinding((ConstraintLayout) rootView, activeLine, counterBadge, image,
          name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
