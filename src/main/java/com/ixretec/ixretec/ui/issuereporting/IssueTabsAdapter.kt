/*
 * Supplies two tab pages: position 0 shows the allIssues list and position 1 the myIssues list,
 * each created through IssueListFragment.newInstance.
 */
package com.ixretec.ixretec.ui.issuereporting

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class IssueTabsAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    override fun getItemCount() = 2

    override fun createFragment(position: Int): Fragment = if (position == 0) {
        IssueListFragment.newInstance("allIssues")
    } else {
        IssueListFragment.newInstance("myIssues")
    }
}
