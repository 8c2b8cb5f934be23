/*
 * Gives typed access to the five required children of a system channel item whose root is a
 * MaterialCardView. inflate creates the tree and defers to bind. bind checks each id in turn and
 * either returns a binding or throws a NullPointerException naming the first absent id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chainelsbv.ixretec.geldersepoort.R;
import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChannelItemSystemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Typed only as View, so a view of any class with id active_line satisfies the lookup.
   */
  @NonNull
  public final View activeLine;

  @NonNull
  public final TextView counterBadge;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView name;

  private ChannelItemSystemBinding(@NonNull MaterialCardView rootView, @NonNull View activeLine,
      @NonNull TextView counterBadge, @NonNull ImageView icon, @NonNull ImageView image,
      @NonNull TextView name) {
    this.rootView = rootView;
    this.activeLine = activeLine;
    this.counterBadge = counterBadge;
    this.icon = icon;
    this.image = image;
    this.name = name;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChannelItemSystemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached, so the parent supplies layout params without becoming the
    // returned root. Attaching happens next only on request, and then parent must not be null.
    View root = inflater.inflate(R.layout.channel_item_system, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChannelItemSystemBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named.
    int id;
    // A failed lookup leaves this block at once, so no lookup after it runs.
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

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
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

      // The root is cast only here, after every child is found. A root that is not a card but has
      // all five children therefore fails with ClassCastException rather than the missing-id
      // message.
      return new ChannelItemSystemBinding((MaterialCardView) rootView, activeLine, counterBadge, icon,
          image, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
