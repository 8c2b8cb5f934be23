/*
 * Declares the inject method that EventListFragmentBase calls with an EventListFragment.
 */
package com.ixretec.ixretec.ui.events;

public interface EventListInjector {
  void inject(EventListFragment eventListFragment);
}
