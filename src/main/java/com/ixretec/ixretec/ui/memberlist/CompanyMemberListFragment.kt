/*
 * Company tab of the member list: the shared base fragment does all the work, and this class only
 * chooses the companies paging flow.
 */
package com.ixretec.ixretec.ui.memberlist

import androidx.paging.PagingData
import com.ixretec.ixretec.adapter.ProfileListItem
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.Flow

@AndroidEntryPoint(MemberListBaseFragment::class)
class CompanyMemberListFragment : Hilt_CompanyMemberListFragment() {

    override val listFlow: (MemberListViewModel) -> Flow<PagingData<ProfileListItem>>
        get() = CompanyFlowSelector
}
