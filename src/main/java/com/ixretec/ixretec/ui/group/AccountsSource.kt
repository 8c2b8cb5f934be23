/*
 * A group list page whose paged stream is the view model's account results; layout, binding and
 * click handling all come from GroupBaseFragment.
 */
package com.ixretec.ixretec.ui.group

import androidx.paging.PagingData
import com.ixretec.ixretec.adapter.ProfileListItem
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.Flow

@AndroidEntryPoint(GroupBaseFragment::class)
class AccountsSource : Hilt_AccountsSource() {
    override val listFlow: (GroupViewModel) -> Flow<PagingData<ProfileListItem>>
        get() = { viewModel: GroupViewModel -> viewModel.accountResults }

}
