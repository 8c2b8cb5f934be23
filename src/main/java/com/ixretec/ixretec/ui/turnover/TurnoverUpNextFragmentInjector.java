/*
 * Contract a component implements so the base class can inject TurnoverUpNextFragment.
 */
package com.ixretec.ixretec.ui.turnover;

public interface TurnoverUpNextFragmentInjector {
  void injectTurnoverUpNextFragment(TurnoverUpNextFragment turnoverUpNextFragment);
}
