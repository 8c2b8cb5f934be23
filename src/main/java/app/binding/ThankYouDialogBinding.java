/*
 * Binds a thank-you dialog layout under a ConstraintLayout root: a title, body text, an icon and
 * two buttons, one to dismiss and one to view a booking. inflate builds the layout and calls bind,
 * which finds each child by id in order and throws naming the first missing id. The layout field
 * is the root itself, so getRoot and layout hold the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chainelsbv.ixretec.geldersepoort.R;

/**
 * A utility class that provides view bindings for layout/requests_dialog_thankyou.xml
 */
public final class ThankYouDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button dismissButton;

  @NonNull
  public final ImageView icon;

  /**
   * Not filled by a child lookup: bind sets it to the root view, so it is always the same object
   * as rootView.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final TextView thankYouText;

  @NonNull
  public final TextView thankYouTitle;

  @NonNull
  public final Button viewBookingButton;

  private ThankYouDialogBinding(@NonNull ConstraintLayout rootView, @NonNull Button dismissButton,
      @NonNull ImageView icon, @NonNull ConstraintLayout layout, @NonNull TextView thankYouText,
      @NonNull TextView thankYouTitle, @NonNull Button viewBookingButton) {
    this.rootView = rootView;
    this.dismissButton = dismissButton;
    this.icon = icon;
    this.layout = layout;
    this.thankYouText = thankYouText;
    this.thankYouTitle = thankYouTitle;
    this.viewBookingButton = viewBookingButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThankYouDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.requests_dialog_thankyou, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThankYouDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Bound from dismiss_btn. viewBookingButton below comes from view_booking_btn.
      id = R.id.dismiss_btn;
      Button dismissButton = ViewBindings.findChildViewById(rootView, id);
      if (dismissButton == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // This cast has no id check, so it can never break out of the block. A root that is not a
      // ConstraintLayout fails here with ClassCastException, after dismiss_btn and icon have
      // already been found.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.thank_you_text;
      TextView thankYouText = ViewBindings.findChildViewById(rootView, id);
      if (thankYouText == null) {
        break missingId;
      }

      id = R.id.thank_you_title;
      TextView thankYouTitle = ViewBindings.findChildViewById(rootView, id);
      if (thankYouTitle == null) {
        break missingId;
      }

      id = R.id.view_booking_btn;
      Button viewBookingButton = ViewBindings.findChildViewById(rootView, id);
      if (viewBookingButton == null) {
        break missingId;
      }

      return new ThankYouDialogBinding((ConstraintLayout) rootView, dismissButton, icon, layout,
          thankYouText, thankYouTitle, viewBookingButton);
    }
    // id still holds the lookup that failed. For example, a missing thank_you_title leaves
    // R.id.thank_you_title, and its resource name ends up in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
