/*
 * Contract a generated component implements to inject a MessageListFragment's members.
 */
package com.ixretec.ixretec.ui.chat;

public interface MessageListFragmentInjector {
  void injectMessageListFragment(MessageListFragment messageListFragment);
}
