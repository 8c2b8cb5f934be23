/*
 * MemberListFragmentBase casts its generated component to this to inject MemberListFragment.
 */
package com.ixretec.ixretec.ui.memberlist;

public interface MemberListInjector {
    void injectMemberListFragment(MemberListFragment fragment);
}
