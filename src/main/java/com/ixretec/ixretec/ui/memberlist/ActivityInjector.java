/*
 * Cast target for the generated component when ActivityComponentFragment injects a
 * ContactRecentListFragment.
 */
package com.ixretec.ixretec.ui.memberlist;

public interface ActivityInjector {
    void injectActivity(ContactRecentListFragment fragment);
}
