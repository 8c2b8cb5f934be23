/*
 * Binds a company screen layout whose CoordinatorLayout root holds a collapsing app bar with a
 * toolbar and header image, a tab row, a pager, a description text and a summary line. bind walks
 * the required ids in a fixed order and keeps each child it finds. It builds the binding only once
 * all seven looked-up views are present; otherwise it throws a NullPointerException naming the
 * first missing id. The root itself is exposed twice, through getRoot and through the public
 * coordinator field.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.ixretec.ixretec.view.channels.MessageWriteSummaryLine;
import com.chainelsbv.ixretec.geldersepoort.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

public final class CompanyHeaderBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout companyAppBar;

  @NonNull
  public final CollapsingToolbarLayout companyCollapseToolbar;

  @NonNull
  public final Toolbar companyToolbar;

  @NonNull
  public final ImageView companyToolbarHeader;

  /**
   * Refers to the same object as rootView, so changes made through either field reach the same
   * view.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final TextView quickListDescription;

  @NonNull
  public final MessageWriteSummaryLine summaryLine;

  @NonNull
  public final TabLayout tabLayout;

  private CompanyHeaderBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout companyAppBar, @NonNull CollapsingToolbarLayout companyCollapseToolbar,
      @NonNull Toolbar companyToolbar, @NonNull ImageView companyToolbarHeader,
      @NonNull CoordinatorLayout coordinator, @NonNull ViewPager2 pager,
      @NonNull TextView quickListDescription, @NonNull MessageWriteSummaryLine summaryLine,
      @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.companyAppBar = companyAppBar;
    this.companyCollapseToolbar = companyCollapseToolbar;
    this.companyToolbar = companyToolbar;
    this.companyToolbarHeader = companyToolbarHeader;
    this.coordinator = coordinator;
    this.pager = pager;
    this.quickListDescription = quickListDescription;
    this.summaryLine = summaryLine;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CompanyHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is overwritten before every lookup, so on a break it still holds the id that came back
    // null. For example, with company_toolbar absent, the two views before it are found and the
    // thrown message names company_toolbar.
    missingId: {
      id = R.id.company_appbar;
      AppBarLayout companyAppBar = ViewBindings.findChildViewById(rootView, id);
      if (companyAppBar == null) {
        break missingId;
      }

      id = R.id.company_collapse_toolbar;
      CollapsingToolbarLayout companyCollapseToolbar = ViewBindings.findChildViewById(rootView, id);
      if (companyCollapseToolbar == null) {
        break missingId;
      }

      id = R.id.company_toolbar;
      Toolbar companyToolbar = ViewBindings.findChildViewById(rootView, id);
      if (companyToolbar == null) {
        break missingId;
      }

      id = R.id.company_toolbar_header;
      ImageView companyToolbarHeader = ViewBindings.findChildViewById(rootView, id);
      if (companyToolbarHeader == null) {
        break missingId;
      }

      // Taken from the root itself rather than searched for, so it cannot be missing. The cast
      // throws ClassCastException if the root is not a CoordinatorLayout, before any later lookup
      // runs.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.quicklistDescription;
      TextView quickListDescription = ViewBindings.findChildViewById(rootView, id);
      if (quickListDescription == null) {
        break missingId;
      }

      id = R.id.summary_line;
      // The result is assigned to a MessageWriteSummaryLine variable. A view of another class
      // under summary_line therefore fails here with ClassCastException instead of reaching the
      // null check.
      MessageWriteSummaryLine summaryLine = ViewBindings.findChildViewById(rootView, id);
      if (summaryLine == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      return new CompanyHeaderBinding((CoordinatorLayout) rootView, companyAppBar,
          companyCollapseToolbar, companyToolbar, companyToolbarHeader,
          coordinator, pager, quickListDescription, summaryLine, tabLayout);
    }
    // Only reached through a break. getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
