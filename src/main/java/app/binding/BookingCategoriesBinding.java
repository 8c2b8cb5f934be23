/*
 * Binds the views of the booking categories bottom sheet layout into typed, non-null fields: an
 * apply button, a category list and a dialog header. inflate creates the layout and hands its root
 * to bind. bind looks up each required child by id, then either builds the binding or throws with
 * the name of the first id it could not find. The binding keeps references only, so the caller
 * owns the view tree and decides how long it lives.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chainelsbv.ixretec.geldersepoort.R;

/**
 * A utility class that provides view bindings for layout/booking_bottomsheet_categories.xml
 */
public final class BookingCategoriesBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy, returned by getRoot. bind casts the passed view to
   * ConstraintLayout, so any other root type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button applyButton;

  @NonNull
  public final RecyclerView categoryList;

  @NonNull
  public final TextView dialogHeader;

  private BookingCategoriesBinding(@NonNull ConstraintLayout rootView, @NonNull Button applyButton,
      @NonNull RecyclerView categoryList, @NonNull TextView dialogHeader) {
    this.rootView = rootView;
    this.applyButton = applyButton;
    this.categoryList = categoryList;
    this.dialogHeader = dialogHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookingCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from parent without
    // attaching the view. Attaching happens below only on request, and then parent must be
    // non-null.
    View root = inflater.inflate(R.layout.booking_bottomsheet_categories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookingCategoriesBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block and skips the return, so id still holds the id
    // that failed. For example, a missing category_list leaves id set to R.id.category_list.
    missingId: {
      id = R.id.apply_button;
      Button applyButton = ViewBindings.findChildViewById(rootView, id);
      if (applyButton == null) {
        break missingId;
      }

      id = R.id.category_list;
      RecyclerView categoryList = ViewBindings.findChildViewById(rootView, id);
      if (categoryList == null) {
        break missingId;
      }

      id = R.id.dialog_header;
      TextView dialogHeader = ViewBindings.findChildViewById(rootView, id);
      if (dialogHeader == null) {
        break missingId;
      }

      return new BookingCategoriesBinding((ConstraintLayout) rootView, applyButton, categoryList,
          dialogHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
