/*
 * Binds an already-inflated date range form. It holds four TextInputLayout fields for date and
 * time bounds, plus three tag inputs, each given as a TextInputLayout and its inner
 * TextInputEditText. Only bind is offered, so the caller must already hold the view tree. bind
 * checks the ten children in a fixed order, throws naming the first absent one, and casts the root
 * to LinearLayout.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chainelsbv.ixretec.geldersepoort.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class DateRangeFormBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Tag fields come in pairs: editTextTag1 is the TextInputLayout and editTextTag1Edit the edit
   * text, found separately by its own id. Both must exist or bind fails.
   */
  @NonNull
  public final TextInputLayout editTextTag1;

  @NonNull
  public final TextInputEditText editTextTag1Edit;

  @NonNull
  public final TextInputLayout editTextTag2;

  @NonNull
  public final TextInputEditText editTextTag2Edit;

  @NonNull
  public final TextInputLayout editTextTag3;

  @NonNull
  public final TextInputEditText editTextTag3Edit;

  /**
   * The four date and time fields are bound as TextInputLayout only, with no inner edit text, so
   * their text is reached through the layout, for example via getEditText().
   */
  @NonNull
  public final TextInputLayout textViewDateFrom;

  @NonNull
  public final TextInputLayout textViewDateTill;

  @NonNull
  public final TextInputLayout textViewTimeFrom;

  @NonNull
  public final TextInputLayout textViewTimeTill;

  private DateRangeFormBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputLayout editTextTag1, @NonNull TextInputEditText editTextTag1Edit,
      @NonNull TextInputLayout editTextTag2, @NonNull TextInputEditText editTextTag2Edit,
      @NonNull TextInputLayout editTextTag3, @NonNull TextInputEditText editTextTag3Edit,
      @NonNull TextInputLayout textViewDateFrom, @NonNull TextInputLayout textViewDateTill,
      @NonNull TextInputLayout textViewTimeFrom, @NonNull TextInputLayout textViewTimeTill) {
    this.rootView = rootView;
    this.editTextTag1 = editTextTag1;
    this.editTextTag1Edit = editTextTag1Edit;
    this.editTextTag2 = editTextTag2;
    this.editTextTag2Edit = editTextTag2Edit;
    this.editTextTag3 = editTextTag3;
    this.editTextTag3Edit = editTextTag3Edit;
    this.textViewDateFrom = textViewDateFrom;
    this.textViewDateTill = textViewDateTill;
    this.textViewTimeFrom = textViewTimeFrom;
    this.textViewTimeTill = textViewTimeTill;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no inflate counterpart, rootView must already contain all ten ids below it. A root
   * missing any tag field throws before any field is bound.
   */
  @NonNull
  public static DateRangeFormBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and ends in the exception below.
    int id;
    missingId: {
      id = R.id.editTextTag1;
      TextInputLayout editTextTag1 = ViewBindings.findChildViewById(rootView, id);
      if (editTextTag1 == null) {
        break missingId;
      }

      id = R.id.editTextTag1Edit;
      TextInputEditText editTextTag1Edit = ViewBindings.findChildViewById(rootView, id);
      if (editTextTag1Edit == null) {
        break missingId;
      }

      id = R.id.editTextTag2;
      TextInputLayout editTextTag2 = ViewBindings.findChildViewById(rootView, id);
      if (editTextTag2 == null) {
        break missingId;
      }

      id = R.id.editTextTag2Edit;
      TextInputEditText editTextTag2Edit = ViewBindings.findChildViewById(rootView, id);
      if (editTextTag2Edit == null) {
        break missingId;
      }

      id = R.id.editTextTag3;
      TextInputLayout editTextTag3 = ViewBindings.findChildViewById(rootView, id);
      if (editTextTag3 == null) {
        break missingId;
      }

      id = R.id.editTextTag3Edit;
      TextInputEditText editTextTag3Edit = ViewBindings.findChildViewById(rootView, id);
      if (editTextTag3Edit == null) {
        break missingId;
      }

      id = R.id.textViewDateFrom;
      TextInputLayout textViewDateFrom = ViewBindings.findChildViewById(rootView, id);
      if (textViewDateFrom == null) {
        break missingId;
      }

      id = R.id.textViewDateTill;
      TextInputLayout textViewDateTill = ViewBindings.findChildViewById(rootView, id);
      if (textViewDateTill == null) {
        break missingId;
      }

      id = R.id.textViewTimeFrom;
      TextInputLayout textViewTimeFrom = ViewBindings.findChildViewById(rootView, id);
      if (textViewTimeFrom == null) {
        break missingId;
      }

      id = R.id.textViewTimeTill;
      TextInputLayout textViewTimeTill = ViewBindings.findChildViewById(rootView, id);
      if (textViewTimeTill == null) {
        break missingId;
      }

      // The LinearLayout cast runs last, so any missing child is reported first. A root of another
      // type then fails with ClassCastException.
      return new DateRangeFormBinding((LinearLayout) rootView, editTextTag1, editTextTag1Edit,
          editTextTag2, editTextTag2Edit, editTextTag3, editTextTag3Edit, textViewDateFrom,
          textViewDateTill, textViewTimeFrom, textViewTimeTill);
    }
    // Because checks run in order, a form missing both textViewDateTill and textViewTimeTill
    // reports only textViewDateTill.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
