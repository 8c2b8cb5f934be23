/*
 * Wraps one booking card so callers reach its text and image views through typed fields instead of
 * repeated lookups. inflate builds the view tree from the booking card layout and hands it to
 * bind. bind looks up each required child by id, stops at the first one absent and throws an
 * exception naming it, and otherwise passes all of them to the private constructor. The card
 * itself is both the root and the cardView field, so the two references point to one object.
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

import com.chainelsbv.ixretec.geldersepoort.R;
import com.google.android.material.card.MaterialCardView;

public final class BookingCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView approvalState;

  /**
   * Same object as rootView, since bind casts the root into this field rather than looking up a
   * child.
   */
  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final TextView bookingInfo;

  @NonNull
  public final TextView category;

  @NonNull
  public final ImageView categoryIcon;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView ongoing;

  private BookingCardBinding(@NonNull MaterialCardView rootView, @NonNull TextView approvalState,
      @NonNull MaterialCardView cardView, @NonNull TextView bookingInfo, @NonNull TextView category,
      @NonNull ImageView categoryIcon, @NonNull ImageView image, @NonNull TextView name,
      @NonNull TextView ongoing) {
    this.rootView = rootView;
    this.approvalState = approvalState;
    this.cardView = cardView;
    this.bookingInfo = bookingInfo;
    this.category = category;
    this.categoryIcon = categoryIcon;
    this.image = image;
    this.name = name;
    this.ongoing = ongoing;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * The parent is given to the inflater only so the root gets layout params that fit it.
   * Attachment is done by hand afterwards, so with attachToParent true a null parent fails at
   * addView.
   */
  @NonNull
  public static BookingCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.booking_card_booking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookingCardBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and ends in the exception below.
    int id;
    missingId: {
      id = R.id.approval_state;
      TextView approvalState = ViewBindings.findChildViewById(rootView, id);
      if (approvalState == null) {
        break missingId;
      }

      // The cast runs after the first lookup, so a root that is not a MaterialCardView throws
      // ClassCastException only once approval_state has been found.
      MaterialCardView cardView = (MaterialCardView) rootView;

      id = R.id.booking_info;
      TextView bookingInfo = ViewBindings.findChildViewById(rootView, id);
      if (bookingInfo == null) {
        break missingId;
      }

      id = R.id.category;
      TextView category = ViewBindings.findChildViewById(rootView, id);
      if (category == null) {
        break missingId;
      }

      id = R.id.category_icon;
      ImageView categoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (categoryIcon == null) {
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

      id = R.id.ongoing;
      TextView ongoing = ViewBindings.findChildViewById(rootView, id);
      if (ongoing == null) {
        break missingId;
      }

      return new BookingCardBinding((MaterialCardView) rootView, approvalState, cardView,
          bookingInfo, category, categoryIcon, image, name, ongoing);
    }
    // Reached only after a break. id holds the last id assigned, which is the one whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
