package com.ixretec.ixretec.ui.memberlist

import androidx.paging.PagingData
import com.ixretec.ixretec.adapter.ProfileListItem
import kotlinx.coroutines.flow.Flow

class HouseholdMemberListFragment: ViewComponentFragment() {

    /**
     * Households use a ViewComponentFragment, while companies use a DialogComponentFragment.
     */
    override fun flowSelector(): (viewModel: MemberListViewModel) -> Flow<PagingData<ProfileListItem>> {
        return HouseholdFlowSelector
    }
}
