/*
 * Builds a ViewPager2 adapter whose pages depend on the quick list's entity counts. The companies
 * and households pages appear only when their counts are non-null, and the accounts page is always
 * last.
 */
package com.ixretec.ixretec.ui.group

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.ixretec.ixretec.api.model.QuickList

class GroupPagerAdapter(fragment: Fragment, quickList: QuickList) :
    FragmentStateAdapter(fragment) {
    private val pageFactories: MutableList<() -> Fragment> = ArrayList()

    /**
     * The order of these adds fixes page positions. With both counts null, position 0 is accounts
     * and getItemCount returns 1.
     */
    init {
        if (quickList.entityCounts.company != null) {
            pageFactories.add { CompaniesSource() }
        }
        if (quickList.entityCounts.household != null) {
            pageFactories.add { HouseholdSource() }
        }
        pageFactories.add { AccountsSource() }
    }

    override fun createFragment(position: Int): Fragment {
        return pageFactories[position]()
    }

    override fun getItemCount(): Int {
        return pageFactories.size
    }
}
