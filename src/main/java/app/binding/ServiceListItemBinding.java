/*
 * Binds a service list item: a FrameLayout root with an image and a name label. inflate builds the
 * layout and delegates to bind, which finds both children by ID. The first ID missing raises a
 * NullPointerException with its resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.chainelsbv.ixretec.geldersepoort.R;

public final class ServiceListItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final ShapeableImageView image;

  @NonNull
  public final TextView name;

  private ServiceListItemBinding(@NonNull FrameLayout root, @NonNull ShapeableImageView image,
      @NonNull TextView name) {
    this.root = root;
    this.image = image;
    this.name = name;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ServiceListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The fully qualified R here and at the name ID is the same class as the imported R, so the
    // IDs resolve identically.
    View root = inflater.inflate(com.chainelsbv.ixretec.geldersepoort.R.layout.service_list_item,
        parent, false);
    if (attachToParent) {
      // Attaching after inflating keeps bind working on the item view itself; attachToParent true
      // requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServiceListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image;
      ShapeableImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = com.chainelsbv.ixretec.geldersepoort.R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The FrameLayout cast runs last, after image and name were both found.
      return new ServiceListItemBinding((FrameLayout) rootView, image, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
