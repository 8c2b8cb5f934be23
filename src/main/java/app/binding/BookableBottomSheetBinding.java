/*
 * Binds an already inflated bottom sheet: a ConstraintLayout root with a book button and three
 * slot views, each slot bound in turn through TextViewBinding. Only bind is offered, so callers
 * supply the view. bind checks the button, then slot1 to slot3 in order, and throws naming the
 * first missing id. A slot's nested binding is built as soon as that slot is found.
 */
package app.binding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chainelsbv.ixretec.geldersepoort.R;

public final class BookableBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button bookButton;

  @NonNull
  public final ConstraintLayout container;

  /**
   * Nested binding for the first slot view, not the raw View; the slot's own children are reached
   * through it.
   */
  @NonNull
  public final TextViewBinding slot1;

  @NonNull
  public final TextViewBinding slot2;

  @NonNull
  public final TextViewBinding slot3;

  private BookableBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button bookButton, @NonNull ConstraintLayout container,
      @NonNull TextViewBinding slot1, @NonNull TextViewBinding slot2,
      @NonNull TextViewBinding slot3) {
    this.rootView = rootView;
    this.bookButton = bookButton;
    this.container = container;
    this.slot1 = slot1;
    this.slot2 = slot2;
    this.slot3 = slot3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookableBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.book_button;
      Button bookButton = ViewBindings.findChildViewById(rootView, id);
      if (bookButton == null) {
        break missingId;
      }

      // The container is the root view cast, not a child lookup, so it needs no id check.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.slot1;
      View slot1 = ViewBindings.findChildViewById(rootView, id);
      if (slot1 == null) {
        break missingId;
      }
      // Found only as a plain View; TextViewBinding.bind gives it typed access before the next
      // slot is searched.
      TextViewBinding binding_slot1 = TextViewBinding.bind(slot1);

      id = R.id.slot2;
      View slot2 = ViewBindings.findChildViewById(rootView, id);
      if (slot2 == null) {
        break missingId;
      }
      TextViewBinding binding_slot2 = TextViewBinding.bind(slot2);

      id = R.id.slot3;
      View slot3 = ViewBindings.findChildViewById(rootView, id);
      if (slot3 == null) {
        break missingId;
      }
      TextViewBinding binding_slot3 = TextViewBinding.bind(slot3);

      return new BookableBottomSheetBinding((ConstraintLayout) rootView, bookButton, container,
          binding_slot1, binding_slot2, binding_slot3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
