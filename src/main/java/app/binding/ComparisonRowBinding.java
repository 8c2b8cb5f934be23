/*
 * Wraps a RelativeLayout row whose views come in current and previous pairs, each with a colour
 * view, a label and a value, plus one delta text. bind finds all seven required views below the
 * given root. It fails on the first absent id with its resource name, and the private constructor
 * only stores what bind found.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
public final class ComparisonRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as a plain View rather than a TextView or ImageView, so callers get only general View
   * operations, such as setting a background, without a cast.
   */
  @NonNull
  public final View colorCurrent;

  @NonNull
  public final View colorPrevious;

  @NonNull
  public final TextView delta;

  @NonNull
  public final TextView labelCurrent;

  @NonNull
  public final TextView labelPrevious;

  @NonNull
  public final TextView valueCurrent;

  @NonNull
  public final TextView valuePrevious;

  /**
   * Private: bind is the only caller, and it calls this only after every lookup has returned a
   * non-null view.
   */
  private ComparisonRowBinding(@NonNull RelativeLayout rootView, @NonNull View colorCurrent,
      @NonNull View colorPrevious, @NonNull TextView delta, @NonNull TextView labelCurrent,
      @NonNull TextView labelPrevious, @NonNull TextView valueCurrent,
      @NonNull TextView valuePrevious) {
    this.rootView = rootView;
    this.colorCurrent = colorCurrent;
    this.colorPrevious = colorPrevious;
    this.delta = delta;
    this.labelCurrent = labelCurrent;
    this.labelPrevious = labelPrevious;
    this.valueCurrent = valueCurrent;
    this.valuePrevious = valuePrevious;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up color_current, color_previous, delta, label_current, label_previous, value_current
   * and value_previous in that order. The first one missing is reported by resource name in a
   * NullPointerException.
   */
  @NonNull
  public static ComparisonRowBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      id = R.id.color_current;
      // Declared as View, so any view class carrying this id is accepted here. The TextView
      // lookups below instead throw ClassCastException if the view found has another type.
      View colorCurrent = ViewBindings.findChildViewById(rootView, id);
      if (colorCurrent == null) {
        break missingId;
      }

      id = R.id.color_previous;
      View colorPrevious = ViewBindings.findChildViewById(rootView, id);
      if (colorPrevious == null) {
        break missingId;
      }

      id = R.id.delta;
      TextView delta = ViewBindings.findChildViewById(rootView, id);
      if (delta == null) {
        break missingId;
      }

      id = R.id.label_current;
      TextView labelCurrent = ViewBindings.findChildViewById(rootView, id);
      if (labelCurrent == null) {
        break missingId;
      }

      id = R.id.label_previous;
      TextView labelPrevious = ViewBindings.findChildViewById(rootView, id);
      if (labelPrevious == null) {
        break missingId;
      }

      id = R.id.value_current;
      TextView valueCurrent = ViewBindings.findChildViewById(rootView, id);
      if (valueCurrent == null) {
        break missingId;
      }

      id = R.id.value_previous;
      TextView valuePrevious = ViewBindings.findChildViewById(rootView, id);
      if (valuePrevious == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException after all seven
      // lookups have passed.
      return new ComparisonRowBinding((RelativeLayout) rootView, colorCurrent, colorPrevious, delta,
          labelCurrent, labelPrevious, valueCurrent, valuePrevious);
    }
    // Runs only after a break. At that point id holds the last id assigned, which is the one whose
    // lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
