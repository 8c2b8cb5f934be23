/*
 * Wraps a layout whose root is itself a MaterialCheckBox, so it exposes that single view under two
 * names. inflate builds it and calls bind; with no child lookups, bind only checks for null and
 * casts.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.chainelsbv.ixretec.geldersepoort.R;
import com.google.android.material.checkbox.MaterialCheckBox;

public final class SelectDialogCheckboxesBinding implements ViewBinding {
  @NonNull
  private final MaterialCheckBox rootView;

  /**
   * The same object as rootView, since the layout has no children to look up.
   */
  @NonNull
  public final MaterialCheckBox checkBox;

  private SelectDialogCheckboxesBinding(@NonNull MaterialCheckBox rootView,
      @NonNull MaterialCheckBox checkBox) {
    this.rootView = rootView;
    this.checkBox = checkBox;
  }

  @Override
  @NonNull
  public MaterialCheckBox getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectDialogCheckboxesBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.select_dialog_checkboxes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectDialogCheckboxesBinding bind(@NonNull View rootView) {
    // Casting null does not throw, so without this check a null root would be stored. It fails
    // early with the message rootView instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root view is not a MaterialCheckBox.
    MaterialCheckBox checkBox = (MaterialCheckBox) rootView;

    return new SelectDialogCheckboxesBinding((MaterialCheckBox) rootView, checkBox);
  }
}
