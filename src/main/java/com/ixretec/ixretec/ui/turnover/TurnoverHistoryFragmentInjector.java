/*
 * Contract a component implements so the base class can inject TurnoverHistoryFragment.
 */
package com.ixretec.ixretec.ui.turnover;

public interface TurnoverHistoryFragmentInjector {
  void injectTurnoverHistoryFragment(TurnoverHistoryFragment turnoverHistoryFragment);
}
