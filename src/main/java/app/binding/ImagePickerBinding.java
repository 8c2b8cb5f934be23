/*
 * Holds typed references to a MaterialButton and a RecyclerView under a LinearLayout root. Only
 * bind is offered, so the caller inflates the layout itself and passes its root in; the two
 * children are checked in order, and the first missing one ends in a NullPointerException naming
 * its id.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chainelsbv.ixretec.geldersepoort.R;
import com.google.android.material.button.MaterialButton;

public final class ImagePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton imagePicker;

  /**
   * Bound from the child with id uploaded_images_recyclerview; a view with that id that is not a
   * RecyclerView fails with a ClassCastException on assignment.
   */
  @NonNull
  public final RecyclerView uploadedImagesRecyclerview;

  private ImagePickerBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton imagePicker,
      @NonNull RecyclerView uploadedImagesRecyclerview) {
    this.rootView = rootView;
    this.imagePicker = imagePicker;
    this.uploadedImagesRecyclerview = uploadedImagesRecyclerview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImagePickerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.image_picker;
      MaterialButton imagePicker = ViewBindings.findChildViewById(rootView, id);
      if (imagePicker == null) {
        break missingId;
      }

      id = R.id.uploaded_images_recyclerview;
      RecyclerView uploadedImagesRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (uploadedImagesRecyclerview == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the cast of the root to LinearLayout is the last
      // check.
      return new ImagePickerBinding((LinearLayout) rootView, imagePicker,
          uploadedImagesRecyclerview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
