/*
 * Binds a screen whose top view is a SwipeRefreshLayout holding a RecyclerView and a ComposeView.
 * inflate builds the discounts_fragment_discount_submissions layout and passes the root to bind.
 * bind finds the two children by id and throws naming the first one absent. It stores the root
 * both as the private root and as the public swipeRefreshLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chainelsbv.ixretec.geldersepoort.R;

public final class DiscountSubmissionsBinding implements ViewBinding {
    @NonNull
    private final androidx.swiperefreshlayout.widget.SwipeRefreshLayout rootView;

    @NonNull
    public final RecyclerView discountsRecycler;

    @NonNull
    public final ComposeView emptyStateView;

    /**
     * Same instance as rootView, made public because rootView itself is private and getRoot is the
     * only other way to reach it.
     */
    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout;

    private DiscountSubmissionsBinding(@NonNull androidx.swiperefreshlayout.widget.SwipeRefreshLayout rootView,
                                       @NonNull RecyclerView discountsRecycler,
                                       @NonNull ComposeView emptyStateView,
                                       @NonNull androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout) {
        this.rootView = rootView;
        this.discountsRecycler = discountsRecycler;
        this.emptyStateView = emptyStateView;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @Override
    @NonNull
    public androidx.swiperefreshlayout.widget.SwipeRefreshLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DiscountSubmissionsBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps root as the layout's own SwipeRefreshLayout. Attaching happens afterwards
        // through addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.discounts_fragment_discount_submissions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DiscountSubmissionsBinding bind(@NonNull View rootView) {
        int id;
        // Only two ids are checked, discounts_recycler and then empty_state_view; the refresh
        // layout is the root itself and needs no lookup.
        missingId: {
            id = R.id.discounts_recycler;
            RecyclerView discountsRecycler = ViewBindings.findChildViewById(rootView, id);
            if (discountsRecycler == null) {
                break missingId;
            }

            id = R.id.empty_state_view;
            ComposeView emptyStateView = ViewBindings.findChildViewById(rootView, id);
            if (emptyStateView == null) {
                break missingId;
            }

            // Throws ClassCastException if bind receives a root of any other type. The same object
            // is then passed twice to the constructor, as rootView and as swipeRefreshLayout.
            androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout = (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) rootView;

            return new DiscountSubmissionsBinding((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) rootView, discountsRecycler,
                    emptyStateView, swipeRefreshLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
