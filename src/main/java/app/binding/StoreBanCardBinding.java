/*
 * Gives typed access to the views of the storeban_ban_card layout, whose root is a
 * MaterialCardView. inflate creates the layout and delegates to bind. bind looks up the eight
 * required children below the root and throws a NullPointerException naming the first absent id.
 * Otherwise it hands all of them to the private constructor. A view that is already inflated can
 * be passed to bind directly.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chainelsbv.ixretec.geldersepoort.R;
import com.google.android.material.card.MaterialCardView;

/**
 * A ViewBinding class represents a layout and allows access to the views in it using the syntax:
 * binding.viewName.
 *
 * <p>External dependencies:
 * Main <strong>androidx.viewbinding</strong> package.
 */
public final class StoreBanCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView companyName;

  @NonNull
  public final TextView endDate;

  @NonNull
  public final ImageView image;

  /**
   * Guidelines draw nothing; they only anchor other views inside a ConstraintLayout of the card.
   */
  @NonNull
  public final Guideline marginLeft;

  @NonNull
  public final Guideline marginRight;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView typeLabel;

  @NonNull
  public final TextView watermark;

  /**
   * Private: only bind calls it, after checking each of the eight views against null.
   */
  private StoreBanCardBinding(@NonNull MaterialCardView rootView, @NonNull TextView companyName,
      @NonNull TextView endDate, @NonNull ImageView image, @NonNull Guideline marginLeft,
      @NonNull Guideline marginRight, @NonNull TextView name, @NonNull TextView typeLabel,
      @NonNull TextView watermark) {
    this.rootView = rootView;
    this.companyName = companyName;
    this.endDate = endDate;
    this.image = image;
    this.marginLeft = marginLeft;
    this.marginRight = marginRight;
    this.name = name;
    this.typeLabel = typeLabel;
    this.watermark = watermark;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * parent may be null only when attachToParent is false, because a true flag makes this method
   * call parent.addView.
   */
  @NonNull
  public static StoreBanCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root from its XML attributes,
    // while false stops it from attaching the view. Attaching is then done explicitly below.
    View root = inflater.inflate(R.layout.storeban_ban_card, parent, false);
    // When true, the view joins parent before bind runs, so if bind throws, the view stays
    // attached.
    if (attachToParent) {
      parent.addView(root);
    }
    // Throws instead of returning if the inflated card lacks any of the required ids.
    return bind(root);
  }

  @NonNull
  public static StoreBanCardBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    // Example: if the card has no end_date, company_name is found, id becomes R.id.end_date, its
    // lookup returns null, and the break skips all later lookups.
    missingId: {
      id = R.id.company_name;
      TextView companyName = ViewBindings.findChildViewById(rootView, id);
      if (companyName == null) {
        break missingId;
      }

      id = R.id.end_date;
      TextView endDate = ViewBindings.findChildViewById(rootView, id);
      if (endDate == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.margin_left;
      Guideline marginLeft = ViewBindings.findChildViewById(rootView, id);
      if (marginLeft == null) {
        break missingId;
      }

      id = R.id.margin_right;
      Guideline marginRight = ViewBindings.findChildViewById(rootView, id);
      if (marginRight == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.type_label;
      TextView typeLabel = ViewBindings.findChildViewById(rootView, id);
      if (typeLabel == null) {
        break missingId;
      }

      id = R.id.watermark;
      TextView watermark = ViewBindings.findChildViewById(rootView, id);
      if (watermark == null) {
        break missingId;
      }

      // The cast requires the root to be the MaterialCardView; a different root class throws
      // ClassCastException here.
      return new StoreBanCardBinding((MaterialCardView) rootView, companyName, endDate, image,
          marginLeft, marginRight, name, typeLabel, watermark);
    }
    // Converts the failing id into its package:id/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
