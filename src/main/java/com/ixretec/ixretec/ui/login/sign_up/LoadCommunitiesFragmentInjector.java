/*
 * The contract that the component is cast to when injecting a LoadCommunitiesFragment.
 */
package com.ixretec.ixretec.ui.login.sign_up;

public interface LoadCommunitiesFragmentInjector {
  void injectLoadCommunitiesFragment(LoadCommunitiesFragment object);
}
