/*
 * Binds a CoordinatorLayout screen that holds a nested app bar, an empty-list text, a wrapper, a
 * map frame, a list, a shadow view and a SwipeRefreshLayout. Either inflate overload builds
 * fragment_section_issues and passes the root to bind. bind finds each child by id in a fixed
 * order, wraps the app bar view in its own AppBarBinding before going on, and throws on the first
 * id not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chainelsbv.ixretec.geldersepoort.R;

public final class IssuesSectionBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * A nested binding built from the view with id appbar, held here instead of the View itself.
     */
    @NonNull
    public final AppBarBinding appbar;

    @NonNull
    public final TextView emptyIssueList;

    @NonNull
    public final LinearLayout issueViewWrapper;

    @NonNull
    public final FrameLayout map;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final View shadow;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    private IssuesSectionBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarBinding appbar,
                                 @NonNull TextView emptyIssueList,
                                 @NonNull LinearLayout issueViewWrapper, @NonNull FrameLayout map,
                                 @NonNull RecyclerView recyclerView, @NonNull View shadow,
                                 @NonNull SwipeRefreshLayout swipeRefreshLayout) {
        this.rootView = rootView;
        this.appbar = appbar;
        this.emptyIssueList = emptyIssueList;
        this.issueViewWrapper = issueViewWrapper;
        this.map = map;
        this.recyclerView = recyclerView;
        this.shadow = shadow;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IssuesSectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IssuesSectionBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps root as the layout's own CoordinatorLayout. With attachToParent true, the
        // parent must be non-null for addView.
        View root = inflater.inflate(R.layout.fragment_section_issues, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IssuesSectionBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookups run appbar, empty_issue_list, issue_view_wrapper, map, recycler_view, shadow
            // and swipe_refresh_layout. id is set before each one, so the error names the first
            // one absent.
            id = R.id.appbar;
            View appbar = ViewBindings.findChildViewById(rootView, id);
            if (appbar == null) {
                break missingId;
            }
            // AppBarBinding.bind runs as soon as the appbar view is found, so it is evaluated
            // before any later id here is checked.
            AppBarBinding binding_appbar = AppBarBinding.bind(appbar);

            id = R.id.empty_issue_list;
            TextView emptyIssueList = ViewBindings.findChildViewById(rootView, id);
            if (emptyIssueList == null) {
                break missingId;
            }

            id = R.id.issue_view_wrapper;
            LinearLayout issueViewWrapper = ViewBindings.findChildViewById(rootView, id);
            if (issueViewWrapper == null) {
                break missingId;
            }

            id = R.id.map;
            FrameLayout map = ViewBindings.findChildViewById(rootView, id);
            if (map == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.shadow;
            // Typed only as View, so a view of any class with this id is accepted.
            View shadow = ViewBindings.findChildViewById(rootView, id);
            if (shadow == null) {
                break missingId;
            }

            id = R.id.swipe_refresh_layout;
            // Here the refresh layout is a child found by id, not the root.
            SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefreshLayout == null) {
                break missingId;
            }

            // The cast to CoordinatorLayout fails with ClassCastException if bind was given
            // another root type.
            return new IssuesSectionBinding((CoordinatorLayout) rootView, binding_appbar, emptyIssueList,
                    issueViewWrapper, map, recyclerView, shadow, swipeRefreshLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
