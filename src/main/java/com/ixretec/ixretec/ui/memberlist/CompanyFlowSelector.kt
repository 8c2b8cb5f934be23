package com.ixretec.ixretec.ui.memberlist

import androidx.paging.PagingData
import com.ixretec.ixretec.adapter.ProfileListItem
import kotlinx.coroutines.flow.Flow

// Picks the companies' paging flow out of the member list view model.
internal object CompanyFlowSelector : (MemberListViewModel) -> Flow<PagingData<ProfileListItem>> {
    /**
     * Reads the property on each call, so the flow always comes from the view model passed in.
     */
    override fun invoke(viewModel: MemberListViewModel): Flow<PagingData<ProfileListItem>> {
        return viewModel.companiesFlow
    }
}
