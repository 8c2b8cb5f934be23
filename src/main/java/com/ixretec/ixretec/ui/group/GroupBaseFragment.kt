/*
 * Shared base for the group's list pages: it inflates one recycler layout, binds to
 * GroupViewModel, and routes taps on profile items to the account or company screen while logging
 * an analytics event. Subclasses only choose which of the view model's paged streams to show,
 * through listFlow, and the rest of the list setup sits in BaseListFragment. Once its view is
 * created, it releases the parent fragment's postponed enter transition.
 */
package com.ixretec.ixretec.ui.group

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ixretec.ixretec.databinding.MemberRecyclerLayoutBinding
import com.ixretec.ixretec.adapter.ProfileItemClickListener
import com.ixretec.ixretec.adapter.ProfileListItem
import com.ixretec.ixretec.ui.memberlist.BaseListFragment
import com.chainelsbv.ixretec.geldersepoort.R
import navigation.analytics.navigateDirections

abstract class GroupBaseFragment :
    BaseListFragment<GroupViewModel, MemberRecyclerLayoutBinding>(R.layout.member_recycler_layout) {
    private var swipeRefreshLayout: SwipeRefreshLayout? = null

    private val itemClickListener = object : ProfileItemClickListener {
        override fun onItemClick(item: ProfileListItem, sharedElement: View) {
            // Only ACCOUNT items open the account screen; every other profile type goes to the
            // company screen with the same id.
            if (item.profileType == ProfileListItem.TYPE.ACCOUNT) {
                analytics.logEvent("view_user_profile", bundleOf("origin" to "quicklist"))
                navigateDirections(
                    GroupFragmentDirections.actionToAccountFragment(
                        item.id
                    )
                )
            } else {
                analytics.logEvent("view_company_profile", bundleOf("origin" to "quicklist"))
                navigateDirections(
                    GroupFragmentDirections.actionToCompanyFragment(
                        item.id
                    )
                )
            }
        }
    }

    override val itemListener: ProfileItemClickListener
        get() = itemClickListener

    override val recyclerView: RecyclerView
        get() = binding.recyclerView

    override val refreshLayout: SwipeRefreshLayout?
        get() = swipeRefreshLayout

    override val viewModelClass: Class<GroupViewModel>
        get() = GroupViewModel::class.java

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): MemberRecyclerLayoutBinding {
        // attachToParent is false because the fragment framework adds the returned root view to
        // the container itself.
        return MemberRecyclerLayoutBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs after super so this page's view exists before the parent's postponed transition
        // starts; with no parent fragment the call is skipped.
        parentFragment?.startPostponedEnterTransition()
    }
}
