/*
 * Supplies the shared member-list fragment with a selector that reads the view model's membersFlow
 * paging flow as this list's data.
 */
package com.ixretec.ixretec.ui.memberlist

import androidx.paging.PagingData
import com.ixretec.ixretec.adapter.ProfileListItem
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.Flow

@AndroidEntryPoint(MemberListBaseFragment::class)
class ContactRecentListFragment : Hilt_ContactRecentListFragment() {
    override val listFlow: (MemberListViewModel) -> Flow<PagingData<ProfileListItem>>
        get() = { it.membersFlow }
}
