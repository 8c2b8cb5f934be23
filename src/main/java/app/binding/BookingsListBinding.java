/*
 * Holds typed references to a list screen whose root is a CoordinatorLayout: an app bar binding, a
 * RecyclerView, a ComposeView and a SwipeRefreshLayout. inflate builds the view tree from a layout
 * and hands it to bind, which checks the four children in order and throws on the first one
 * missing, so each view the constructor receives has passed a null check.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chainelsbv.ixretec.geldersepoort.R;

public final class BookingsListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarBinding appBar;

  @NonNull
  public final RecyclerView bookingsRecycler;

  @NonNull
  public final ComposeView emptyStateView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private BookingsListBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarBinding appBar,
      @NonNull RecyclerView bookingsRecycler, @NonNull ComposeView emptyStateView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.bookingsRecycler = bookingsRecycler;
    this.emptyStateView = emptyStateView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, parent must be non-null, because the root is added with addView
   * on it.
   */
  @NonNull
  public static BookingsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets the parent supply only layout parameters; attaching
    // is done separately below, so bind always receives the inflated root itself rather than the
    // parent.
    View root = inflater.inflate(R.layout.booking_fragment_all_bookings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookingsListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.appbar;
      View appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }
      // Wrapped at once in its own binding; an exception from this nested bind propagates before
      // the recycler is looked up.
      AppBarBinding binding_appBar = AppBarBinding.bind(appbar);

      id = R.id.bookings_recycler;
      RecyclerView bookingsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (bookingsRecycler == null) {
        break missingId;
      }

      id = R.id.empty_state_view;
      ComposeView emptyStateView = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      return new BookingsListBinding((CoordinatorLayout) rootView, binding_appBar, bookingsRecycler,
          emptyStateView, swipeRefreshLayout);
    }
    // Only reached after a break; for example, a layout without the refresh layout leaves id at
    // swipe_refresh_layout, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
