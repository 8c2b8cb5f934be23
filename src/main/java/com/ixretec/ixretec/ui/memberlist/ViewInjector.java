/*
 * ViewComponentFragment casts its generated component to this to inject
 * HouseholdMemberListFragment.
 */
package com.ixretec.ixretec.ui.memberlist;

public interface ViewInjector {
    void injectView(HouseholdMemberListFragment fragment);
}
