package com.ixretec.ixretec.ui.profile

import android.view.View
import com.ixretec.ixretec.adapter.ProfileListItem

/**
 * Receives the taps on the rows of a profile's list cards (ContactListCard), with the tapped
 * row's image as the shared element.
 */
interface AccountActionListener {
    fun onItemSelected(item: ProfileListItem, sharedElement: View)
}
