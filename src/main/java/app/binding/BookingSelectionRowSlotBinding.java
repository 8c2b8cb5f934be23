/*
 * Binds one slot row of a booking selection list: three text views and a state image inside a
 * ConstraintLayout root. inflate builds the row from its layout resource and hands the root to
 * bind. bind resolves the four children in a fixed order and fails fast, throwing with the
 * resource name of the first child it cannot find. The returned object only exposes these
 * references and never changes them.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chainelsbv.ixretec.geldersepoort.R;

public final class BookingSelectionRowSlotBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView amountLabel;

  @NonNull
  public final TextView reason;

  @NonNull
  public final TextView slotName;

  @NonNull
  public final ImageView slotState;

  /**
   * Reached only from bind, and only after all four lookups have succeeded.
   */
  private BookingSelectionRowSlotBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView amountLabel, @NonNull TextView reason, @NonNull TextView slotName,
      @NonNull ImageView slotState) {
    this.rootView = rootView;
    this.amountLabel = amountLabel;
    this.reason = reason;
    this.slotName = slotName;
    this.slotState = slotState;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookingSelectionRowSlotBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params; the row is added to parent below only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.booking_selection_row_slot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookingSelectionRowSlotBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by resource name.
    int id;
    // Lookups run in a fixed order, so when several views are missing only the first is reported.
    // For example, if both amount_label and reason are missing, amount_label is the one named.
    missingId: {
      id = R.id.amount_label;
      TextView amountLabel = ViewBindings.findChildViewById(rootView, id);
      if (amountLabel == null) {
        break missingId;
      }

      id = R.id.reason;
      TextView reason = ViewBindings.findChildViewById(rootView, id);
      if (reason == null) {
        break missingId;
      }

      id = R.id.slot_name;
      TextView slotName = ViewBindings.findChildViewById(rootView, id);
      if (slotName == null) {
        break missingId;
      }

      id = R.id.slot_state;
      ImageView slotState = ViewBindings.findChildViewById(rootView, id);
      if (slotState == null) {
        break missingId;
      }

      // The cast requires the row's root to be a ConstraintLayout, or it throws
      // ClassCastException.
      return new BookingSelectionRowSlotBinding((ConstraintLayout) rootView, amountLabel, reason,
          slotName, slotState);
    }
    // id still holds the lookup that broke out. If slot_state alone is missing, the message names
    // slot_state, because the three earlier lookups succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
