/*
 * Binds an existing pricing_field view tree. bind looks up the icon, label, value and value
 * description in that order below a ConstraintLayout root and stores them in an immutable binding.
 * No inflate method is offered here, so callers pass a view they already have.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chainelsbv.ixretec.geldersepoort.R;

/**
 * Binding for pricing_field, the price line of the booking confirmation step: an icon, a label, the
 * calculated value and a description of the rate.
 */
public final class PricingFieldBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, so getRoot returns that type and bind casts to it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView fieldIcon;

  @NonNull
  public final TextView fieldLabel;

  @NonNull
  public final TextView fieldValue;

  @NonNull
  public final TextView fieldValueDescription;

  private PricingFieldBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView fieldIcon,
      @NonNull TextView fieldLabel, @NonNull TextView fieldValue,
      @NonNull TextView fieldValueDescription) {
    this.rootView = rootView;
    this.fieldIcon = fieldIcon;
    this.fieldLabel = fieldLabel;
    this.fieldValue = fieldValue;
    this.fieldValueDescription = fieldValueDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The root must be a ConstraintLayout. A missing child is reported by its resource name.
   */
  @NonNull
  public static PricingFieldBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup; a break leaves it at the first view not found.
    missingId: {
      id = R.id.field_icon;
      ImageView fieldIcon = ViewBindings.findChildViewById(rootView, id);
      if (fieldIcon == null) {
        break missingId;
      }

      id = R.id.field_label;
      TextView fieldLabel = ViewBindings.findChildViewById(rootView, id);
      if (fieldLabel == null) {
        break missingId;
      }

      id = R.id.field_value;
      TextView fieldValue = ViewBindings.findChildViewById(rootView, id);
      if (fieldValue == null) {
        break missingId;
      }

      // field_value_description is checked last, so it is named only when the three views before
      // it all exist.
      id = R.id.field_value_description;
      TextView fieldValueDescription = ViewBindings.findChildViewById(rootView, id);
      if (fieldValueDescription == null) {
        break missingId;
      }

      // ClassCastException is thrown here for a root that is not a ConstraintLayout, after all
      // four children were found.
      return new PricingFieldBinding((ConstraintLayout) rootView, fieldIcon, fieldLabel,
          fieldValue, fieldValueDescription);
    }
    // getResourceName gives the full package:id/entry name; for an id unknown to these resources
    // it throws Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
