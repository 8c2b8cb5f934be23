/*
 * Holds typed references to a bookings screen: two RecyclerViews, a circle indicator, an
 * empty-state ComposeView, a swipe-to-refresh container, headers, a button and constraint helpers.
 * inflate() creates the layout tree and passes it to bind(). bind() resolves eleven child ids one
 * after another and creates the holder only when every one is present. Its public final fields
 * then stay fixed for its lifetime, while a missing child stops the lookup and surfaces as a
 * NullPointerException naming that id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chainelsbv.ixretec.geldersepoort.R;

import me.relex.circleindicator.CircleIndicator2;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MyBookingsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot(), which returns it already typed as LinearLayout so
   * callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Barrier and Group are constraint helpers rather than visible content. They are still bound
   * like any other child and must exist in the layout, or bind() fails.
   */
  @NonNull
  public final Barrier cardBarrier;

  @NonNull
  public final TextView allBookingsHeader;

  @NonNull
  public final ComposeView emptyStateView;

  @NonNull
  public final RecyclerView historyRecycler;

  @NonNull
  public final CircleIndicator2 openCardsIndicator;

  @NonNull
  public final Button seeAllHistoryBtn;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final Group turnoverHistoryGroup;

  @NonNull
  public final Group upcomingBookingsGroup;

  @NonNull
  public final RecyclerView upcomingBookingsRecycler;

  @NonNull
  public final TextView upcomingHeader;

  private MyBookingsBinding(@NonNull LinearLayout rootView, @NonNull Barrier cardBarrier,
      @NonNull TextView allBookingsHeader, @NonNull ComposeView emptyStateView,
      @NonNull RecyclerView historyRecycler, @NonNull CircleIndicator2 openCardsIndicator,
      @NonNull Button seeAllHistoryBtn, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull Group turnoverHistoryGroup, @NonNull Group upcomingBookingsGroup,
      @NonNull RecyclerView upcomingBookingsRecycler, @NonNull TextView upcomingHeader) {
    this.rootView = rootView;
    this.cardBarrier = cardBarrier;
    this.allBookingsHeader = allBookingsHeader;
    this.emptyStateView = emptyStateView;
    this.historyRecycler = historyRecycler;
    this.openCardsIndicator = openCardsIndicator;
    this.seeAllHistoryBtn = seeAllHistoryBtn;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.turnoverHistoryGroup = turnoverHistoryGroup;
    this.upcomingBookingsGroup = upcomingBookingsGroup;
    this.upcomingBookingsRecycler = upcomingBookingsRecycler;
    this.upcomingHeader = upcomingHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passing parent to the inflater only gives the root layout params that match that parent. The
   * view is added by hand when attachToParent is true, so that flag needs a non-null parent or
   * addView throws.
   */
  @NonNull
  public static MyBookingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.booking_fragment_my_bookings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup runs in id order (all_bookings_header, card_barrier, empty_state_view, ...), which
   * differs from the field order, where cardBarrier comes first. The order only affects the error:
   * with card_barrier and upcoming_header both missing, the message names card_barrier.
   */
  @NonNull
  public static MyBookingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.all_bookings_header;
      TextView allBookingsHeader = ViewBindings.findChildViewById(rootView, id);
      if (allBookingsHeader == null) {
        break missingId;
      }

      id = R.id.card_barrier;
      Barrier cardBarrier = ViewBindings.findChildViewById(rootView, id);
      if (cardBarrier == null) {
        break missingId;
      }

      id = R.id.empty_state_view;
      ComposeView emptyStateView = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateView == null) {
        break missingId;
      }

      id = R.id.history_recycler;
      RecyclerView historyRecycler = ViewBindings.findChildViewById(rootView, id);
      if (historyRecycler == null) {
        break missingId;
      }

      id = R.id.open_cards_indicator;
      CircleIndicator2 openCardsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (openCardsIndicator == null) {
        break missingId;
      }

      id = R.id.see_all_history_btn;
      Button seeAllHistoryBtn = ViewBindings.findChildViewById(rootView, id);
      if (seeAllHistoryBtn == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.turnover_history_group;
      Group turnoverHistoryGroup = ViewBindings.findChildViewById(rootView, id);
      if (turnoverHistoryGroup == null) {
        break missingId;
      }

      id = R.id.upcoming_bookings_group;
      Group upcomingBookingsGroup = ViewBindings.findChildViewById(rootView, id);
      if (upcomingBookingsGroup == null) {
        break missingId;
      }

      id = R.id.upcoming_bookings_recycler;
      RecyclerView upcomingBookingsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (upcomingBookingsRecycler == null) {
        break missingId;
      }

      id = R.id.upcoming_header;
      TextView upcomingHeader = ViewBindings.findChildViewById(rootView, id);
      if (upcomingHeader == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, not the lookup order above, so
      // cardBarrier and allBookingsHeader swap places here. Adding a view means changing the
      // field, the constructor, the lookup and this call together.
      return new MyBookingsBinding((LinearLayout) rootView, cardBarrier, allBookingsHeader,
          emptyStateView, historyRecycler, openCardsIndicator, seeAllHistoryBtn,
          swipeRefreshLayout, turnoverHistoryGroup, upcomingBookingsGroup, upcomingBookingsRecycler,
          upcomingHeader);
    }
    // getResourceName turns the numeric id back into its package:type/name form, so the message
    // shows a readable name instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
