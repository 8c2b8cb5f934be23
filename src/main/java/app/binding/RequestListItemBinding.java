/*
 * Binds a list row for a submitted request: text views for approval state, booking number,
 * creation time and form name, plus two guidelines, under a ConstraintLayout root. The only
 * inflate overload takes an explicit parent and attach flag. It builds the row and passes its root
 * to bind, which resolves the six ids in order and throws on the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chainelsbv.ixretec.geldersepoort.R;

public final class RequestListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView approvalState;

  @NonNull
  public final TextView bookingNumber;

  @NonNull
  public final TextView createdAt;

  @NonNull
  public final TextView formName;

  /**
   * Guidelines draw nothing, but they are looked up like any other view, so removing one from the
   * layout makes bind throw even though nothing visible changes.
   */
  @NonNull
  public final Guideline leftPadding;

  @NonNull
  public final Guideline rightPadding;

  private RequestListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView approvalState, @NonNull TextView bookingNumber,
      @NonNull TextView createdAt, @NonNull TextView formName, @NonNull Guideline leftPadding,
      @NonNull Guideline rightPadding) {
    this.rootView = rootView;
    this.approvalState = approvalState;
    this.bookingNumber = bookingNumber;
    this.createdAt = createdAt;
    this.formName = formName;
    this.leftPadding = leftPadding;
    this.rightPadding = rightPadding;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RequestListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.requests_submission_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookup order is approval_state, booking_number, created_at, form_name, left_padding,
   * right_padding. If both form_name and right_padding are missing, the message names form_name.
   */
  @NonNull
  public static RequestListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.approval_state;
      TextView approvalState = ViewBindings.findChildViewById(rootView, id);
      if (approvalState == null) {
        break missingId;
      }

      id = R.id.booking_number;
      TextView bookingNumber = ViewBindings.findChildViewById(rootView, id);
      if (bookingNumber == null) {
        break missingId;
      }

      id = R.id.created_at;
      TextView createdAt = ViewBindings.findChildViewById(rootView, id);
      if (createdAt == null) {
        break missingId;
      }

      id = R.id.form_name;
      TextView formName = ViewBindings.findChildViewById(rootView, id);
      if (formName == null) {
        break missingId;
      }

      id = R.id.left_padding;
      Guideline leftPadding = ViewBindings.findChildViewById(rootView, id);
      if (leftPadding == null) {
        break missingId;
      }

      id = R.id.right_padding;
      Guideline rightPadding = ViewBindings.findChildViewById(rootView, id);
      if (rightPadding == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every child lookup has passed.
      return new RequestListItemBinding((ConstraintLayout) rootView, approvalState, bookingNumber,
          createdAt, formName, leftPadding, rightPadding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
