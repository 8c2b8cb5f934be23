/*
 * Shows a swipe-to-refresh list of profiles that pages in from a view model, for fragments nested
 * inside a parent fragment. A subclass supplies the layout binding, the views and a function that
 * picks the paging flow from the view model. The adapter is made once in onCreate. Each new view
 * then fetches the view model from the parent fragment, attaches the adapter and starts two
 * collectors tied to the view's lifecycle: one feeds pages into the adapter, the other mirrors the
 * refresh state onto the spinner. A tap logs an analytics event and navigates to an account or
 * company screen with a shared-element transition.
 */
package com.ixretec.ixretec.ui.memberlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ixretec.ixretec.adapter.ProfileItemClickListener
import com.ixretec.ixretec.adapter.ProfileListItem
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.viewbinding.ViewBinding
import kotlinx.coroutines.launch
import javax.inject.Inject
import navigation.analytics.navigateDirectionsWithExtras

abstract class BaseListFragment<VM: ViewModel, V: ViewBinding>(layout: Int): Fragment(layout) {
    /**
     * Not assigned until onViewCreated, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    protected open lateinit var viewModel: VM

    protected abstract val viewModelClass: Class<VM>
    protected abstract val refreshLayout: SwipeRefreshLayout?
    protected abstract val recyclerView: RecyclerView
    /**
     * Called once per created view to pick which paging stream of the view model the list shows.
     */
    protected abstract val listFlow: (VM) -> Flow<PagingData<ProfileListItem>>

    /**
     * Assigned in onCreate, not per view, so the same adapter and its loaded pages carry over when
     * the view is destroyed and made again.
     */
    protected lateinit var adapter: MemberListAdapter
    @Inject
    internal lateinit var analytics: FirebaseAnalytics

    protected open val itemListener: ProfileItemClickListener = object : ProfileItemClickListener {
        override fun onItemClick(item: ProfileListItem, sharedElement: View) {
            // The tapped view must already have a transition name, or the !! throws;
            // MemberListAdapter names item views "profile_" plus the item id.
            val extras = FragmentNavigatorExtras(sharedElement to ViewCompat.getTransitionName(sharedElement)!!)
            // Only ACCOUNT items open the account screen; every other profile type opens the
            // company screen.
            if (item.profileType == ProfileListItem.TYPE.ACCOUNT) {
                analytics.logEvent("view_user_profile", bundleOf("origin" to "members"))
                navigateDirectionsWithExtras(MemberListFragmentDirections.actionToAccount(item.id), extras)
            } else {
                analytics.logEvent("view_company_profile", bundleOf("origin" to "members"))
                navigateDirectionsWithExtras(MemberListFragmentDirections.actionToCompany(item.id), extras)
            }
        }
    }

    private var _binding: V? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that window the !! throws.
     */
    protected val binding: V get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The returned adapter is ignored here because createAdapter already stores it in the
        // field.
        createAdapter()


    }

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): V

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = createBinding(inflater, container)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference so the old view tree can be freed while the fragment itself lives
        // on, for example on the back stack.
        _binding = null
    }


    protected open fun createViewModel(): VM {
        // Scoped to the parent fragment, so the parent and its child fragments share one instance.
        // requireParentFragment throws if this fragment is not nested in another fragment.
        return ViewModelProvider(requireParentFragment(), requireParentFragment().defaultViewModelProviderFactory).get(viewModelClass)
    }

    protected open fun createAdapter(): MemberListAdapter {
        // requireContext needs the fragment to be attached, which holds when this runs from
        // onCreate.
        adapter = MemberListAdapter(requireContext(), itemListener)
        adapter.setFragmentTag(tag)
        return adapter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = createViewModel()

        val layoutManager = LinearLayoutManager(context)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        recyclerView.isVerticalFadingEdgeEnabled = true
        recyclerView.setHasFixedSize(false)

        // Launched in the view's lifecycle scope, so collection stops when the view is destroyed
        // and starts again with the next view.
        viewLifecycleOwner.lifecycleScope.launch {
            listFlow(viewModel).collectLatest {
                adapter.submitData(it)
            }
        }
        // A swipe reloads the list from the start; the spinner is then driven by the load-state
        // collector below.
        refreshLayout?.setOnRefreshListener { adapter.refresh() }

        viewLifecycleOwner.lifecycleScope.launch {
            adapter.loadStateFlow.collectLatest {
                // The spinner is on only while the refresh state is Loading. Any other state turns it
                // off.
                refreshLayout?.isRefreshing = it.refresh is LoadState.Loading
            }
        }
    }

}
