/*
 * Gives typed access to the views of the inflated list layout, so callers use fields instead of
 * repeated lookups. bind searches below the root for each required id, hands the app bar child to
 * its own AppBarBinding and casts the root to LinearLayout. The first id it cannot find ends the
 * call with a NullPointerException naming that resource.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chainelsbv.ixretec.geldersepoort.R;
import com.google.android.material.chip.ChipGroup;

/**
 * The views of the ban list (storeban_fragment_home): its app bar, the search field, the chips of
 * the applied filters and the refreshable grid of bans.
 */
public final class StorebanFragmentHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The app bar is kept as its nested binding, not as the bare view, so its own children are
   * reached through it.
   */
  @NonNull
  public final AppBarBinding appbar;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final ChipGroup filterContainer;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  private StorebanFragmentHomeBinding(@NonNull LinearLayout rootView, @NonNull AppBarBinding appbar,
      @NonNull SearchView searchView, @NonNull ChipGroup filterContainer,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.searchView = searchView;
    this.filterContainer = filterContainer;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run in field order and stop at the first missing id, which is the one named in the
   * exception.
   */
  @NonNull
  public static StorebanFragmentHomeBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id that was
    // being looked up.
    int id;
    // Each failed lookup breaks out of this block, skips the return and lands on the error path
    // below.
    missingId: {
      id = R.id.appbar;
      View appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }
      AppBarBinding binding_appbar = AppBarBinding.bind(appbar);

      id = R.id.search_view;
      // The lookup's result is cast to the declared type, so a view with this id of another class
      // throws ClassCastException here.
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.filter_container;
      ChipGroup filterContainer = ViewBindings.findChildViewById(rootView, id);
      if (filterContainer == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new StorebanFragmentHomeBinding((LinearLayout) rootView, binding_appbar, searchView,
          filterContainer, swipeRefreshLayout, recyclerView);
    }
    // getResourceName gives the full package:type/entry name, so the message names the exact view
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
