/*
 * Inflates or wraps a contact row layout and holds typed references to its check box, image, name
 * and branch texts, and their containers. inflate() builds the view tree and hands it to bind().
 * bind() resolves six child ids in a fixed order and either constructs the holder or throws naming
 * the first id it couldn't find. Callers then read the public final fields, and nothing is looked
 * up again.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chainelsbv.ixretec.geldersepoort.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CheckableContactBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ImageView imageViewContact;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final TextView textViewBranche;

  @NonNull
  public final TextView textViewName;

  @NonNull
  public final RelativeLayout textWrapper;

  private CheckableContactBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkBox,
      @NonNull ImageView imageViewContact, @NonNull LinearLayout linearLayout1,
      @NonNull TextView textViewBranche, @NonNull TextView textViewName,
      @NonNull RelativeLayout textWrapper) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.imageViewContact = imageViewContact;
    this.linearLayout1 = linearLayout1;
    this.textViewBranche = textViewBranche;
    this.textViewName = textViewName;
    this.textWrapper = textWrapper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The view is inflated with attachToParent false, so the parent only supplies layout params, and
   * attaching happens afterwards with addView. A true flag with a null parent therefore fails with
   * NullPointerException at addView.
   */
  @NonNull
  public static CheckableContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.checkable_contact_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Children are checked in this order: checkBox, imageViewContact, linearLayout1,
   * textViewBranche, textViewName, textWrapper. If both textViewName and checkBox are absent, the
   * exception names checkBox because it is checked first.
   */
  @NonNull
  public static CheckableContactBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.imageViewContact;
      ImageView imageViewContact = ViewBindings.findChildViewById(rootView, id);
      if (imageViewContact == null) {
        break missingId;
      }

      id = R.id.linearLayout1;
      LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = R.id.textViewBranche;
      TextView textViewBranche = ViewBindings.findChildViewById(rootView, id);
      if (textViewBranche == null) {
        break missingId;
      }

      id = R.id.textViewName;
      TextView textViewName = ViewBindings.findChildViewById(rootView, id);
      if (textViewName == null) {
        break missingId;
      }

      id = R.id.textWrapper;
      RelativeLayout textWrapper = ViewBindings.findChildViewById(rootView, id);
      if (textWrapper == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a LinearLayout. Any other type throws
      // ClassCastException here, and only after all six children were found.
      return new CheckableContactBinding((LinearLayout) rootView, checkBox, imageViewContact,
          linearLayout1, textViewBranche, textViewName, textWrapper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
