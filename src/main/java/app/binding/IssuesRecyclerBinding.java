/*
 * Binds the issue list screen: a LinearLayout root with a chip group of active filters, a
 * ComposeView, a RecyclerView and a SwipeRefreshLayout. inflate builds the layout and can attach
 * it to a parent before calling bind. bind looks up the four children in a fixed order and throws
 * on the first one absent. A single instance keeps all four references, so callers reach the list,
 * its refresh wrapper and the Compose view through the same binding.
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
import com.google.android.material.chip.ChipGroup;

public final class IssuesRecyclerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ChipGroup activeFilters;

    /**
     * A ComposeView, so any content it shows comes from Compose. This binding only holds the
     * reference and sets no content.
     */
    @NonNull
    public final ComposeView emptyStateView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    private IssuesRecyclerBinding(@NonNull LinearLayout rootView, @NonNull ChipGroup activeFilters,
            @NonNull ComposeView emptyStateView, @NonNull RecyclerView recyclerView,
            @NonNull SwipeRefreshLayout swipeRefreshLayout) {
        this.rootView = rootView;
        this.activeFilters = activeFilters;
        this.emptyStateView = emptyStateView;
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IssuesRecyclerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets parent only to produce layout params. The view is added by hand below
        // only when attachToParent is true, which then requires a non-null parent.
        View root = inflater.inflate(R.layout.issues_recycler_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IssuesRecyclerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.active_filters;
            ChipGroup activeFilters = ViewBindings.findChildViewById(rootView, id);
            if (activeFilters == null) {
                break missingId;
            }

            id = R.id.empty_state_view;
            ComposeView emptyStateView = ViewBindings.findChildViewById(rootView, id);
            if (emptyStateView == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            // Found directly from rootView even if it sits inside the SwipeRefreshLayout, because
            // findChildViewById searches within each child's subtree.
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.swipe_refresh_layout;
            SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefreshLayout == null) {
                break missingId;
            }

            return new IssuesRecyclerBinding((LinearLayout) rootView, activeFilters, emptyStateView,
                    recyclerView, swipeRefreshLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
