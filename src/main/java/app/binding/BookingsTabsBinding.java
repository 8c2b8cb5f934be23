/*
 * Finds the three required children of a bookings screen layout under a CoordinatorLayout root and
 * keeps them in final fields, so callers can reach them without repeated lookups. bind is the only
 * way to build an instance. It checks each id in turn and either returns a filled binding or
 * throws with the resource name of the first id it could not find. getRoot returns the root that
 * bind was given.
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

public final class BookingsTabsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Holds the nested binding built from the appbar child, not the raw view.
   */
  @NonNull
  public final AppBarBinding appBar;

  @NonNull
  public final ViewPager2 bookingsPager;

  @NonNull
  public final TabLayout bookingsToggle;

  private BookingsTabsBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarBinding appBar,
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
  public static BookingsTabsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step stores its id in id before searching, so a break leaves id naming the view that
    // failed. For example, if appbar is found but bookings_tab_viewpager is not, the thrown
    // message names bookings_tab_viewpager.
    missingId: {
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

      // Reached only when all three lookups succeed. The root must be a CoordinatorLayout, or this
      // cast throws ClassCastException.
      return new BookingsTabsBinding((CoordinatorLayout) rootView, appBar, bookingsPager,
          bookingsToggle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
