/*
 * Wraps a LinearLayout root and holds typed references to a TextView and a RecyclerView found
 * inside it. bind looks each child up by id in a fixed order and stops at the first one that is
 * absent. getRoot returns the root that was passed to bind.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chainelsbv.ixretec.geldersepoort.R;

public final class CategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView categoryBack;

  @NonNull
  public final RecyclerView recyclerView;

  private CategoryBinding(@NonNull LinearLayout rootView, @NonNull TextView categoryBack,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.categoryBack = categoryBack;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryBinding bind(@NonNull View rootView) {
    // Leaving the block reports the id that was looked up last as missing.
    int id;
    missingId: {
      id = R.id.category_back;
      TextView categoryBack = ViewBindings.findChildViewById(rootView, id);
      if (categoryBack == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout. Any other type fails this cast with a
      // ClassCastException even when both children were found.
      return new CategoryBinding((LinearLayout) rootView, categoryBack, recyclerView);
    }
    // id still holds the last id tried, so getResourceName turns it into the readable resource
    // name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
