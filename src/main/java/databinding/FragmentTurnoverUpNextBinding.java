/*
 * Binds the child views of the up-next turnover screen, including the app bar as a nested binding,
 * so the fragment reaches them through typed fields. bind looks up each view in order and throws
 * with the name of the first missing one. inflate inflates the layout and hands its root to bind.
 */
package databinding;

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
import app.binding.AppBarBinding;
import com.chainelsbv.ixretec.geldersepoort.R;

/**
 * Holds the views of the fragment_turnover_up_next layout: the reports due next.
 */
public final class FragmentTurnoverUpNextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarBinding appbar;

  @NonNull
  public final ComposeView emptyStateView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final RecyclerView openCardsRecycler;

  private FragmentTurnoverUpNextBinding(@NonNull LinearLayout rootView, @NonNull AppBarBinding appbar, @NonNull ComposeView emptyStateView, @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull RecyclerView openCardsRecycler) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.emptyStateView = emptyStateView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.openCardsRecycler = openCardsRecycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTurnoverUpNextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching so the root gets the parent's layout params; it is added to
    // parent only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_turnover_up_next, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTurnoverUpNextBinding bind(@NonNull View rootView) {
    // id keeps the last lookup attempted, so when a break leaves the block the exception below
    // names the view that was missing.
    int id;
    missingId: {
      id = R.id.appbar;
      View appbarView = ViewBindings.findChildViewById(rootView, id);
      if (appbarView == null) {
        break missingId;
      }
      // Only the app bar's root is looked up here; its inner views are bound by AppBarBinding.bind
      // from that root.
      AppBarBinding appbar = AppBarBinding.bind(appbarView);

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

      id = R.id.open_cards_recycler;
      RecyclerView openCardsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (openCardsRecycler == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout and fails with ClassCastException
      // otherwise.
      return new FragmentTurnoverUpNextBinding((LinearLayout) rootView, appbar, emptyStateView, swipeRefreshLayout, openCardsRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
