package com.ixretec.ixretec.ui.messages;

/**
 * Entry point used by {@link HiltNestedReplyFragment} to inject its fragment.
 */
public interface NestedReplyFragmentInjector {
  /**
   * The generated component must implement this, or the cast in HiltNestedReplyFragment.inject()
   * fails.
   */
  void injectNestedReplyFragment(NestedReplyFragment fragment);
}
