/*
 * Shared base for the company and household tabs, supplying the layout, binding, recycler view,
 * swipe refresh layout and view model class that BaseListFragment declares, so each subclass only
 * picks its listFlow.
 */
package com.ixretec.ixretec.ui.memberlist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ixretec.ixretec.databinding.MemberRecyclerLayoutBinding
import com.chainelsbv.ixretec.geldersepoort.R

abstract class MemberListBaseFragment: BaseListFragment<MemberListViewModel, MemberRecyclerLayoutBinding>(R.layout.member_recycler_layout) {

    override val recyclerView: RecyclerView
        get() = binding.recyclerView
    override val refreshLayout: SwipeRefreshLayout
        get() = binding.swipeRefreshLayout
    override val viewModelClass: Class<MemberListViewModel>
        get() = MemberListViewModel::class.java

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): MemberRecyclerLayoutBinding {
        // Passing false returns the root unattached, and the container only lends its layout
        // params.
        return MemberRecyclerLayoutBinding.inflate(inflater, container, false);
    }

}
