/*
 * Backs a pager with one page per entry in memberTypes, choosing each page's fragment from the
 * type string at that position.
 */
package com.ixretec.ixretec.ui.memberlist

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class MemberListPagerAdapter(
    parentFragment: Fragment,
    private val memberTypes: List<String>
) : FragmentStateAdapter(parentFragment) {

    override fun getItemCount(): Int {
        return memberTypes.size
    }

    override fun createFragment(position: Int): Fragment {
        // An index outside memberTypes throws, and "account" opens the recent contacts list rather
        // than a member list.
        return when (memberTypes[position]) {
            "household" -> HouseholdMemberListFragment()
            "company" -> CompanyMemberListFragment()
            "account" -> ContactRecentListFragment()
            // Unknown member types fall back to the company list
            else -> CompanyMemberListFragment()
        }
    }
}
