/*
 * Wraps the sort bottom sheet's root and its one radio group so the sheet reaches the group
 * without a lookup. inflate creates the layout and calls bind, which fails fast if the group is
 * absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chainelsbv.ixretec.geldersepoort.R;

/**
 * Holds the sort choices of sort_by_bottom_sheet: one radio group with an option per sort order.
 */
public final class SortByBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioGroup sortRadioGroup;

  private SortByBottomSheetBinding(@NonNull LinearLayout rootView, @NonNull RadioGroup sortRadioGroup) {
    this.rootView = rootView;
    this.sortRadioGroup = sortRadioGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SortByBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; the root is added to parent by hand, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.sort_by_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SortByBottomSheetBinding bind(@NonNull View rootView) {
    int id = R.id.sort_radio_group;
    RadioGroup sortRadioGroup = ViewBindings.findChildViewById(rootView, id);
    // With a single required view there is no labelled block; the id is resolved to its resource
    // name right here for the message.
    if (sortRadioGroup == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new SortByBottomSheetBinding((LinearLayout) rootView, sortRadioGroup);
  }
}
