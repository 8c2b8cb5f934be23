/*
 * Gives typed access to the nine child views of the slot picker dialog, found once when the
 * binding is made. inflate inflates the layout and passes its root to bind. bind looks up each
 * child in a fixed order and either builds the binding with all of them or throws, naming the
 * first one missing. The fields are final and set only by the private constructor, so a binding in
 * hand always holds every view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chainelsbv.ixretec.geldersepoort.R;
import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * View binding for layout/dialog_select_slots.xml: the slot picker of a bookable (paging by date,
 * the chosen range, the slot limits and the list of slots under its loading shimmer).
 */
public final class DialogSelectSlotsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button dateButton;

  @NonNull
  public final View loadingOverlay;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final Button previousButton;

  @NonNull
  public final Button resetButton;

  @NonNull
  public final TextView selectedDateText;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final TextView slotLimitsText;

  @NonNull
  public final RecyclerView slotList;

  private DialogSelectSlotsBinding(@NonNull LinearLayout rootView, @NonNull Button dateButton,
      @NonNull View loadingOverlay, @NonNull Button nextButton, @NonNull Button previousButton,
      @NonNull Button resetButton, @NonNull TextView selectedDateText,
      @NonNull ShimmerFrameLayout shimmerLayout, @NonNull TextView slotLimitsText,
      @NonNull RecyclerView slotList) {
    this.rootView = rootView;
    this.dateButton = dateButton;
    this.loadingOverlay = loadingOverlay;
    this.nextButton = nextButton;
    this.previousButton = previousButton;
    this.resetButton = resetButton;
    this.selectedDateText = selectedDateText;
    this.shimmerLayout = shimmerLayout;
    this.slotLimitsText = slotLimitsText;
    this.slotList = slotList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectSlotsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the root afterwards keeps the parent's layout
    // params on it; attachToParent true then requires a non-null parent, since addView is called
    // on it.
    View root = inflater.inflate(R.layout.dialog_select_slots, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectSlotsBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; when a lookup comes back null, the break leaves the
    // block with this still set, so the error below names that view.
    int id;
    // Each break jumps past the return to the throw, so the lookup order decides which view is
    // reported: with both next_button and slot_list absent, next_button is named.
    missingId: {
      id = R.id.date_button;
      Button dateButton = ViewBindings.findChildViewById(rootView, id);
      if (dateButton == null) {
        break missingId;
      }

      id = R.id.loading_overlay;
      View loadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }

      id = R.id.next_button;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.previous_button;
      Button previousButton = ViewBindings.findChildViewById(rootView, id);
      if (previousButton == null) {
        break missingId;
      }

      id = R.id.reset_button;
      Button resetButton = ViewBindings.findChildViewById(rootView, id);
      if (resetButton == null) {
        break missingId;
      }

      id = R.id.selected_date_text;
      TextView selectedDateText = ViewBindings.findChildViewById(rootView, id);
      if (selectedDateText == null) {
        break missingId;
      }

      id = R.id.shimmer_layout;
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = R.id.slot_limits_text;
      TextView slotLimitsText = ViewBindings.findChildViewById(rootView, id);
      if (slotLimitsText == null) {
        break missingId;
      }

      id = R.id.slot_list;
      RecyclerView slotList = ViewBindings.findChildViewById(rootView, id);
      if (slotList == null) {
        break missingId;
      }

      // Reached only when all nine views were found; the cast assumes the layout's root is a
      // LinearLayout and throws ClassCastException otherwise.
      return new DialogSelectSlotsBinding((LinearLayout) rootView, dateButton, loadingOverlay,
          nextButton, previousButton, resetButton, selectedDateText, shimmerLayout, slotLimitsText,
          slotList);
    }
    // getResourceName turns the numeric id into its full name in package:id/entry form, e.g.
    // ending in id/slot_list, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
