/*
 * Holds the four text views of a booking list row under a LinearLayout root: approval state,
 * booking info, booking number and name. inflate builds the row unattached and attaches it only
 * when asked, then bind looks all four up and builds an immutable binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chainelsbv.ixretec.geldersepoort.R;

/**
 * View binding for layout/item_booking_list.xml: one row of a booking list.
 */
public final class ItemBookingListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView approvalState;

  @NonNull
  public final TextView bookingInfo;

  @NonNull
  public final TextView bookingNumber;

  @NonNull
  public final TextView name;

  private ItemBookingListBinding(@NonNull LinearLayout rootView, @NonNull TextView approvalState,
      @NonNull TextView bookingInfo, @NonNull TextView bookingNumber, @NonNull TextView name) {
    this.rootView = rootView;
    this.approvalState = approvalState;
    this.bookingInfo = bookingInfo;
    this.bookingNumber = bookingNumber;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_booking_list, parent, false);
    // parent must not be null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookingListBinding bind(@NonNull View rootView) {
    // All four lookups run before any check, so an absent view does not stop the later lookups.
    TextView approvalState = ViewBindings.findChildViewById(rootView, R.id.approval_state);
    TextView bookingInfo = ViewBindings.findChildViewById(rootView, R.id.booking_info);
    TextView bookingNumber = ViewBindings.findChildViewById(rootView, R.id.booking_number);
    TextView name = ViewBindings.findChildViewById(rootView, R.id.name);
    if (approvalState == null || bookingInfo == null || bookingNumber == null || name == null) {
      // The message does not say which of the four views was missing; finding it means checking
      // each id in the layout.
      throw new NullPointerException("Missing required view in item_booking_list");
    }
    return new ItemBookingListBinding((LinearLayout) rootView, approvalState, bookingInfo,
        bookingNumber, name);
  }
}
