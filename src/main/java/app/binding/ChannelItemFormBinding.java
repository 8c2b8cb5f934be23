/*
 * Binds the channel_item_form layout, exposing a plain View under active_line alongside an image
 * and a name text. inflate creates the tree, then bind resolves the three children by ID and
 * throws on the first one that is absent.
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

import com.chainelsbv.ixretec.geldersepoort.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChannelItemFormBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so any view class placed under active_line in the layout satisfies the
   * lookup and the assignment.
   */
  @NonNull
  public final View activeLine;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView name;

  private ChannelItemFormBinding(@NonNull ConstraintLayout rootView, @NonNull View activeLine,
      @NonNull ImageView image, @NonNull TextView name) {
    this.rootView = rootView;
    this.activeLine = activeLine;
    this.image = image;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChannelItemFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the view afterwards only on request; parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.channel_item_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChannelItemFormBinding bind(@NonNull View rootView) {
    int id;
    // A break from this block leaves id equal to the lookup that failed, because id is set just
    // before each search.
    missingId: {
      id = R.id.active_line;
      View activeLine = ViewBindings.findChildViewById(rootView, id);
      if (activeLine == null) {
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

      // The root is cast to ConstraintLayout, which throws ClassCastException for any other root
      // type.
      return new ChannelItemFormBinding((ConstraintLayout) rootView, activeLine, image, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name of the absent ID, built from the value left in id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
