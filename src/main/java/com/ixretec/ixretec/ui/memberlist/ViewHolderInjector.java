/*
 * ListComponentFragment casts its generated component to this to inject
 * ContactProfileListFragment.
 */
package com.ixretec.ixretec.ui.memberlist;

public interface ViewHolderInjector {
    void injectViewHolder(ContactProfileListFragment fragment);
}
