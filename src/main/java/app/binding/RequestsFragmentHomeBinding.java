/*
 * Binds a CoordinatorLayout made of an included app bar, a ViewPager2 and a TabLayout. bind
 * resolves them in that order and wraps the app bar in its own AppBarBinding. It throws with the
 * resource name of the first id it cannot find.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.chainelsbv.ixretec.geldersepoort.R;
import com.google.android.material.tabs.TabLayout;

/**
 * A ViewBinding class represents a layout and allows access to the views in it using the syntax:
 * binding.viewName.
 *
 * <p>External dependencies:
 * Main <strong>androidx.viewbinding</strong> package.
 */
public final class RequestsFragmentHomeBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Nested binding for the layout included under R.id.appbar; its views are reached through this
   * object, not as direct fields.
   */
  @NonNull
  public final AppBarBinding appBar;

  /**
   * The field name differs from its id: bind finds this pager under R.id.bookings_tab_viewpager.
   */
  @NonNull
  public final ViewPager2 bookingsPager;

  @NonNull
  public final TabLayout bookingsToggle;

  private RequestsFragmentHomeBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarBinding appBar,
      @NonNull ViewPager2 bookingsPager, @NonNull TabLayout bookingsToggle) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.bookingsPager = bookingsPager;
    this.bookingsToggle = bookingsToggle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RequestsFragmentHomeBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      // The include is found as a plain View and then passed to AppBarBinding.bind. The pager and
      // tabs are looked up only after that.
      id = R.id.appbar;
      View appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }
      AppBarBinding appBar = AppBarBinding.bind(appbar);

      id = R.id.bookings_tab_viewpager;
      ViewPager2 bookingsPager = ViewBindings.findChildViewById(rootView, id);
      if (bookingsPager == null) {
        break missingId;
      }

      id = R.id.bookings_toggle;
      TabLayout bookingsToggle = ViewBindings.findChildViewById(rootView, id);
      if (bookingsToggle == null) {
        break missingId;
      }

      // The cast requires the root to be a CoordinatorLayout; the wrapped AppBarBinding, not the
      // raw appbar View, is stored.
      return new RequestsFragmentHomeBinding((CoordinatorLayout) rootView, appBar, bookingsPager,
          bookingsToggle);
    }
    // Reached only by a break, with id still set to the lookup that returned null, e.g.
    // R.id.bookings_toggle if only the tabs are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
