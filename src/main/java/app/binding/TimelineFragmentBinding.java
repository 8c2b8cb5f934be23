/*
 * Holds the views of a screen rooted in a CoordinatorLayout: an AppBarLayout, a MaterialToolbar, a
 * ChannelSlider, a RecyclerView, a SwipeRefreshLayout, a ComposeView, two floating action buttons
 * and a plain View named gap. inflate builds timeline_fragment_home and passes the root to bind.
 * bind looks up nine children in field order and takes the root itself as coordinatorLayout. It
 * throws, naming the id, at the first child not found. Once bind returns, every field is non-null
 * and fixed, so callers use them without checks.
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

import com.ixretec.ixretec.view.channels.ChannelSlider;
import com.chainelsbv.ixretec.geldersepoort.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class TimelineFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ChannelSlider channelSlider;

  @NonNull
  public final ComposeView emptyStateView;

  @NonNull
  public final ExtendedFloatingActionButton fab;

  @NonNull
  public final FloatingActionButton fabAlarm;

  @NonNull
  public final View gap;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  private TimelineFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull ChannelSlider channelSlider,
      @NonNull ComposeView emptyStateView, @NonNull ExtendedFloatingActionButton fab,
      @NonNull FloatingActionButton fabAlarm, @NonNull View gap,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.channelSlider = channelSlider;
    this.emptyStateView = emptyStateView;
    this.fab = fab;
    this.fabAlarm = fabAlarm;
    this.gap = gap;
    this.coordinatorLayout = coordinatorLayout;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimelineFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching so parent only gives layout parameters;
    // attachToParent true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.timeline_fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimelineFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each search, so a break leaves it on the missing view; if fab exists
    // but fab_alarm does not, the exception names fab_alarm.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.channel_slider;
      ChannelSlider channelSlider = ViewBindings.findChildViewById(rootView, id);
      if (channelSlider == null) {
        break missingId;
      }

      id = R.id.empty_state_view;
      ComposeView emptyStateView = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateView == null) {
        break missingId;
      }

      id = R.id.fab;
      // findChildViewById returns the found view cast to the declared type, so a view of another
      // type under this id throws ClassCastException rather than the missing-view exception.
      ExtendedFloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.fab_alarm;
      FloatingActionButton fabAlarm = ViewBindings.findChildViewById(rootView, id);
      if (fabAlarm == null) {
        break missingId;
      }

      id = R.id.gap;
      // gap is typed as plain View, so a view of any type with this id satisfies the lookup.
      View gap = ViewBindings.findChildViewById(rootView, id);
      if (gap == null) {
        break missingId;
      }

      // The root is cast here, after six lookups: a missing appbar is reported first, but with
      // those six present a root that is not a CoordinatorLayout throws ClassCastException before
      // recycler_view is checked.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // coordinatorLayout and rootView are the same object, so getRoot() and coordinatorLayout
      // give one view.
      return new TimelineFragmentBinding((CoordinatorLayout) rootView, appbar, channelSlider,
          emptyStateView, fab, fabAlarm, gap, coordinatorLayout, recyclerView, swipeRefreshLayout,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
