/*
 * Supplies the three fixed pages of the issue writing flow in order: category choice, then the
 * write step, then contact details.
 */
package com.ixretec.ixretec.ui.issuereporting.write

import android.content.Context
import androidx.fragment.app.FragmentManager
import app.form.TabPagerAdapter
import app.form.ValidatableField
import app.ui2.IndexedItemProvider

class WriteStepsPagerAdapter(fragmentManager: FragmentManager, context: Context)
    : TabPagerAdapter(fragmentManager, context), IndexedItemProvider {

    override fun findPageObject(index: Int): Any? {
        return findFragment(index)
    }

    override fun getFragment(position: Int): ValidatableField {
        // Positions outside 0 to 2 fall back to a new category step; getCount must stay in line
        // with these cases.
        return when (position) {
            0 -> IssueCategoryStepFragment.newInstance()
            1 -> WriteStepFragment.newInstance()
            2 -> IssueWriteContactFragment.create()
            else -> IssueCategoryStepFragment.newInstance()
        }
    }

    override fun getCount(): Int {
        return 3
    }
}
