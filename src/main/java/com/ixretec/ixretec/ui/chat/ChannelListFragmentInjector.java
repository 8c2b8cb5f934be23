/*
 * Contract through which a component injects members into a ChannelListFragment.
 */
package com.ixretec.ixretec.ui.chat;

public interface ChannelListFragmentInjector {
  void injectChannelListFragment(ChannelListFragment channelListFragment);
}
