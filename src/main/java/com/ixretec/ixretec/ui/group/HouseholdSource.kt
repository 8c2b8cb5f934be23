/*
 * A group list page whose paged stream is the view model's household results; layout, binding and
 * click handling all come from GroupBaseFragment.
 */
package com.ixretec.ixretec.ui.group

import androidx.paging.PagingData
import com.ixretec.ixretec.adapter.ProfileListItem
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.Flow

@AndroidEntryPoint(GroupBaseFragment::class)
class HouseholdSource : Hilt_HouseholdSource() {

    override val listFlow: (GroupViewModel) -> Flow<PagingData<ProfileListItem>>
        get() = { viewModel: GroupViewModel -> viewModel.householdResults }
}
