/*
 * Holds typed references for the requests_submission_list_item_manage layout, rooted in a
 * ConstraintLayout: four TextViews, a logo ImageView and two Guidelines. inflate takes a parent
 * and an attach flag, then calls bind. bind resolves the seven children in a fixed order and
 * throws if any is absent. Only the three-argument inflate is offered, so a parent argument
 * (possibly null) must always be supplied.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chainelsbv.ixretec.geldersepoort.R;

public final class RequestItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView approvalState;

  @NonNull
  public final TextView bookingNumber;

  @NonNull
  public final ImageView companyLogo;

  @NonNull
  public final TextView companyName;

  @NonNull
  public final TextView formName;

  /**
   * The two Guidelines show no content but are required, so removing either from the layout makes
   * bind throw.
   */
  @NonNull
  public final Guideline leftPadding;

  @NonNull
  public final Guideline rightPadding;

  private RequestItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView approvalState, @NonNull TextView bookingNumber,
      @NonNull ImageView companyLogo, @NonNull TextView companyName, @NonNull TextView formName,
      @NonNull Guideline leftPadding, @NonNull Guideline rightPadding) {
    this.rootView = rootView;
    this.approvalState = approvalState;
    this.bookingNumber = bookingNumber;
    this.companyLogo = companyLogo;
    this.companyName = companyName;
    this.formName = formName;
    this.leftPadding = leftPadding;
    this.rightPadding = rightPadding;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent may be null only when attachToParent is false. With a parent and false, the root gets
   * the parent's layout parameters without being added to it.
   */
  @NonNull
  public static RequestItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false so inflation never attaches the view. The attach flag is
    // applied by hand below.
    View root = inflater.inflate(R.layout.requests_submission_list_item_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RequestItemBinding bind(@NonNull View rootView) {
    // Leaving the block reports the id that was looked up last as missing.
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

      id = R.id.company_logo;
      ImageView companyLogo = ViewBindings.findChildViewById(rootView, id);
      if (companyLogo == null) {
        break missingId;
      }

      id = R.id.company_name;
      TextView companyName = ViewBindings.findChildViewById(rootView, id);
      if (companyName == null) {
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

      // All seven views are non-null at this point, and the cast requires the inflated root to be
      // a ConstraintLayout.
      return new RequestItemBinding((ConstraintLayout) rootView, approvalState, bookingNumber,
          companyLogo, companyName, formName, leftPadding, rightPadding);
    }
    // For example, if booking_number is missing, the lookups stop there, company_logo and later
    // ids are never checked, and the message names booking_number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
