/*
 * Contract a component implements so the base class can inject TurnoverHomeFragment.
 */
package com.ixretec.ixretec.ui.turnover;

public interface TurnoverHomeFragmentInjector {
  void injectTurnoverHomeFragment(TurnoverHomeFragment turnoverHomeFragment);
}
