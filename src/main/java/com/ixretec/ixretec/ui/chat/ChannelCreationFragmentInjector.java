/*
 * Injection entry point that the fragment base casts its component to and calls once.
 */
package com.ixretec.ixretec.ui.chat;

public interface ChannelCreationFragmentInjector {
  void injectChannelCreationFragment(ChannelCreationFragment fragment);
}
