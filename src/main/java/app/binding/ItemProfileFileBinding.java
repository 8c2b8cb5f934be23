/*
 * Binds the item_profile_file layout: a LinearLayout root holding a file name TextView, an
 * ImageView and a delete ImageButton. inflate builds the view unattached and passes it to bind.
 * bind looks up each child by id in a fixed order and builds the binding only when all three are
 * found. Otherwise it throws NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chainelsbv.ixretec.geldersepoort.R;

/**
 * A ViewBinding class represents a layout and allows access to the views in it using the syntax:
 * binding.viewName.
 *
 * <p>External dependencies:
 * Main <strong>androidx.viewbinding</strong> package.
 */
public final class ItemProfileFileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageButton uploadedFileDeleteBtn;

  private ItemProfileFileBinding(@NonNull LinearLayout rootView, @NonNull TextView fileName,
      @NonNull ImageView imageView, @NonNull ImageButton uploadedFileDeleteBtn) {
    this.rootView = rootView;
    this.fileName = fileName;
    this.imageView = imageView;
    this.uploadedFileDeleteBtn = uploadedFileDeleteBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the view is attached only below, when asked; passing
    // parent still lets it supply the layout parameters.
    View root = inflater.inflate(R.layout.item_profile_file, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileFileBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      id = R.id.fileName;
      TextView fileName = ViewBindings.findChildViewById(rootView, id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.uploaded_file_delete_btn;
      ImageButton uploadedFileDeleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (uploadedFileDeleteBtn == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root throws
      // ClassCastException.
      return new ItemProfileFileBinding((LinearLayout) rootView, fileName, imageView,
          uploadedFileDeleteBtn);
    }
    // id still holds the last id looked up, which is the one found missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
