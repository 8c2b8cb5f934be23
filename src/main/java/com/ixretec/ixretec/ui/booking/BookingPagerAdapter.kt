package com.ixretec.ixretec.ui.booking

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class BookingPagerAdapter(
    fragment: Fragment
) : FragmentStateAdapter(fragment) {

    /**
     * Position 1 is MyBookingsFragment, and every other position, i.e. 0, is
     * BookableOverviewFragment.
     */
    override fun createFragment(position: Int): Fragment = when (position) {
        1 -> MyBookingsFragment()
        else -> BookableOverviewFragment()
    }

    /**
     * This must stay in step with the positions handled in createFragment.
     */
    override fun getItemCount(): Int = 2

}
