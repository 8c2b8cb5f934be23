package com.ixretec.ixretec.ui.message_write;

/**
 * Entry point used by {@link HiltMessageWriteFragment} to inject its fragment.
 */
public interface NewMessageWriteFragmentInjector {
  /**
   * The generated component must implement this, or the cast in HiltMessageWriteFragment.inject()
   * fails.
   */
  void injectNewMessageWriteFragment(NewMessageWriteFragment fragment);
}
