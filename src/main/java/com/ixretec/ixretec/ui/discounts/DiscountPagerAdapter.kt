/*
 * Supplies the pages for a ViewPager2. There are always two DiscountListFragment pages, "all" and
 * "favorites", and a third AllMyDiscountsFragment page only when canCreateDiscount is true.
 */
package com.ixretec.ixretec.ui.discounts

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class DiscountPagerAdapter(fragment: Fragment, private val canCreateDiscount: Boolean) : FragmentStateAdapter(fragment) {

    override fun getItemCount() = if (canCreateDiscount) 3 else 2

    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> DiscountListFragment.newInstance("all")
        1 -> DiscountListFragment.newInstance("favorites")
        else -> AllMyDiscountsFragment()
    }
}
