/*
 * Holds typed references to the views of one bookable card layout, so callers look each id up only
 * once. inflate creates the view tree and hands its root to bind, or a caller passes an existing
 * tree to bind directly. bind checks each required child in a fixed order and builds the object
 * only when all of them are present. Otherwise it throws, naming the first missing id. The three
 * slot entries are nested bindings built from their own views, so each nested bind runs inside
 * this one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;

import com.chainelsbv.ixretec.geldersepoort.R;
import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Every field is final and is set once by the private constructor, which only bind reaches.
 */
public final class BookableCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final TextView bookableInfo;

  @NonNull
  public final TextView bookablePricing;

  @NonNull
  public final TextView category;

  @NonNull
  public final ImageView categoryIcon;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView name;

  /**
   * Nested binding over the view with id slot1; slot2 and slot3 follow the same pattern.
   */
  @NonNull
  public final TextViewBinding slot1;

  @NonNull
  public final TextViewBinding slot2;

  @NonNull
  public final TextViewBinding slot3;

  /**
   * A ConstraintLayout helper rather than a drawing view, yet bind still requires it like any
   * other child.
   */
  @NonNull
  public final Group slotGroup;

  private BookableCardBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardView, @NonNull TextView bookableInfo,
      @NonNull TextView bookablePricing, @NonNull TextView category,
      @NonNull ImageView categoryIcon, @NonNull ImageView image, @NonNull TextView name,
      @NonNull TextViewBinding slot1, @NonNull TextViewBinding slot2,
      @NonNull TextViewBinding slot3, @NonNull Group slotGroup) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.bookableInfo = bookableInfo;
    this.bookablePricing = bookablePricing;
    this.category = category;
    this.categoryIcon = categoryIcon;
    this.image = image;
    this.name = name;
    this.slot1 = slot1;
    this.slot2 = slot2;
    this.slot3 = slot3;
    this.slotGroup = slotGroup;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BookableCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets the parent supply layout params while returning the
    // card itself; any attaching is then done by hand below.
    View root = inflater.inflate(R.layout.booking_card_bookable, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookableCardBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named.
    int id;
    // A failed lookup breaks out of this labelled block, skips the return and falls through to the
    // throw below.
    missingId: {
      // The root must be a MaterialCardView; any other root fails this cast with
      // ClassCastException before any child is checked.
      MaterialCardView cardView = (MaterialCardView) rootView;

      id = R.id.bookable_info;
      TextView bookableInfo = ViewBindings.findChildViewById(rootView, id);
      if (bookableInfo == null) {
        break missingId;
      }

      id = R.id.bookable_pricing;
      TextView bookablePricing = ViewBindings.findChildViewById(rootView, id);
      if (bookablePricing == null) {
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

      id = R.id.slot1;
      View slot1 = ViewBindings.findChildViewById(rootView, id);
      if (slot1 == null) {
        break missingId;
      }
      // Nothing here catches exceptions, so any exception from the nested bind passes through
      // unchanged.
      TextViewBinding binding_slot1 = TextViewBinding.bind(slot1);

      id = R.id.slot2;
      View slot2 = ViewBindings.findChildViewById(rootView, id);
      if (slot2 == null) {
        break missingId;
      }
      TextViewBinding binding_slot2 = TextViewBinding.bind(slot2);

      id = R.id.slot3;
      View slot3 = ViewBindings.findChildViewById(rootView, id);
      if (slot3 == null) {
        break missingId;
      }
      TextViewBinding binding_slot3 = TextViewBinding.bind(slot3);

      id = R.id.slot_group;
      Group slotGroup = ViewBindings.findChildViewById(rootView, id);
      if (slotGroup == null) {
        break missingId;
      }

      // All ten child lookups succeeded; the root is cast again, but it is the same object as
      // cardView.
      return new BookableCardBinding((MaterialCardView) rootView, cardView, bookableInfo,
          bookablePricing, category, categoryIcon, image, name, binding_slot1, binding_slot2,
          binding_slot3, slotGroup);
    }
    // Lookup order decides the message: if both bookable_pricing and name are absent, the pricing
    // lookup fails first, and its resource name in package:type/entry form is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
