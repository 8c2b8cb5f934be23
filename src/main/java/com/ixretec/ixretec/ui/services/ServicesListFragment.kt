/*
 * Displays the active community's services in a RecyclerView with sticky category headers, using
 * BaseListFragment's refresh and resource handling. In onViewCreated it postpones the enter
 * transition and adds the header decoration. It then asks ServicesViewModel to load if it holds no
 * data and observes categorizedContents. Each delivered list goes to the adapter, and the
 * transition resumes at the next pre-draw. A tap on a custom service navigates with a
 * shared-element action; any other service goes through openService.
 */
package com.ixretec.ixretec.ui.services

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.doOnPreDraw
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ixretec.ixretec.api.model.IxretecService
import com.ixretec.ixretec.api.utils.ContentComparable
import com.chainelsbv.ixretec.geldersepoort.R
import app.binding.FragmentSectionServicesBinding
import app.ui.BaseListFragment
import navigation.analytics.openService
import app.ui2.setupToolbar

class ServicesListFragment : BaseListFragment<ServiceListAdapter, FragmentSectionServicesBinding,
    List<ContentComparable>>(R.layout.fragment_section_services) {
    /**
     * The ViewModel is scoped to the nav_main graph, so its loaded list outlives this fragment's
     * view while that graph is on the back stack.
     */
    private val viewModel: ServicesViewModel by hiltNavGraphViewModels(R.id.nav_main)

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentSectionServicesBinding.inflate(inflater)

    override val recyclerView: RecyclerView get() = viewBinding.recyclerView
    override val swipeRefreshLayout: SwipeRefreshLayout get() = viewBinding.swipeRefreshLayout

    /**
     * PREVENT_WHEN_EMPTY holds the restored scroll position back until the adapter has items, so
     * it is not lost on an empty first layout.
     */
    override fun createAdapter(): ServiceListAdapter = ServiceListAdapter(requireContext()) { v, service ->
        if (service.serviceType == IxretecService.CUSTOM.value) {
            // The tapped view must have a transition name, because it becomes the shared element
            // for the custom-service screen.
            val extras = FragmentNavigatorExtras(v to ViewCompat.getTransitionName(v)!!)
            val action = ServiceListFragmentDirections.actionToCustomService(service.id, service.communityId, "services_list")
            findNavController().navigate(action, extras)
        } else {
            findNavController().openService(service, "services_list")
        }
    }.apply { stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY }

    override fun onDataLoaded(items: List<ContentComparable>) {
        items?.also { adapter.setItems(it) }
        // Resumes the transition postponed in onViewCreated only after the new items have been
        // laid out, so shared elements can find their targets.
        requireView().doOnPreDraw { startPostponedEnterTransition() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(viewBinding.appbar.toolbar)
        postponeEnterTransition()
        // The decoration reads header positions from the same adapter the list uses.
        recyclerView.addItemDecoration(StickyHeaderDecoration(recyclerView, adapter))
        // A fresh creation (no saved state) requests a reload. After recreation a load with reload
        // false is requested only if the ViewModel still has no data.
        viewModel.requestServicesIfEmpty(savedInstanceState == null)
        viewModel.categorizedContents.observe(viewLifecycleOwner, resourceObserver)
    }

    override fun onRefresh() {
        viewModel.refresh()
    }

}
