/*
 * Builds the three pages of the message-writing pager and hands the same argument bundle to each
 * page it creates.
 */
package com.ixretec.ixretec.ui.message_write

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import app.createalert.ChannelStepFragment
import app.createalert.MessageWriteGroupFragment
import app.createalert.MessageWriteStepFragment
import app.form.ValidatableField
import app.form.TabPagerAdapter
import app.ui2.IndexedItemProvider

class MessageWritePagerAdapter(fragmentManager: FragmentManager, context: Context, private val arguments: Bundle?) :
    TabPagerAdapter(fragmentManager, context),
    IndexedItemProvider {
    override fun findPageObject(index: Int): Any? {
        return findFragment(index)
    }

    override fun getFragment(position: Int): ValidatableField {
        // Position 1 gives the group step and 2 the write step; 0 and any other position give the
        // channel step.
        return when (position) {
            1 -> MessageWriteGroupFragment.newInstance(arguments)
            2 -> MessageWriteStepFragment.newInstance(arguments)
            else -> ChannelStepFragment.newInstance(arguments)
        }
    }

    override fun getCount(): Int {
        return 3
    }
}
