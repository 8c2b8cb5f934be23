/*
 * Household tab of the member list: it uses the same shared base fragment as the company tab and
 * differs only in the selector that supplies the households paging flow.
 */
package com.ixretec.ixretec.ui.memberlist

import androidx.paging.PagingData
import com.ixretec.ixretec.adapter.ProfileListItem
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.Flow

@AndroidEntryPoint(MemberListBaseFragment::class)
class HouseholdMemberListFragment : Hilt_HouseholdMemberListFragment() {

    override val listFlow: (MemberListViewModel) -> Flow<PagingData<ProfileListItem>>
        get() = HouseholdFlowSelector
}
