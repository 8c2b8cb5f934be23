/*
 * Shows one service's request forms as a tabbed pager that can only be changed through the tabs,
 * and shares its view models with the other destinations of the forms navigation graph. The
 * navigation arguments set the forms view model's query. That model's LiveData then set the
 * toolbar title, show or hide a description menu item, and rebuild the pager adapter. A submission
 * state flow is collected while the view is started, and it opens a success dialog that leads to
 * the submission view. Each page selection sets the fragment's elevation transitions and logs an
 * analytics event.
 */
package com.ixretec.ixretec.ui.forms

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2
import app.binding.RequestsFragmentHomeBinding
import com.ixretec.ixretec.ui.forms.create.SubmissionStateViewModel
import com.ixretec.ixretec.ui.forms.create.SubmissionSuccessDialogFragment
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.android.material.tabs.TabLayoutMediator
import com.google.android.material.transition.MaterialElevationScale
import com.google.firebase.analytics.FirebaseAnalytics
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.ui2.setupToolbar
import app.ui2.viewBinding
import androidx.fragment.app.Fragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(Fragment::class)
class RequestFormsHomeFragment : Hilt_RequestFormsHomeFragment(R.layout.requests_fragment_home) {
    private val args: RequestFormsHomeFragmentArgs by navArgs()
    private val binding by viewBinding(RequestsFragmentHomeBinding::bind)

    // Both view models are scoped to the forms navigation graph
    private val viewModel: RequestFormsViewModel by hiltNavGraphViewModels(R.id.nav_forms)

    private val submissionViewModel: SubmissionStateViewModel by hiltNavGraphViewModels(R.id.nav_forms)

    private fun setupMenu() {
        (requireActivity() as MenuHost).addMenuProvider(
            object : MenuProvider {
                override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                    menuInflater.inflate(R.menu.menu_booking_service, menu)
                }

                override fun onPrepareMenu(menu: Menu) {
                    val menuItem = menu.findItem(R.id.menu_description)
                    // Runs again after every invalidateOptionsMenu call, so a null or empty
                    // service note hides the description item and any other note shows it.
                    menuItem.isVisible = !viewModel.serviceNote.value.isNullOrEmpty()
                }

                override fun onMenuItemSelected(menuItem: MenuItem) =
                    when (menuItem.itemId) {
                        R.id.menu_description -> {
                            findNavController().navigate(
                                RequestFormsDirections.toServiceDescription()
                            )
                            true
                        }

                        else -> false
                    }
            },
            viewLifecycleOwner
        )
    }

    @Inject
    lateinit var analytics: FirebaseAnalytics

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        postponeEnterTransition()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = binding.appBar.toolbar
        setupToolbar(toolbar)

        setupMenu()

        // Swiping is turned off, so the page changes only when a tab is clicked through the
        // mediator attached below.
        binding.bookingsPager.isUserInputEnabled = false
        // updateQuery is called only when both the community and the service arguments are
        // non-null, and it is skipped if either is missing.
        args.communityId?.let { communityId ->
            args.serviceId?.let { serviceId ->
                viewModel.updateQuery(communityId, serviceId)
            }
        }

        viewModel.serviceName.observe(viewLifecycleOwner) { binding.appBar.toolbar.title = it }
        viewModel.serviceNote.observe(viewLifecycleOwner) {
            // update the menu
            activity?.invalidateOptionsMenu()
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection starts each time the view reaches STARTED and is cancelled when it stops,
            // so the dialog is never shown on a stopped view.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                submissionViewModel.state.collect {
                    // A dialog appears only for a state that is loading and also carries
                    // reservation data, and clear() is called right after it is shown.
                    if (it.loading) {
                        it.data?.let { reservation ->
                            val dialog = SubmissionSuccessDialogFragment.newInstance(reservation)
                            // Dismisses the dialog before navigating, and passes the reservation
                            // id together with the "thank_you" string to the submission view.
                            dialog.setOnSubmissionClick {
                                dialog.dismiss()
                                findNavController().navigate(
                                    RequestFormsDirections.toSubmissionView(
                                        reservation.id,
                                        "thank_you",
                                    )
                                )
                            }
                            dialog.show(childFragmentManager, "booking")

                            submissionViewModel.clear()
                        }
                    }
                }
            }
        }

        // Every emission installs a new adapter that receives canManage and attaches a new
        // mediator. Tab titles are Forms for position 0, My submissions for 1, and Manage for any
        // later position.
        viewModel.canViewPageManagement.observe(viewLifecycleOwner) { canManage ->
            binding.bookingsPager.adapter =
                RequestFormPagerAdapter(this, canManage)
            TabLayoutMediator(
                binding.bookingsToggle, binding.bookingsPager
            ) { tab, position ->
                tab.text = when (position) {
                    0 -> getString(R.string.forms)
                    1 -> getString(R.string.my_submissions)
                    else -> getString(R.string.manage)
                }
            }.attach()
        }


        binding.bookingsPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {

                // Set on each selection so that leaving this fragment from the current page scales
                // out, and returning to it scales back in.
                exitTransition = MaterialElevationScale(false)
                reenterTransition = MaterialElevationScale(true)

                // Same mapping as the tab titles, so position 2 or any higher one logs
                // view_manage_submissions. The item_id value is the service id argument, which may
                // be null.
                val event = when (position) {
                    0 -> "view_form_list"
                    1-> "view_my_submissions"
                    else -> "view_manage_submissions"
                }
                analytics.logEvent(
                    event,
                    bundleOf("item_id" to args.serviceId)
                )

            }
        })
    }
}
