/*
 * Binds a card layout whose root is a MaterialCardView, giving typed access to two images and two
 * text views. inflate builds it from a layout resource, and bind checks the four children in
 * order, throwing with the first missing ID's resource name. The card field and getRoot both
 * return the root itself.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.chainelsbv.ixretec.geldersepoort.R;

public final class RequestCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView name;

  /**
   * This is the root view again, obtained by a cast in bind, not a separate child.
   */
  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final TextView summary;

  private RequestCardBinding(@NonNull MaterialCardView rootView, @NonNull ImageView icon,
      @NonNull ImageView image, @NonNull TextView name, @NonNull MaterialCardView card,
      @NonNull TextView summary) {
    this.rootView = rootView;
    this.icon = icon;
    this.image = image;
    this.name = name;
    this.card = card;
    this.summary = summary;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RequestCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The fully qualified R here is the same class as the imported R, so this resolves exactly as
    // a plain R.layout reference would.
    View root = inflater.inflate(com.chainelsbv.ixretec.geldersepoort.R.layout.requests_card_form,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RequestCardBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the missing one.
    int id;
    missingId: {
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

      // name is checked before the root is cast to card, so a missing name is reported even when
      // the root has the wrong type.
      id = com.chainelsbv.ixretec.geldersepoort.R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // A root that is not a MaterialCardView throws ClassCastException here, after icon, image
      // and name were found but before summary is checked.
      MaterialCardView card = (MaterialCardView) rootView;

      id = com.chainelsbv.ixretec.geldersepoort.R.id.summary;
      TextView summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      return new RequestCardBinding((MaterialCardView) rootView, icon, image, name, card, summary);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
