/*
 * Holds typed references to the views of the requests_fragment_all_submissions layout so callers
 * do not look them up again. inflate builds the view tree and passes it to bind. bind finds each
 * child by ID in a fixed order and wraps the appbar include in its own AppBarBinding. It returns
 * an instance only when every child was found, and getRoot exposes the CoordinatorLayout that bind
 * received.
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

import com.chainelsbv.ixretec.geldersepoort.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AllSubmissionsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Holds a binding for the included app bar rather than a raw view; AppBarBinding.bind builds it
   * from the child with ID appbar.
   */
  @NonNull
  public final AppBarBinding appbar;

  @NonNull
  public final RecyclerView bookingsRecycler;

  @NonNull
  public final ComposeView emptyStateView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private AllSubmissionsBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarBinding appbar,
      @NonNull RecyclerView bookingsRecycler, @NonNull ComposeView emptyStateView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.bookingsRecycler = bookingsRecycler;
    this.emptyStateView = emptyStateView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AllSubmissionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false lets the inflater create layout params
    // suited to that parent while leaving attachment to the next step. When attachToParent is
    // true, parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.requests_fragment_all_submissions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AllSubmissionsBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before the lookup. Breaking out of this block therefore leaves
    // id naming the first absent view, and the lookups after it are skipped.
    missingId: {
      id = R.id.appbar;
      View appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }
      AppBarBinding binding_appbar = AppBarBinding.bind(appbar);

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

      // The cast throws ClassCastException if rootView is not a CoordinatorLayout, even when all
      // four children were found.
      return new AllSubmissionsBinding((CoordinatorLayout) rootView, binding_appbar,
          bookingsRecycler, emptyStateView, swipeRefreshLayout);
    }
    // getResourceName turns the numeric ID into its full package:type/name form, so the message
    // names the absent view instead of showing an opaque integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
