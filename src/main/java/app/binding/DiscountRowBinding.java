/*
 * Binds one row of a discounts list, discounts_row_discount: title, state and creation date texts
 * plus two Guideline children. inflate creates the row and bind resolves all five children,
 * throwing on the first one that is absent. When rows are used in a RecyclerView, attachToParent
 * should be false, because the list attaches its rows itself.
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

import com.chainelsbv.ixretec.geldersepoort.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DiscountRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView discountCreationDate;

  @NonNull
  public final TextView discountState;

  @NonNull
  public final TextView discountTitle;

  /**
   * Guideline is a ConstraintLayout helper that positions sibling views and draws nothing. It is
   * resolved like any other child, so removing it from the layout makes bind throw.
   */
  @NonNull
  public final Guideline leftPadding;

  /**
   * The second guideline, found under right_padding; the same lookup rule applies as for
   * leftPadding.
   */
  @NonNull
  public final Guideline rightPadding;

  private DiscountRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView discountCreationDate, @NonNull TextView discountState,
      @NonNull TextView discountTitle, @NonNull Guideline leftPadding,
      @NonNull Guideline rightPadding) {
    this.rootView = rootView;
    this.discountCreationDate = discountCreationDate;
    this.discountState = discountState;
    this.discountTitle = discountTitle;
    this.leftPadding = leftPadding;
    this.rightPadding = rightPadding;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscountRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. If attachToParent is true, parent must be non-null, or
    // addView throws.
    View root = inflater.inflate(R.layout.discounts_row_discount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscountRowBinding bind(@NonNull View rootView) {
    int id;
    // id is set just before each search, so a break leaves it at the first absent ID; for example,
    // an absent left_padding stops bind before right_padding is tried.
    missingId: {
      id = R.id.discount_creation_date;
      TextView discountCreationDate = ViewBindings.findChildViewById(rootView, id);
      if (discountCreationDate == null) {
        break missingId;
      }

      id = R.id.discount_state;
      TextView discountState = ViewBindings.findChildViewById(rootView, id);
      if (discountState == null) {
        break missingId;
      }

      id = R.id.discount_title;
      TextView discountTitle = ViewBindings.findChildViewById(rootView, id);
      if (discountTitle == null) {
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

      // The cast requires the row's root to be a ConstraintLayout, which is also the parent type
      // that the guidelines need.
      return new DiscountRowBinding((ConstraintLayout) rootView, discountCreationDate, discountState,
          discountTitle, leftPadding, rightPadding);
    }
    // Converts the remembered ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
