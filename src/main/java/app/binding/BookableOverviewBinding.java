/*
 * Gives typed access to a booking overview layout with a LinearLayout root: two filter buttons, a
 * chip group for the chosen categories, a RecyclerView, a Compose view for the empty state and a
 * swipe-to-refresh container. Both inflate overloads build the layout and hand its root to bind.
 * bind resolves the six ids in order and throws a NullPointerException naming the first one it
 * cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chainelsbv.ixretec.geldersepoort.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;

public final class BookableOverviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton categoryFilter;

  @NonNull
  public final MaterialButton datePicker;

  @NonNull
  public final ComposeView emptyStateView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ChipGroup selectedCategories;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private BookableOverviewBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton categoryFilter, @NonNull MaterialButton datePicker,
      @NonNull ComposeView emptyStateView, @NonNull RecyclerView recyclerView,
      @NonNull ChipGroup selectedCategories, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.categoryFilter = categoryFilter;
    this.datePicker = datePicker;
    this.emptyStateView = emptyStateView;
    this.recyclerView = recyclerView;
    this.selectedCategories = selectedCategories;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the inflater has no container to build layout params from. The root's
   * layout_ attributes take effect only once it is added to a parent with its own params.
   */
  @NonNull
  public static BookableOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookableOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the layout's own root, which bind
    // casts to LinearLayout. A non-null parent is still used to create matching layout params.
    View root = inflater.inflate(R.layout.booking_fragment_bookable_overview, parent, false);
    // A true flag requires a non-null parent, since addView is called on it. The view is added
    // before bind runs, so a missing id throws after the root is already in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookableOverviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.category_filter;
      MaterialButton categoryFilter = ViewBindings.findChildViewById(rootView, id);
      if (categoryFilter == null) {
        break missingId;
      }

      id = R.id.date_picker;
      MaterialButton datePicker = ViewBindings.findChildViewById(rootView, id);
      if (datePicker == null) {
        break missingId;
      }

      id = R.id.empty_state_view;
      ComposeView emptyStateView = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.selected_categories;
      ChipGroup selectedCategories = ViewBindings.findChildViewById(rootView, id);
      if (selectedCategories == null) {
        break missingId;
      }

      // ActivityCompanyFragmentBinding also uses swipe_refresh_layout. Each lookup searches only under its
      // own root, so the shared id does not mix the two.
      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The cast of the root happens only after all six lookups succeed, so a wrong root type
      // shows up as ClassCastException rather than the missing-id exception.
      return new BookableOverviewBinding((LinearLayout) rootView, categoryFilter, datePicker,
          emptyStateView, recyclerView, selectedCategories, swipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
