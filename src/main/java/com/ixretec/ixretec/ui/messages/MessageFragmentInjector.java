package com.ixretec.ixretec.ui.messages;

/**
 * Entry point used by {@link HiltMessageListFragment} to inject its fragment.
 */
public interface MessageFragmentInjector {
  /**
   * The component from generatedComponent() must implement this, or the injector cast fails on
   * first attach.
   */
  void injectMessageFragment(MessageFragment fragment);
}
