/*
 * Binds the booking_sort_bottomsheet layout. inflate creates it and calls bind, which finds the
 * three sort radio buttons, the radio group and the title by ID. The first one absent raises an
 * exception that names its ID. The root is cast to ConstraintLayout only when the holder is built,
 * after every lookup has succeeded.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chainelsbv.ixretec.geldersepoort.R;

public final class BookingSortBottomsheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final RadioButton sortCreateAt;

  @NonNull
  public final RadioButton sortEndDate;

  @NonNull
  public final RadioGroup sortRadioGroup;

  @NonNull
  public final RadioButton sortStartDate;

  @NonNull
  public final TextView title;

  private BookingSortBottomsheetBinding(@NonNull ConstraintLayout root,
      @NonNull RadioButton sortCreateAt, @NonNull RadioButton sortEndDate,
      @NonNull RadioGroup sortRadioGroup, @NonNull RadioButton sortStartDate,
      @NonNull TextView title) {
    this.root = root;
    this.sortCreateAt = sortCreateAt;
    this.sortEndDate = sortEndDate;
    this.sortRadioGroup = sortRadioGroup;
    this.sortStartDate = sortStartDate;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static BookingSortBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for it, while false keeps the returned
    // view as the inflated root. The explicit addView then attaches it, which requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.booking_sort_bottomsheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookingSortBottomsheetBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the missing view. If
    // sort_end_date and title are both absent, the message names sort_end_date, because it is
    // checked first.
    missingId: {
      id = R.id.sort_create_at;
      RadioButton sortCreateAt = ViewBindings.findChildViewById(rootView, id);
      if (sortCreateAt == null) {
        break missingId;
      }

      id = R.id.sort_end_date;
      RadioButton sortEndDate = ViewBindings.findChildViewById(rootView, id);
      if (sortEndDate == null) {
        break missingId;
      }

      id = R.id.sort_radio_group;
      RadioGroup sortRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (sortRadioGroup == null) {
        break missingId;
      }

      id = R.id.sort_start_date;
      RadioButton sortStartDate = ViewBindings.findChildViewById(rootView, id);
      if (sortStartDate == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast is deferred to here, so a root that is not a ConstraintLayout throws
      // ClassCastException only after all five children were found.
      return new BookingSortBottomsheetBinding((ConstraintLayout) rootView, sortCreateAt,
          sortEndDate, sortRadioGroup, sortStartDate, title);
    }
    // getResourceName gives the package:type/entry form, which is appended to the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
