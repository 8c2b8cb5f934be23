/*
 * Shows a list of notifications with pending membership signup requests above it, and turns taps
 * into navigation or dialogs. Four adapters are built once in onCreate and chained into one
 * ConcatAdapter. onViewCreated attaches that adapter to the list and observes two activity-scoped
 * LiveData streams: notifications go through the inherited resource observer into onDataLoaded,
 * and signup requests fill their own adapter and toggle the section headers. A reload flag kept in
 * the shared view model is set before a browser tab opens and checked in onResume, so the list
 * refreshes when the user comes back.
 */
package com.ixretec.ixretec.ui.notifications

import app.ui.ResourceTextAdapter
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.os.bundleOf
import androidx.core.view.MenuProvider
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ixretec.ixretec.api.model.Notification
import com.ixretec.ixretec.api.model.SignupRequest
import com.ixretec.ixretec.mvp.Resource
import com.ixretec.ixretec.mvp.ResourceObserver
import com.ixretec.ixretec.ui.booking.SingleBookingFragmentArgs
import com.ixretec.ixretec.ui.forms.ViewRequestSubmissionFragmentArgs
import com.ixretec.ixretec.ui.issuereporting.ViewIssueFragmentArgs
import com.ixretec.ixretec.ui.messages.MessageFragment
import com.ixretec.ixretec.ui.messages.MessageFragmentArgs
import com.ixretec.ixretec.util.resolveThemeAttribute
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.firebase.analytics.FirebaseAnalytics
import saschpe.android.customtabs.WebViewFallback
import saschpe.android.customtabs.CustomTabsHelper
import dagger.hilt.android.AndroidEntryPoint
import app.binding.NotificationsBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import deeplink.DeeplinkUris
import app.di.AlarmDirections
import app.di.StorebanDirections
import app.ui.BaseListFragment
import app.ui2.hide
import app.ui2.setupToolbar
import app.ui2.show
import app.spinner2.DateItem
import javax.inject.Inject
import navigation.NavOptionsFactory
import navigation.analytics.navigate
import navigation.analytics.navigateDeepLink
import navigation.analytics.navigateDirections
import turnover.ReportArgs

@AndroidEntryPoint(BaseListFragment::class)
class NotificationsFragment :
    Hilt_NotificationsFragment<NotificationsAdapter, NotificationsBinding, List<Notification>>(
        R.layout.fragment_section_notifications
    ),
    SignupRequestListener {
    /**
     * Scoped to the activity, so the reload flag and loaded data outlive this fragment's view and
     * the fragment itself.
     */
    private val viewModel: NotificationsViewModel by activityViewModels()

    @Inject
    lateinit var analytics: FirebaseAnalytics

    /**
     * This header and notificationsHeader each hold either zero items or one title; both are shown
     * or hidden together by the signup-request observer.
     */
    lateinit var memberShipRequestHeader: ResourceTextAdapter
    lateinit var notificationsHeader: ResourceTextAdapter

    lateinit var signupAdapter: SignupRequestAdapter
    lateinit var concatAdapter: ConcatAdapter

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        NotificationsBinding.inflate(inflater, container, false)

    /**
     * The branches are tried in order, so tag checks win over id checks. For example, tag
     * "alarm.x" with id "1437" matches no tag substring, has a non-null id and contains "14", so
     * it opens the message screen, not the issue screen. Any combination that matches no branch
     * does nothing.
     */
    override fun onNotificationClicked(notification: Notification) {
        val tag = notification.contentKey
        val id = notification.messageId

        when {
            tag.contains("turnover") -> {
                // A turnover notification opens the single report only when its id contains "54";
                // otherwise, or with no id, the turnover list opens.
                if (id == null || !id.contains("54")) {
                    navigate(R.id.nav_turnover)
                } else {
                    navigateDeepLink(DeeplinkUris.turnoverReportUri(ReportArgs(id, "notifications")), NavOptionsFactory.create())
                }
            }
            tag.contains("booking") -> {
                if (id == null) {
                    navigate(R.id.nav_booking)
                } else {
                    navigateDeepLink(DeeplinkUris.bookingUri(SingleBookingFragmentArgs(id, "notifications")), NavOptionsFactory.create())
                }
            }
            // Both tag spellings lead to the same storeban screens.
            tag.contains("storeban") || tag.contains("horecaban") -> {
                if (id == null) {
                    navigate(R.id.nav_storeban)
                } else {
                    navigateDirections(StorebanDirections.toViewStorebans(id), NavOptionsFactory.create())
                }
            }
            tag.contains("requests") -> {
                if (id == null) {
                    navigate(R.id.nav_forms)
                } else {
                    navigateDeepLink(DeeplinkUris.submissionUri(ViewRequestSubmissionFragmentArgs(id, "notifications")), NavOptionsFactory.create())
                }
            }
            // Catching a null id here lets the later branches use id as non-null. With no id, only
            // the exact tag "alarm.list.added" navigates; every other tag is ignored.
            id == null -> {
                // respect the raw tag value if there is no id provided
                when (tag) {
                    "alarm.list.added" -> {
                        navigateDirections(AlarmDirections.toHelp(-1, "notifications"), NavOptionsFactory.create())
                    }
                }
            }
            // the message id decides which detail screen opens
            id.contains("14") || id.contains("18") -> {
                navigateDeepLink(DeeplinkUris.messageUri(MessageFragmentArgs(id, MessageFragment.Origin.NOTIFICATIONS)), NavOptionsFactory.create())
            }
            id.contains("37") -> {
                navigateDeepLink(DeeplinkUris.issueUri(ViewIssueFragmentArgs(id, MessageFragment.Origin.NOTIFICATIONS)), NavOptionsFactory.create())
            }
            // Reached only for alarm tags whose id contains none of the substrings tested above.
            tag.startsWith("alarm") -> {
                navigateDirections(AlarmDirections.toChat(id, "notifications", -1, false), NavOptionsFactory.create())
            }
        }
    }

    override fun onRefresh() {
        viewModel.refresh(true)
    }

    override fun createAdapter() = NotificationsAdapter(requireContext(), this)

    override val recyclerView: RecyclerView get() = viewBinding.recyclerView

    override val swipeRefreshLayout: SwipeRefreshLayout get() = viewBinding.swipeRefresh

    private fun createSignupAdapter() = SignupRequestAdapter(requireContext(), this)
    lateinit var customTabsIntent: CustomTabsIntent
    lateinit var customTabsHelper: CustomTabsHelper

    override fun onSignupRequestClicked(signupRequest: SignupRequest) {
        showSignupRequestDialog(signupRequest)
    }

    /**
     * Adapters are created here rather than in onViewCreated, so they and their items survive view
     * recreation while the fragment lives.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        memberShipRequestHeader = ResourceTextAdapter(requireContext(), null)
        notificationsHeader = ResourceTextAdapter(requireContext(), null)
        signupAdapter = createSignupAdapter()

        // Order sets the layout from top to bottom: membership header, signup requests,
        // notifications header, notifications.
        concatAdapter = ConcatAdapter(memberShipRequestHeader, signupAdapter, notificationsHeader, adapter)
        // With PREVENT_WHEN_EMPTY, RecyclerView does not restore a saved scroll position while
        // these adapters are still empty, so a restored offset is not lost on an unfilled list.
        signupAdapter.apply {
            stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        }
        adapter.apply {
            stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        }
        customTabsHelper = CustomTabsHelper()
    }

    /**
     * The reload flag is set by openUrlInBrowser, so returning from the browser triggers one
     * forced refresh, after which the flag is cleared.
     */
    override fun onResume() {
        super.onResume()
        analytics.logEvent("screen_view", bundleOf("screen_name" to "notification_view"))

        if (viewModel.isReload()) {
            onRefresh()
            viewModel.setReload(false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(viewBinding.appBar.toolbar)
        setupMenu()

        val linearLayoutManager = LinearLayoutManager(context)
        viewBinding.recyclerView.layoutManager = linearLayoutManager
        viewBinding.recyclerView.adapter = concatAdapter

        // Passes true only on a fresh creation and false when the view is rebuilt from saved
        // state.
        viewModel.refresh(savedInstanceState == null)
        viewModel.notifications.observe(viewLifecycleOwner, resourceObserver)
        viewModel.signupRequests.observe(viewLifecycleOwner, object : ResourceObserver<Resource<List<SignupRequest>>>() {
            override fun onMessage(resource: Resource<List<SignupRequest>>) {
                super.onMessage(resource)
                signupAdapter.setItems(resource.data)
                // A null data value leaves the headers as they were. An empty list removes both
                // headers, so notifications appear without titles. A non-empty list scrolls to the
                // top so the requests are visible and shows both titles.
                resource.data?.let {
                    if (it.isEmpty()) {
                        memberShipRequestHeader.setItems(emptyList())
                        notificationsHeader.setItems(emptyList())
                    } else {
                        recyclerView.scrollToPosition(0)
                        memberShipRequestHeader.setItems(listOf(DateItem(R.string.membership_requests)))
                        notificationsHeader.setItems(listOf(DateItem(R.string.notifications)))
                    }
                }
            }

            // Left empty: this observer reacts only in onMessage.
            override fun onSuccess(resource: Resource<List<SignupRequest>>) = Unit

            override fun onError(resource: Resource<List<SignupRequest>>) = Unit

            override fun onLoading(resource: Resource<List<SignupRequest>>) = Unit
        })

        // Runs only on first creation, so a configuration change does not trigger it again.
        if (savedInstanceState == null) {
            // mark all notifications background task
            viewModel.markNotificationsRead(2_000)
        }
        // Must run before the menu can call openUrlInBrowser, because customTabsIntent is lateinit
        // and would throw if read unset.
        launchCustomTab()
    }

    override fun onLoading(resource: Resource<List<Notification>>?) {
        super.onLoading(resource)
        // A non-null resource whose status is not LOADING hides the empty-state view.
        if (resource != null && resource.status != Resource.Status.LOADING) {
            viewBinding.emptyStateView.hide()
        }
    }

    override fun onDataLoaded(data: List<Notification>) {
        // An empty list hides the RecyclerView and shows composed empty-state content instead; a
        // non-empty one fills the notifications adapter and swaps the views back.
        if (data.isNullOrEmpty()) {
            viewBinding.recyclerView.hide()
            viewBinding.emptyStateView.show()

            viewBinding.emptyStateView.setContent {
                NotificationsComposables.scaffoldLambda()
            }
        } else {
            adapter.setItems(data)
            viewBinding.emptyStateView.hide()
            viewBinding.recyclerView.show()
        }
    }

    private fun showSignupRequestDialog(signupRequest: SignupRequest) {
        // Shown through childFragmentManager, so the sheet belongs to this fragment; only the
        // request id is handed over.
        val dialog = SignupRequestBottomSheetDialog.newInstance(signupRequest.id)
        dialog.show(childFragmentManager, "dialog")
    }

    private fun showOpenBrowserDialog(url: String) {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(getString(R.string.open_browser))
            .setMessage(getString(R.string.direct_to_browser))
            .setPositiveButton(R.string.menu_open) { _, _ -> openUrlInBrowser(url) }
            .show()
    }

    /**
     * Setting the flag before leaving the app makes onResume refresh once the user returns;
     * WebViewFallback is used when no custom-tab browser is available.
     */
    private fun openUrlInBrowser(url: String) {
        viewModel.setReload(true)
        CustomTabsHelper.openCustomTab(requireContext(), customTabsIntent, Uri.parse(url), WebViewFallback())
    }

    /**
     * Rebuilt on each view creation; the toolbar colour comes from the current theme's
     * colorPrimary.
     */
    private fun launchCustomTab() {
        val colorParams = CustomTabColorSchemeParams.Builder()
            .setToolbarColor(requireContext().resolveThemeAttribute(R.attr.colorPrimary))

        val builder = CustomTabsIntent.Builder()
            .setDefaultColorSchemeParams(colorParams.build())
            .setShareState(CustomTabsIntent.SHARE_STATE_ON)
            .setShowTitle(true)
            .setUrlBarHidingEnabled(true)
            .setStartAnimations(requireContext(), R.anim.slide_in_right, R.anim.slide_out_left)
            .setExitAnimations(requireContext(), R.anim.slide_in_left, R.anim.slide_out_right)
        customTabsIntent = builder.build()

        CustomTabsHelper.addKeepAliveExtra(requireContext(), customTabsIntent.intent)

    }

    private fun setupMenu() {
        // Bound to viewLifecycleOwner, so the provider is removed when the view is destroyed and
        // does not pile up across view recreations.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.menu_notification_view, menu)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                return when (menuItem.itemId) {
                    // Asks for confirmation first, then opens the notification settings page on
                    // the host from the string resource; returning true marks the item as handled.
                    R.id.menu_edit_notification_setting -> {
                        showOpenBrowserDialog("https://${getString(R.string.ixretec_url)}/settings/notifications")
                        true
                    }
                    else -> false
                }
            }
        }, viewLifecycleOwner)
    }
}
