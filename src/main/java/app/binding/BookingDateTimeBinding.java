/*
 * Gives typed access to a date and time bottom sheet: two TextInputLayout fields, a header text,
 * and apply and reset buttons. inflate creates the tree from booking_bottomsheet_datetime and
 * hands it to bind. bind looks up each child by ID and either returns a fully populated binding or
 * throws an exception naming the first absent ID. All fields are final, so an instance stays tied
 * to the one tree it was bound to.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chainelsbv.ixretec.geldersepoort.R;
import com.google.android.material.textfield.TextInputLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BookingDateTimeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button applyButton;

  /**
   * Found under ID date; this field holds the TextInputLayout container, not the text field inside
   * it.
   */
  @NonNull
  public final TextInputLayout dateLayout;

  @NonNull
  public final TextView dialogHeader;

  @NonNull
  public final Button resetButton;

  /**
   * Found under ID time; like dateLayout, it is the container layout rather than its inner edit
   * field.
   */
  @NonNull
  public final TextInputLayout timeLayout;

  private BookingDateTimeBinding(@NonNull ConstraintLayout rootView, @NonNull Button applyButton,
      @NonNull TextInputLayout dateLayout, @NonNull TextView dialogHeader,
      @NonNull Button resetButton, @NonNull TextInputLayout timeLayout) {
    this.rootView = rootView;
    this.applyButton = applyButton;
    this.dateLayout = dateLayout;
    this.dialogHeader = dialogHeader;
    this.resetButton = resetButton;
    this.timeLayout = timeLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookingDateTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with attach set to false so that parent only supplies layout params.
    // When attachToParent is true, parent is required to be non-null, because addView is called on
    // it directly.
    View root = inflater.inflate(R.layout.booking_bottomsheet_datetime, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookingDateTimeBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so on a break it holds the ID whose view was absent; for
    // example, an absent reset_button leaves id at R.id.reset_button.
    missingId: {
      id = R.id.apply_button;
      Button applyButton = ViewBindings.findChildViewById(rootView, id);
      if (applyButton == null) {
        break missingId;
      }

      id = R.id.date;
      TextInputLayout dateLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateLayout == null) {
        break missingId;
      }

      id = R.id.dialog_header;
      TextView dialogHeader = ViewBindings.findChildViewById(rootView, id);
      if (dialogHeader == null) {
        break missingId;
      }

      id = R.id.reset_button;
      Button resetButton = ViewBindings.findChildViewById(rootView, id);
      if (resetButton == null) {
        break missingId;
      }

      id = R.id.time;
      TextInputLayout timeLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeLayout == null) {
        break missingId;
      }

      // This throws ClassCastException if the root is not a ConstraintLayout.
      return new BookingDateTimeBinding((ConstraintLayout) rootView, applyButton, dateLayout,
          dialogHeader, resetButton, timeLayout);
    }
    // Turns the remembered ID into its resource name so the exception message says which view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
