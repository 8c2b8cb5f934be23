package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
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
public final class FilesRecyclerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RecyclerView filesRecyclerView;

  /**
   * Parameter order differs from field order here, with the recycler before container.
   */
  private FilesRecyclerBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView filesRecyclerView, @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.container = container;
    this.filesRecyclerView = filesRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Only files_recycler_view is looked up. container is the root itself, so rootView must be a
   * LinearLayout or both casts throw ClassCastException.
   */
  @NonNull
  public static FilesRecyclerBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the missing view.
    int id;
    missingId: {
      id = R.id.files_recycler_view;
      RecyclerView filesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (filesRecyclerView == null) {
        break missingId;
      }

      LinearLayout container = (LinearLayout) rootView;

      return new FilesRecyclerBinding((LinearLayout) rootView, filesRecyclerView, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
