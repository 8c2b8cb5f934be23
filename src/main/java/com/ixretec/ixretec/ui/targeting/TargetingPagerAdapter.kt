/*
 * Provides the pages of a ViewPager2 for one quick list. Company and household pages appear only
 * when their entity counts are non-null, and the account page is always present and last.
 */
package com.ixretec.ixretec.ui.targeting

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.ixretec.ixretec.api.model.QuickList

class TargetingPagerAdapter(fragment: Fragment, private val quickList: QuickList) : FragmentStateAdapter(fragment) {
  private val fragmentProviders = mutableListOf<() -> Fragment>()

  init {
    if (quickList.entityCounts.company != null) {
      fragmentProviders.add { TargetingFragment.Factory.newInstance("company", quickList) }
    }

    if (quickList.entityCounts.household != null) {
      fragmentProviders.add { TargetingFragment.Factory.newInstance("household", quickList) }
    }

    fragmentProviders.add { TargetingFragment.Factory.newInstance("account", quickList) }
  }

  /**
   * Each call builds a new fragment. For example, with a company count but no household count,
   * position 1 is the account page.
   */
  override fun createFragment(position: Int) = fragmentProviders[position]()

  override fun getItemCount(): Int {
    return fragmentProviders.size
  }
}
