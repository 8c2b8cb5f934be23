package com.ixretec.ixretec.ui.messages;

/**
 * Entry point used by {@link HiltJournalListFragment} to inject its fragment.
 */
public interface JournalFragmentInjector {
  /**
   * The generated component must implement this, or the cast in HiltJournalListFragment.inject()
   * fails.
   */
  void injectJournalFragment(JournalFragment fragment);
}
