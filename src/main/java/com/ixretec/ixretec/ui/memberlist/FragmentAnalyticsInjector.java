/*
 * Writes the given FirebaseAnalytics into the analytics field of a BaseListFragment of any view
 * model and view type.
 */
package com.ixretec.ixretec.ui.memberlist;

import androidx.lifecycle.ViewModel;

import com.google.firebase.analytics.FirebaseAnalytics;

/** Injector for {@link BaseListFragment}. */
public final class FragmentAnalyticsInjector<
    VM extends ViewModel, V extends o4.a_2> {
  public static <VM extends ViewModel , V extends o4.a_2>
  void injectFragmentAnalytics(BaseListFragment<VM, V> obj, FirebaseAnalytics analytics) {
    obj.analytics = analytics;
  }
}
