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
import animations.NavAnimations
import com.ixretec.ixretec.api.model.Notification
import com.ixretec.ixretec.api.model.SignupRequest
import com.ixretec.ixretec.mvp.Resource
import com.ixretec.ixretec.mvp.ResourceObserver
import com.ixretec.ixretec.ui.alarm.AlarmChatFragmentArgs
import com.ixretec.ixretec.ui.alarm.AlarmHelpFragmentArgs
import com.ixretec.ixretec.ui.booking.SingleBookingFragmentArgs
import com.ixretec.ixretec.ui.forms.ViewRequestSubmissionFragmentArgs
import com.ixretec.ixretec.ui.issuereporting.ViewIssueFragmentArgs
import com.ixretec.ixretec.ui.messages.MessageFragment
import com.ixretec.ixretec.ui.messages.MessageFragmentArgs
import com.ixretec.ixretec.ui.storeban.ViewStorebanFragmentArgs
import com.ixretec.ixretec.util.resolveThemeAttribute
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.firebase.analytics.FirebaseAnalytics
import saschpe.android.customtabs.WebViewFallback
import saschpe.android.customtabs.CustomTabsHelper
import dagger.hilt.android.AndroidEntryPoint
import app.binding.NotificationsBinding
import dialogs.DialogBuilder
import directions.Directions
import extensions.hide
import extensions.setupToolbar
import extensions.show
import app.spinner2.DateItem
import javax.inject.Inject
import navigation.navigate
import navigation.navigateDirections
import turnover.TurnoverFragmentArgs

@AndroidEntryPoint
class NotificationsFragment :
    BaseListFragment<NotificationsAdapter, NotificationsBinding, List<Notification>>(
        R.layout.fragment_section_notifications
    ),
    SignupRequestListener {
    /**
     * The view model is scoped to the activity, so isReload and the loaded data outlive this
     * fragment being recreated.
     */
    private val viewModel: NotificationsViewModel by activityViewModels()

    @Inject
    lateinit var analytics: FirebaseAnalytics

    lateinit var memberShipRequestHeader: ResourceTextAdapter
    lateinit var notificationsHeader: ResourceTextAdapter

    lateinit var signupAdapter: SignupRequestAdapter
    lateinit var concatAdapter: ConcatAdapter

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        NotificationsBinding.inflate(inflater, container, false)

    /**
     * Branches are tried in order, so the tag keywords take priority over the id checks. A tag
     * that holds several keywords opens the first matching screen. If no branch matches, the tap
     * does nothing.
     */
    override fun onNotificationClicked(notification: Notification) {
        val tag = notification.contentKey
        val id = notification.messageId

        when {
            tag.contains("turnover") -> {
                // A turnover notification opens its detail screen only when the id contains "54".
                // Otherwise it opens the turnover overview.
                if (id == null || !id.contains("54")) {
                    navigate(R.id.nav_turnover)
                } else {
                    val turnoverOptions = TurnoverFragmentArgs(id, "notifications")
                    navigateDirections(Directions.turnover(turnoverOptions), NavAnimations.defaultOptions())
                }
            }
            tag.contains("booking") -> {
                if (id == null) {
                    navigate(R.id.nav_booking)
                } else {
                    val bookingOptions = SingleBookingFragmentArgs(id, "notifications")
                    navigateDirections(Directions.booking(bookingOptions), NavAnimations.defaultOptions())
                }
            }
            tag.contains("storeban") || tag.contains("horecaban") -> {
                if (id == null) {
                    navigate(R.id.nav_storeban)
                } else {
                    val storeBanOptions = ViewStorebanFragmentArgs(id)
                    navigateDirections(Directions.storeban(storeBanOptions), NavAnimations.defaultOptions())
                }
            }
            tag.contains("requests") -> {
                if (id == null) {
                    navigate(R.id.requestFormsHomeFragment)
                } else {
                    navigateDirections(Directions.request(ViewRequestSubmissionFragmentArgs(id, "notifications")), NavAnimations.defaultOptions())
                }
            }
            // This has to come before the id checks below. From here on the compiler treats id as
            // non-null. Without an id, only "alarm.list.added" leads anywhere.
            id == null -> {
                // respect the raw tag value if there is no id provided
                when (tag) {
                    "alarm.list.added" -> {
                        navigateDirections(Directions.alarmHelp(AlarmHelpFragmentArgs(origin = "notifications")), NavAnimations.defaultOptions())
                    }
                }
            }
            // the message id decides which detail screen opens
            id.contains("14") || id.contains("18") -> {
                navigateDirections(Directions.message(MessageFragmentArgs(id, MessageFragment.Origin.NOTIFICATIONS)), NavAnimations.defaultOptions())
            }
            id.contains("37") -> {
                navigateDirections(Directions.issue(ViewIssueFragmentArgs(id, MessageFragment.Origin.NOTIFICATIONS)), NavAnimations.defaultOptions())
            }
            // Reached only for alarm tags whose id is present and matched none of the message or
            // issue patterns above.
            tag.startsWith("alarm") -> {
                navigateDirections(Directions.alarmChat(AlarmChatFragmentArgs(id, "notifications")), NavAnimations.defaultOptions())
            }
        }
    }

    override fun refresh() {
        viewModel.refresh(true)
    }

    override fun createAdapter() = NotificationsAdapter(requireContext(), this)

    override fun getRecyclerView() = binding.recyclerView

    override fun getSwipeRefreshLayout() = binding.swipeRefreshLayout

    private fun createSignupAdapter() = SignupRequestAdapter(requireContext(), this)
    lateinit var customTabsIntent: CustomTabsIntent
    lateinit var customTabsHelper: CustomTabsHelper

    override fun onSignupRequestClicked(signupRequest: SignupRequest) {
        showSignupRequestDialog(signupRequest)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        memberShipRequestHeader = ResourceTextAdapter(requireContext(), null)
        notificationsHeader = ResourceTextAdapter(requireContext(), null)
        signupAdapter = createSignupAdapter()

        // The order here is the on-screen order: membership header, signup requests, notifications
        // header, then notifications. Both headers start without items, so they take no rows until
        // requests arrive.
        concatAdapter = ConcatAdapter(memberShipRequestHeader, signupAdapter, notificationsHeader, adapter)
        // Saved scroll position is not restored until the adapter has items. This keeps it from
        // being applied to an empty list before the data loads.
        signupAdapter.apply {
            stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        }
        adapter.apply {
            stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        }
        customTabsHelper = CustomTabsHelper()
    }

    override fun onResume() {
        super.onResume()
        analytics.logEvent("screen_view", bundleOf("screen_name" to "notification_view"))

        // The flag is set just before the browser opens, so coming back from it triggers one
        // forced refresh. Resetting it stops later resumes from refreshing again.
        if (viewModel.isReload) {
            refresh()
            viewModel.isReload = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(binding.appbar.toolbar)
        setupMenu()

        val linearLayoutManager = LinearLayoutManager(context)
        binding.recyclerView.layoutManager = linearLayoutManager
        binding.recyclerView.adapter = concatAdapter

        // A fresh start forces a reload. After recreation, refresh is called with false.
        viewModel.refresh(savedInstanceState == null)
        viewModel.notifications.observe(viewLifecycleOwner, resourceObserver)
        viewModel.signupRequests.observe(viewLifecycleOwner, object : ResourceObserver<List<SignupRequest>>() {
            override fun onMessage(resource: Resource<List<SignupRequest>>) {
                super.onMessage(resource)
                // This is also called when data is null. The headers below are left unchanged in
                // that case.
                signupAdapter.setItems(resource.data)
                resource.data?.let {
                    if (it.isEmpty()) {
                        memberShipRequestHeader.setItems(emptyList())
                        notificationsHeader.setItems(emptyList())
                    } else {
                        // New requests are added at the top, so the list is scrolled up to show
                        // them.
                        getRecyclerView().scrollToPosition(0)
                        memberShipRequestHeader.setItems(listOf(DateItem(R.string.membership_requests)))
                        notificationsHeader.setItems(listOf(DateItem(R.string.notifications)))
                    }
                }
            }

            // Only onMessage changes the views for signup requests. The other states are ignored
            // here.
            override fun onSuccess(resource: Resource<List<SignupRequest>>) = Unit

            override fun onError(resource: Resource<List<SignupRequest>>) = Unit

            override fun onLoading(resource: Resource<List<SignupRequest>>) = Unit
        })

        // Notifications are marked read only on first creation, not again after a configuration
        // change.
        if (savedInstanceState == null) {
            // mark all notifications background task
            viewModel.markNotificationsRead(2_000)
        }
        launchCustomTab()
    }

    override fun onLoading(resource: Resource<List<Notification>>?) {
        super.onLoading(resource)
        // A null or still-loading resource leaves the empty state as it is.
        if (resource != null && resource.status != Resource.Status.LOADING) {
            binding.emptyStateView.hide()
        }
    }

    override fun onDataLoaded(data: List<Notification>?) {
        // Null and empty are treated the same. The adapter's previous items are not cleared, only
        // hidden.
        if (data.isNullOrEmpty()) {
            binding.recyclerView.hide()
            binding.emptyStateView.show()

            binding.emptyStateView.setContent {
                NotificationsEmptyState()
            }
        } else {
            adapter.setItems(data)
            binding.emptyStateView.hide()
            binding.recyclerView.show()
        }
    }

    private fun showSignupRequestDialog(signupRequest: SignupRequest) {
        val dialog = SignupRequestBottomSheetDialog.Companion.create(signupRequest.id)
        dialog.show(childFragmentManager, "dialog")
    }

    private fun showOpenBrowserDialog(url: String) {
        DialogBuilder(requireContext())
            .setTitle(getString(R.string.open_browser))
            .setMessage(getString(R.string.direct_to_browser))
            .setPositiveButton(R.string.menu_open) { _, _ -> openUrlInBrowser(url) }
            .show()
    }

    private fun openUrlInBrowser(url: String) {
        // This is set before launching so that onResume refreshes when the user comes back.
        viewModel.isReload = true
        CustomTabsHelper.openCustomTab(requireContext(), customTabsIntent, Uri.parse(url), WebViewFallback())
    }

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
        // Kept in the field because openUrlInBrowser relies on it. That works only after this
        // method has run from onViewCreated.
        customTabsIntent = builder.build()

        CustomTabsHelper.addKeepAliveExtra(requireContext(), customTabsIntent.intent)

    }

    private fun setupMenu() {
        // The provider is bound to viewLifecycleOwner, so it is removed with the view. Recreating
        // the view does not add the menu items twice.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.menu_notification_view, menu)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                return when (menuItem.itemId) {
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
