/*
 * Binds the turnover history screen: an app bar, a ComposeView empty state, a RecyclerView for the
 * full history and a SwipeRefreshLayout, under a LinearLayout root. The app bar is found as a
 * plain View and handed to AppBarBinding.bind, so this binding holds a nested binding rather than
 * the view. inflate builds the turnover history layout and calls bind, which checks children in
 * order and throws at the first missing one.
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

public final class TurnoverHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding over the appbar view, built during bind. Its own children are reached through
   * it rather than through this class.
   */
  @NonNull
  public final AppBarBinding appbar;

  @NonNull
  public final ComposeView emptyStateView;

  @NonNull
  public final RecyclerView fullHistoryRecycler;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private TurnoverHistoryBinding(@NonNull LinearLayout rootView, @NonNull AppBarBinding appbar,
      @NonNull ComposeView emptyStateView, @NonNull RecyclerView fullHistoryRecycler,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.emptyStateView = emptyStateView;
    this.fullHistoryRecycler = fullHistoryRecycler;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TurnoverHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_turnover_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TurnoverHistoryBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and ends in the exception below.
    int id;
    missingId: {
      id = R.id.appbar;
      // Fetched as a plain View because only the nested binding needs its type. The null check
      // comes first so that AppBarBinding.bind is only called with a found view.
      View appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }
      // This runs before the remaining lookups, so the nested binding is built even when a later
      // child such as full_history_recycler turns out missing and this method throws.
      AppBarBinding binding_appbar = AppBarBinding.bind(appbar);

      id = R.id.empty_state_view;
      ComposeView emptyStateView = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateView == null) {
        break missingId;
      }

      id = R.id.full_history_recycler;
      RecyclerView fullHistoryRecycler = ViewBindings.findChildViewById(rootView, id);
      if (fullHistoryRecycler == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      return new TurnoverHistoryBinding((LinearLayout) rootView, binding_appbar, emptyStateView,
          fullHistoryRecycler, swipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
