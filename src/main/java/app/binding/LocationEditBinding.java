/*
 * Binds a location input whose root is itself a TextInputLayout containing a TextInputEditText.
 * Only bind is offered: it reuses the root as editTextLocationLayout and looks up the one edit
 * field by ID.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;

import com.chainelsbv.ixretec.geldersepoort.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LocationEditBinding implements ViewBinding {
  @NonNull
  private final TextInputLayout rootView;

  @NonNull
  public final TextInputLayout editTextLocationLayout;

  @NonNull
  public final TextInputEditText locationEdit;

  private LocationEditBinding(@NonNull TextInputLayout rootView,
      @NonNull TextInputLayout editTextLocationLayout, @NonNull TextInputEditText locationEdit) {
    this.rootView = rootView;
    this.editTextLocationLayout = editTextLocationLayout;
    this.locationEdit = locationEdit;
  }

  @Override
  @NonNull
  public TextInputLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationEditBinding bind(@NonNull View rootView) {
    // The root doubles as the layout field. This cast runs before any lookup, so a root of another
    // type throws ClassCastException before the missing-ID check.
    TextInputLayout editTextLocationLayout = (TextInputLayout) rootView;

    int id;
    missingId: {
      // The ID editTextLocationEdit backs the field locationEdit; if it is absent, the exception
      // names this ID.
      id = R.id.editTextLocationEdit;
      TextInputEditText locationEdit = ViewBindings.findChildViewById(rootView, id);
      if (locationEdit == null) {
        break missingId;
      }

      // rootView is passed twice, so getRoot() and editTextLocationLayout are the same object.
      return new LocationEditBinding((TextInputLayout) rootView, editTextLocationLayout,
          locationEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
