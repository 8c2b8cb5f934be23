/*
 * Binds the four child views of the booking success sheet to typed fields once, so callers reach
 * them without repeated lookups. A caller either inflates the layout through inflate, which hands
 * the new root to bind, or passes an existing root to bind directly. Both paths end in the private
 * constructor, so a binding exists only when every child was found.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chainelsbv.ixretec.geldersepoort.R;

/**
 * View binding for layout/booking_success_sheet.xml: the sheet shown once a booking is made.
 */
public final class BookingSuccessSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView thankYouApproval;

  @NonNull
  public final Button viewBookingButton;

  private BookingSuccessSheetBinding(@NonNull LinearLayout rootView, @NonNull Button closeButton,
      @NonNull TextView descriptionText, @NonNull TextView thankYouApproval,
      @NonNull Button viewBookingButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.descriptionText = descriptionText;
    this.thankYouApproval = thankYouApproval;
    this.viewBookingButton = viewBookingButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookingSuccessSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated without attaching, so its root takes its layout params from
    // parent but is added by hand below; attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.booking_success_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookingSuccessSheetBinding bind(@NonNull View rootView) {
    Button closeButton = ViewBindings.findChildViewById(rootView, R.id.close_button);
    TextView descriptionText = ViewBindings.findChildViewById(rootView, R.id.description_text);
    TextView thankYouApproval = ViewBindings.findChildViewById(rootView, R.id.thank_you_approval);
    Button viewBookingButton = ViewBindings.findChildViewById(rootView, R.id.view_booking_button);
    // All four lookups run before this single check, and the message does not say which view was
    // missing.
    if (closeButton == null || descriptionText == null || thankYouApproval == null
        || viewBookingButton == null) {
      throw new NullPointerException("Missing required view in booking_success_sheet");
    }
    // The cast assumes the layout's root is a LinearLayout; any other root type fails here with a
    // ClassCastException.
    return new BookingSuccessSheetBinding((LinearLayout) rootView, closeButton, descriptionText,
        thankYouApproval, viewBookingButton);
  }
}
