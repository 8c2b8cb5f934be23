/*
 * Supplies the shared member-list fragment with a selector that reads the view model's
 * searchResults paging flow, so this list shows search matches.
 */
package com.ixretec.ixretec.ui.memberlist

import androidx.paging.PagingData
import com.ixretec.ixretec.adapter.ProfileListItem
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.Flow

@AndroidEntryPoint(MemberListBaseFragment::class)
class ContactProfileListFragment : Hilt_ContactProfileListFragment() {
    override val listFlow: (MemberListViewModel) -> Flow<PagingData<ProfileListItem>>
        get() = { it.searchResults }
}
