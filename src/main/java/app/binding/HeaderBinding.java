/*
 * Holds typed references to a divider and a name text view inside a RelativeLayout root, obtained
 * through inflate or bind. bind finds both children before building the instance, so neither view
 * passed to the constructor is null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chainelsbv.ixretec.geldersepoort.R;

public final class HeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View divider;

  /**
   * Named nameHeader but bound to the child with id textViewNameHeader, so renaming one does not
   * rename the other.
   */
  @NonNull
  public final TextView nameHeader;

  private HeaderBinding(@NonNull RelativeLayout rootView, @NonNull View divider,
      @NonNull TextView nameHeader) {
    this.rootView = rootView;
    this.divider = divider;
    this.nameHeader = nameHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.header_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Typed as plain View, so a widget of any class with this id is accepted; only its absence
      // fails.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.textViewNameHeader;
      TextView nameHeader = ViewBindings.findChildViewById(rootView, id);
      if (nameHeader == null) {
        break missingId;
      }

      return new HeaderBinding((RelativeLayout) rootView, divider, nameHeader);
    }
    // If the divider is missing, id still holds the divider id when control lands here, and the
    // name check is never made.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
