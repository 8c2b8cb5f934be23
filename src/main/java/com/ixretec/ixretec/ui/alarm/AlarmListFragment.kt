/*
 * Lists alarm chat channels on top of BaseListFragment, for which this class provides the binding,
 * adapter, refresh layout and recycler view. Participants come from the AlarmViewModel held by the
 * nav_alarm back stack entry, which is the same instance AlarmHomeFragment uses. Each emitted
 * Resource updates the list and the refresh spinner, then calls the matching onError, onSuccess or
 * onLoading hook. Tapping a channel opens its alarm chat, and a swipe asks the view model to
 * reload.
 */
package com.ixretec.ixretec.ui.alarm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.createViewModelLazy
import androidx.hilt.navigation.HiltViewModelFactory
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ixretec.ixretec.api.model.ChatChannelListItem
import app.binding.AlarmFragmentListBinding
import app.ui.BaseListFragment
import dagger.hilt.android.AndroidEntryPoint
import com.ixretec.ixretec.mvp.Resource
import com.chainelsbv.ixretec.geldersepoort.R
import app.ui2.setupToolbar

@AndroidEntryPoint(BaseListFragment::class)
class AlarmListFragment : Hilt_AlarmListFragment<ChatChannelListAdapter, AlarmFragmentListBinding, List<ChatChannelListItem>>(R.layout.alarm_fragment_list), ChatChannelListItemCallback {

    // The view model is scoped to the back stack entry of the nav_alarm graph
    private val listEntry: NavBackStackEntry by lazy {
        findNavController().getBackStackEntry(R.id.nav_alarm)
    }

    private val viewModel: AlarmViewModel by createViewModelLazy(
        AlarmViewModel::class,
        { listEntry.viewModelStore },
        factoryProducer = { HiltViewModelFactory(requireActivity(), listEntry) }
    )

    /**
     * Both getters cast viewBinding to the type returned by createBinding.
     */
    override val swipeRefreshLayout: SwipeRefreshLayout
        get() = (viewBinding as AlarmFragmentListBinding).swipeRefresh

    override val recyclerView: RecyclerView
        get() = (viewBinding as AlarmFragmentListBinding).recyclerView

    override fun createBinding(layoutInflater: LayoutInflater, container: ViewGroup?): AlarmFragmentListBinding {
        // Inflated without the container, so layout params from the parent are not applied to the
        // root view.
        return AlarmFragmentListBinding.inflate(layoutInflater)
    }

    override fun createAdapter(): ChatChannelListAdapter {
        return ChatChannelListAdapter(requireContext(), this)
    }

    override fun onDataLoaded(channels: List<ChatChannelListItem>) {
        (adapter as ChatChannelListAdapter).setItems(channels)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar((viewBinding as AlarmFragmentListBinding).appBar.toolbar)

        // Passes true only on a fresh creation and false when restoring from saved state.
        viewModel.setParticipantsTrigger(savedInstanceState == null)
        viewModel.participants.observe(viewLifecycleOwner) { result ->
            if (result!!.data != null) {
                onDataLoaded(result.data)
            }
            // The spinner shows only during LOADING and hides on both SUCCESS and ERROR.
            swipeRefreshLayout.isRefreshing = result.status == Resource.Status.LOADING
            if (result.status == Resource.Status.ERROR) {
                onError(result)
            }
            if (result.status == Resource.Status.SUCCESS) {
                onSuccess(result)
            }
            if (result.status == Resource.Status.LOADING) {
                onLoading(result)
            }
        }
    }

    override fun onChannelItemClick(chatChannel: ChatChannelListItem) {
        findNavController().navigate(AlarmListFragmentDirections.actionToAlarmChatFragment(chatChannel.id))
    }

    /**
     * Swipe-to-refresh only triggers a load. The new results arrive through the participants
     * observer set up in onViewCreated.
     */
    override fun onRefresh() {
        viewModel.triggerParticipantsLoad()
    }
}
