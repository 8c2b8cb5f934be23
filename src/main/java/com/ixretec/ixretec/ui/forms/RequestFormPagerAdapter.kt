/*
 * Supplies the forms pager pages: the form overview, the user's own submissions and, only when
 * canManage is true, the manage-submissions page.
 */
package com.ixretec.ixretec.ui.forms

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class RequestFormPagerAdapter(
    fragment: Fragment,
    private val canManage: Boolean
) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int {
        return if (canManage) { 3 } else { 2 }
    }

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> FormOverviewFragment()
            1 -> AllMySubmissionsFragment()
            else -> AllManageSubmissionsFragment()
        }
    }
}
