/*
 * Binds the turnover_delta_large layout, a ConstraintLayout with a delta number and a delta text.
 * Both inflate overloads end in bind, which finds the two texts by ID or throws with the missing
 * ID's name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chainelsbv.ixretec.geldersepoort.R;

public final class TurnoverDeltaLargeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView deltaNumber;

  @NonNull
  public final TextView deltaText;

  private TurnoverDeltaLargeBinding(@NonNull ConstraintLayout root,
      @NonNull TextView deltaNumber, @NonNull TextView deltaText) {
    this.root = root;
    this.deltaNumber = deltaNumber;
    this.deltaText = deltaText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static TurnoverDeltaLargeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and never attaches. The inflater has no parent to build layout
    // params from, so the root's own layout_* attributes are not turned into LayoutParams here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TurnoverDeltaLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root layout params for that parent while returning the
    // inflated view; attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.turnover_delta_large, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TurnoverDeltaLargeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // delta_number is checked before delta_text, so if both are missing the message names
      // delta_number.
      id = R.id.delta_number;
      TextView deltaNumber = ViewBindings.findChildViewById(rootView, id);
      if (deltaNumber == null) {
        break missingId;
      }

      id = R.id.delta_text;
      TextView deltaText = ViewBindings.findChildViewById(rootView, id);
      if (deltaText == null) {
        break missingId;
      }

      // The cast to ConstraintLayout is reached only after both texts were found.
      return new TurnoverDeltaLargeBinding((ConstraintLayout) rootView, deltaNumber, deltaText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
