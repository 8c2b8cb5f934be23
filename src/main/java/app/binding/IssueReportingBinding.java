/*
 * Binds a screen rooted in a CoordinatorLayout: a nested app bar, a floating action button, an
 * expandable info text, a wrapper layout, a ViewPager2 and a TabLayout. inflate builds the view
 * from fragment_section_issue_reporting and delegates to bind. bind resolves the six children in a
 * fixed order and throws naming the first missing id. Callers get either every reference set or an
 * exception, never a partly filled binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.ixretec.ixretec.view.ExpandableTextView;
import com.chainelsbv.ixretec.geldersepoort.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

public final class IssueReportingBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Holds the nested binding built from the appbar child, not the child view itself.
   */
  @NonNull
  public final AppBarBinding appBar;

  @NonNull
  public final MaterialButton issueFab;

  @NonNull
  public final ExpandableTextView issueReportingInfo;

  @NonNull
  public final LinearLayout issueReportingWrapper;

  @NonNull
  public final ViewPager2 issueTabViewPager;

  @NonNull
  public final TabLayout myIssuesToggle;

  private IssueReportingBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarBinding appBar,
      @NonNull MaterialButton issueFab, @NonNull ExpandableTextView issueReportingInfo,
      @NonNull LinearLayout issueReportingWrapper, @NonNull ViewPager2 issueTabViewPager,
      @NonNull TabLayout myIssuesToggle) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.issueFab = issueFab;
    this.issueReportingInfo = issueReportingInfo;
    this.issueReportingWrapper = issueReportingWrapper;
    this.issueTabViewPager = issueTabViewPager;
    this.myIssuesToggle = myIssuesToggle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IssueReportingBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the exception.
    int id;
    // For example, if issue_reporting_info is absent, the block exits with id equal to
    // R.id.issue_reporting_info. The app bar and button already resolved are then discarded.
    missingId: {
      id = R.id.appbar;
      View appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }
      // The nested bind runs as soon as the appbar view is found, before the remaining lookups.
      // Anything it throws therefore surfaces ahead of a missing issue_fab or any later view.
      AppBarBinding appBar = AppBarBinding.bind(appbar);

      id = R.id.issue_fab;
      MaterialButton issueFab = ViewBindings.findChildViewById(rootView, id);
      if (issueFab == null) {
        break missingId;
      }

      id = R.id.issue_reporting_info;
      ExpandableTextView issueReportingInfo = ViewBindings.findChildViewById(rootView, id);
      if (issueReportingInfo == null) {
        break missingId;
      }

      id = R.id.issue_reporting_wrapper;
      LinearLayout issueReportingWrapper = ViewBindings.findChildViewById(rootView, id);
      if (issueReportingWrapper == null) {
        break missingId;
      }

      id = R.id.issue_tab_viewpager;
      ViewPager2 issueTabViewPager = ViewBindings.findChildViewById(rootView, id);
      if (issueTabViewPager == null) {
        break missingId;
      }

      id = R.id.my_issues_toggle;
      TabLayout myIssuesToggle = ViewBindings.findChildViewById(rootView, id);
      if (myIssuesToggle == null) {
        break missingId;
      }

      return new IssueReportingBinding((CoordinatorLayout) rootView, appBar, issueFab,
          issueReportingInfo, issueReportingWrapper, issueTabViewPager, myIssuesToggle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static IssueReportingBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned root is the CoordinatorLayout itself. When
    // attachToParent is true it is added to parent afterwards, and bind still receives the
    // inflated root, not parent.
    View root = inflater.inflate(R.layout.fragment_section_issue_reporting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
