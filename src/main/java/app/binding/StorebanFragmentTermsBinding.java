/*
 * Wraps a layout whose root is a ScrollView and exposes an accept button, a linear progress
 * indicator and a terms text view. inflate creates the tree detached, attaches it only on request,
 * and passes it to bind. bind finds the three children by id in order and returns a binding, or
 * throws with the first missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chainelsbv.ixretec.geldersepoort.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class StorebanFragmentTermsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton acceptButton;

  @NonNull
  public final LinearProgressIndicator progressBar;

  @NonNull
  public final TextView terms;

  private StorebanFragmentTermsBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton acceptButton, @NonNull LinearProgressIndicator progressBar,
      @NonNull TextView terms) {
    this.rootView = rootView;
    this.acceptButton = acceptButton;
    this.progressBar = progressBar;
    this.terms = terms;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static StorebanFragmentTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the ScrollView root is returned and bound. When attachToParent is
    // true, the root is then added to the parent, which must be non-null.
    View root = inflater.inflate(R.layout.storeban_fragment_terms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StorebanFragmentTermsBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.accept_button;
      MaterialButton acceptButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      LinearProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.terms;
      TextView terms = ViewBindings.findChildViewById(rootView, id);
      if (terms == null) {
        break missingId;
      }

      // The root must be a ScrollView. A layout with another root type gets past all three lookups
      // and then fails at this cast.
      return new StorebanFragmentTermsBinding((ScrollView) rootView, acceptButton, progressBar,
          terms);
    }
    // If accept_button and terms exist but progress_bar is missing, the block breaks at the second
    // check and this message reports progress_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
