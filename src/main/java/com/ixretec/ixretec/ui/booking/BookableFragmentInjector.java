/*
 * The component type that BookableFragmentBase.inject casts to before injecting a
 * BookableFragment.
 */
package com.ixretec.ixretec.ui.booking;

public interface BookableFragmentInjector {
  void injectBookableFragment(BookableFragment bookableFragment);
}
