package com.ixretec.ixretec.ui.memberlist

import androidx.paging.PagingData
import com.ixretec.ixretec.adapter.ProfileListItem
import kotlinx.coroutines.flow.Flow

class ContactProfileListFragment : ListComponentFragment() {
    /**
     * Shows the view model's search results in the shared list base.
     */
    override val listFlow: (MemberListViewModel) -> Flow<PagingData<ProfileListItem>>
        get() = { it.searchResultsFlow }
}
