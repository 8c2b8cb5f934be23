/*
 * Binds a card layout rooted in a MaterialCardView, holding cover and logo images, a name, a
 * checkmark text and an overlay view. inflate builds the view tree from the signup_community_card
 * layout and hands it to bind. bind resolves every child by id and throws naming the first id it
 * cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chainelsbv.ixretec.geldersepoort.R;
import com.google.android.material.card.MaterialCardView;

public final class CommunityCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView checkmark;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView name;

  /**
   * Typed as a plain View, so a view of any class under the unselected_overlay id satisfies the
   * lookup.
   */
  @NonNull
  public final View unselectedOverlay;

  private CommunityCardBinding(@NonNull MaterialCardView rootView, @NonNull TextView checkmark,
      @NonNull ImageView cover, @NonNull ImageView logo, @NonNull TextView name,
      @NonNull View unselectedOverlay) {
    this.rootView = rootView;
    this.checkmark = checkmark;
    this.cover = cover;
    this.logo = logo;
    this.name = name;
    this.unselectedOverlay = unselectedOverlay;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the card itself rather than parent,
    // which is the view bind expects. Attaching, when requested, is then done by a separate
    // addView.
    View root = inflater.inflate(R.layout.signup_community_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityCardBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.checkmark;
      TextView checkmark = ViewBindings.findChildViewById(rootView, id);
      if (checkmark == null) {
        break missingId;
      }

      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.unselected_overlay;
      View unselectedOverlay = ViewBindings.findChildViewById(rootView, id);
      if (unselectedOverlay == null) {
        break missingId;
      }

      // This cast fails with a ClassCastException if the bound root is not a MaterialCardView, for
      // instance when bind is called on a view from another layout.
      return new CommunityCardBinding((MaterialCardView) rootView, checkmark, cover, logo, name,
          unselectedOverlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
