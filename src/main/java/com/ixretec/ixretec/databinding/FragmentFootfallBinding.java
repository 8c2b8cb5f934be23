/*
 * Wraps an inflated footfall layout with a LinearLayout root: the app bar include, a list view and
 * a ProgressBar. bind checks that all three ids exist before binding the include, then builds the
 * object or throws naming the missing id.
 */
package com.ixretec.ixretec.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding.AppBarBinding;
import com.chainelsbv.ixretec.geldersepoort.R;

/**
 * Binds the footfall screen (fragment_footfall): an app bar include, a loading indicator and the
 * list of description, chart and reports.
 */
public final class FragmentFootfallBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarBinding appbar;

  @NonNull
  public final RecyclerView recycler;

  /**
   * A ProgressBar, despite its name; callers show or hide it while the list loads.
   */
  @NonNull
  public final ProgressBar shimmer;

  private FragmentFootfallBinding(@NonNull LinearLayout rootView, @NonNull AppBarBinding appbar,
      @NonNull RecyclerView recycler, @NonNull ProgressBar shimmer) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.recycler = recycler;
    this.shimmer = shimmer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFootfallBinding bind(@NonNull View rootView) {
    // Set before each lookup so the failing id is known after a break.
    int id;
    missingId: {
      id = R.id.appbar;
      // Only the include's root is found here; its own binding is made at construction below.
      View appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }
      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }
      id = R.id.shimmer;
      ProgressBar shimmer = ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }
      // AppBarBinding.bind runs after every lookup here, so a missing shimmer is reported before
      // anything inside the app bar is bound.
      return new FragmentFootfallBinding((LinearLayout) rootView, AppBarBinding.bind(appbar),
          recycler, shimmer);
    }
    // Turns the failed id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
