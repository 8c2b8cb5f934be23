/*
 * DialogComponentFragment casts its generated component to this to inject
 * CompanyMemberListFragment.
 */
package com.ixretec.ixretec.ui.memberlist;

public interface DialogInjector {
    void injectDialog(CompanyMemberListFragment fragment);
}
