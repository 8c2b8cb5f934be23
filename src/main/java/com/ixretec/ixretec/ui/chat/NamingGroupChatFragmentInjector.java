/*
 * Single injection method that takes a NamingGroupChatFragment and injects its dependencies.
 */
package com.ixretec.ixretec.ui.chat;

public interface NamingGroupChatFragmentInjector {
  void injectNamingGroupChatFragment(NamingGroupChatFragment fragment);
}
