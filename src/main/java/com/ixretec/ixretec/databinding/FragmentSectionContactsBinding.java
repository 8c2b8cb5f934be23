/*
 * Wraps an inflated contacts layout with a LinearLayout root: the app bar include, a content
 * container with a favourites list, tabs and pager, and a separate container for search results.
 * bind finds the six ids in declaration order, binds the include through its own binding, and
 * builds the object or throws naming the first missing id. The binding only hands out views; it
 * does not link the tabs to the pager or switch between content and searchFragment.
 */
package com.ixretec.ixretec.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import app.binding.AppBarBinding;

import com.chainelsbv.ixretec.geldersepoort.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Typed handles to the views of fragment_section_contacts (the Members tab): the app bar, the
 * favourite groups strip and the member tabs in [content], and the container the search results
 * take over.
 */
public final class FragmentSectionContactsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarBinding appbar;

  /**
   * Holds the favourites list, tabs and pager; kept apart from searchFragment so callers can show
   * one container or the other.
   */
  @NonNull
  public final LinearLayout content;

  @NonNull
  public final RecyclerView favoritesList;

  /**
   * A FrameLayout for a search results fragment; callers must give it content, as the binding adds
   * none.
   */
  @NonNull
  public final FrameLayout searchFragment;

  /**
   * Found independently of viewPager, so each id must exist on its own; pairing tabs with pages is
   * up to callers.
   */
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentSectionContactsBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarBinding appbar, @NonNull LinearLayout content,
      @NonNull RecyclerView favoritesList, @NonNull FrameLayout searchFragment,
      @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.content = content;
    this.favoritesList = favoritesList;
    this.searchFragment = searchFragment;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSectionContactsBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, so the exception after a break names the view that failed.
    int id;
    missingId: {
      id = R.id.appbar;
      View appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }
      // The include's root is bound right away, before the other five lookups.
      AppBarBinding binding_appbar = AppBarBinding.bind(appbar);

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.favorites_list;
      RecyclerView favoritesList = ViewBindings.findChildViewById(rootView, id);
      if (favoritesList == null) {
        break missingId;
      }

      id = R.id.search_fragment;
      FrameLayout searchFragment = ViewBindings.findChildViewById(rootView, id);
      if (searchFragment == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Built only after all six lookups succeeded; a root that isn't a LinearLayout fails this
      // cast.
      return new FragmentSectionContactsBinding((LinearLayout) rootView, binding_appbar, content,
          favoritesList, searchFragment, tabLayout, viewPager);
    }
    // The failed id's resource name becomes the message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
