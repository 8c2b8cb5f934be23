package com.ixretec.ixretec.ui.memberlist

import androidx.paging.PagingData
import com.ixretec.ixretec.adapter.ProfileListItem
import kotlinx.coroutines.flow.Flow

class CompanyMemberListFragment: DialogComponentFragment() {

    /**
     * Returns the shared stateless selector object, so no new lambda is allocated per call.
     */
    override fun flowSelector(): (viewModel: MemberListViewModel) -> Flow<PagingData<ProfileListItem>> {
        return CompanyFlowSelector
    }
}
