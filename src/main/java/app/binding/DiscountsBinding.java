/*
 * Binds an already inflated discounts screen: a CoordinatorLayout root with an app bar (bound as
 * AppBarBinding), a TabLayout toggle, a ViewPager2 for the tab pages and a FloatingActionButton
 * for adding a discount. bind looks up the app bar, pager, toggle and button in that order and
 * throws naming the first id not found.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.chainelsbv.ixretec.geldersepoort.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

public final class DiscountsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Nested binding built from the appbar view, giving typed access to the app bar's own children.
   */
  @NonNull
  public final AppBarBinding appbar;

  @NonNull
  public final FloatingActionButton fabAddDiscount;

  @NonNull
  public final TabLayout discountsToggle;

  @NonNull
  public final ViewPager2 discountsTabViewpager;

  private DiscountsBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarBinding appbar,
      @NonNull FloatingActionButton fabAddDiscount, @NonNull TabLayout discountsToggle,
      @NonNull ViewPager2 discountsTabViewpager) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.fabAddDiscount = fabAddDiscount;
    this.discountsToggle = discountsToggle;
    this.discountsTabViewpager = discountsTabViewpager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscountsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appbar;
      View appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }
      AppBarBinding binding_appbar = AppBarBinding.bind(appbar);

      // The pager is looked up before the toggle although the fields are declared the other way;
      // only the error message depends on this order.
      id = R.id.discounts_tab_viewpager;
      ViewPager2 discountsTabViewpager = ViewBindings.findChildViewById(rootView, id);
      if (discountsTabViewpager == null) {
        break missingId;
      }

      id = R.id.discounts_toggle;
      TabLayout discountsToggle = ViewBindings.findChildViewById(rootView, id);
      if (discountsToggle == null) {
        break missingId;
      }

      id = R.id.fab_add_discount;
      FloatingActionButton fabAddDiscount = ViewBindings.findChildViewById(rootView, id);
      if (fabAddDiscount == null) {
        break missingId;
      }

      // Arguments go in constructor order, not lookup order; the distinct types here make a
      // swapped argument fail to compile.
      return new DiscountsBinding((CoordinatorLayout) rootView, binding_appbar, fabAddDiscount,
          discountsToggle, discountsTabViewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
