/*
 * Inflates or binds a member list layout whose root is a FrameLayout holding a RecyclerView and a
 * SwipeRefreshLayout. inflate builds the views and calls bind, which looks both ids up and throws
 * naming the first missing one.
 */
package com.ixretec.ixretec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chainelsbv.ixretec.geldersepoort.R;

/**
 * Typed handles to the views of member_recycler_layout: a list of members under a
 * pull-to-refresh layout.
 */
public final class MemberRecyclerLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Private, so instances come only from bind, after both views were found.
   */
  private MemberRecyclerLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberRecyclerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed while attachToRoot is false, so the root gets layout params that fit
    // the parent without being added yet.
    View root = inflater.inflate(R.layout.member_recycler_layout, parent, false);
    // When attachToParent is true, parent must be non-null, as addView is called on it; with
    // false, parent may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the new root, so a layout missing one of the ids fails here.
    return bind(root);
  }

  @NonNull
  public static MemberRecyclerLayoutBinding bind(@NonNull View rootView) {
    // id keeps the lookup in progress so the exception after a break names it.
    int id;
    missingId: {
      id = R.id.recycler_view;
      // Looked up below rootView; the root itself is not searched.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // Both views exist by now; the root must be a FrameLayout for the cast.
      return new MemberRecyclerLayoutBinding((FrameLayout) rootView, recyclerView,
          swipeRefreshLayout);
    }
    // The resource name of the missing id becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
