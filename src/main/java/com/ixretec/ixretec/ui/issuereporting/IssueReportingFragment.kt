/*
 * Hosts the issue reporting screen: a two-tab pager of issues, an info note, a create button and a
 * filter menu with a count badge. It reads all its state from a view model shared across the
 * issues navigation graph. Service data fills the note and stores the service id, the create
 * permission toggles the button, and the active filter count redraws the menu badge. Tab changes,
 * button taps and the filter action log analytics or navigate to the write and filter
 * destinations.
 */
package com.ixretec.ixretec.ui.issuereporting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import app.binding.IssueReportingBinding
import app.ui2.hide
import app.ui2.setupToolbar
import app.ui2.show
import com.ixretec.ixretec.api.model.IssueReportingConfig
import com.ixretec.ixretec.util.HtmlUtils
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.analytics.FirebaseAnalytics
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class IssueReportingFragment : Hilt_IssueReportingFragment() {

    @Inject
    lateinit var analytics: FirebaseAnalytics

    // View model scoped to the issues navigation graph
    private val viewModel by hiltNavGraphViewModels<IssueReportingViewModel>(R.id.nav_issues)

    private var _binding: IssueReportingBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so use it only while the view
     * exists.
     */
    private val binding get() = _binding!!

    /**
     * Set from the observed service data; stays null until the service has loaded data.
     */
    var selectedServiceId: String? = null

    lateinit var tabAdapter: IssueTabsAdapter
    private var bundle: Bundle? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        postponeEnterTransition()
        bundle = Bundle()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = IssueReportingBinding.inflate(inflater, container!!, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Runs before super and before the binding is cleared, because it still needs the view.
        binding.issueFab.hide()
        super.onDestroyView()
        // Drops the view reference so the destroyed hierarchy is not held while the fragment lives
        // on.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewCompat.setNestedScrollingEnabled(binding.issueTabViewPager, true)
        setupToolbar(binding.appBar.toolbar)
        setupMenu()
        tabAdapter = IssueTabsAdapter(this)
        // Swiping is off, so pages change only through the tab strip.
        binding.issueTabViewPager.isUserInputEnabled = false
        binding.issueTabViewPager.adapter = tabAdapter
        // Position 0 is labelled all issues and every other position my issues, so with two pages,
        // page 1 is the user's own issues.
        TabLayoutMediator(binding.myIssuesToggle, binding.issueTabViewPager) { tab, position ->
            tab.text = if (position == 0) getString(R.string.all_issues) else getString(R.string.my_issues)
        }.attach()

        viewModel.service.observe(viewLifecycleOwner) { service ->
            service?.data?.let {
                selectedServiceId = it.id
                // The cast fails at runtime if the service config is any other type.
                val config = it.config as IssueReportingConfig
                // The general note is parsed from HTML with bullet support and trailing whitespace
                // is trimmed. A null note passes null on.
                binding.issueReportingInfo.setText(
                    HtmlUtils.trimTrailingWhitespace(
                        config.noteGeneral?.let { note -> HtmlUtils.fromHtmlWithBullets(note) }
                    )
                )
            }
        }

        (viewModel.canCreateIssue).observe(viewLifecycleOwner) { canCreate ->
            if (canCreate) {
                // The button's visibility follows the permission each time the live value changes.
                binding.issueFab.show()
            } else {
                binding.issueFab.hide()
            }
        }

        (viewModel.activeFilterCount).observe(viewLifecycleOwner) {
            // Any non-null count invalidates the menu, which makes onPrepareMenu redraw the badge.
            // A null count leaves the menu untouched.
            it?.let {
                when{
                    else ->{
                        activity?.invalidateOptionsMenu()
                    }
                }

            }

        }

        binding.issueTabViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Only pages other than 0 log an event, so opening the all issues tab is not
                // tracked.
                when(position){
                    0 ->{ }
                    else->{
                        analytics.logEvent("issue_reporting_clicked_my",null)
                    }
                }
            }
        })


        binding.issueFab.setOnClickListener {
            openReportIssue()
        }
    }

    private fun setupMenu() {
        (requireActivity() as MenuHost).apply {
            // Registered with viewLifecycleOwner, so the provider is removed when the view is
            // destroyed and added again on recreate.
            addMenuProvider(object : MenuProvider {

                override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                    menuInflater.inflate(R.menu.menu_issue_reporting, menu)
                    menu.findItem(R.id.action_filter).apply {
                        // The custom action view swallows clicks, so forward them as a menu selection
                        (actionView as RelativeLayout).setOnClickListener { activity?.onMenuItemSelected(0, this) }
                    }
                }

                // Redraws the filter badge from the current count and runs again after each
                // invalidateOptionsMenu.
                override fun onPrepareMenu(menu: Menu) {
                    menu.findItem(R.id.action_filter).apply {
                        (viewModel.activeFilterCount.value)?.let { count ->
                            (actionView as RelativeLayout).apply {
                                val textView = findViewById<TextView>(R.id.textViewNotification)
                                val viewCircle = findViewById<View>(R.id.viewCircle)
                                // For example, a count of 3 shows the circle with "3", and 0
                                // clears and hides both views. If the count is null, the badge
                                // keeps whatever it showed before.
                                if (count != 0) {
                                    textView.show()
                                    viewCircle.show()
                                    textView.text = count.toString()
                                } else {
                                    textView.text = ""
                                    textView.hide()
                                    viewCircle.hide()
                                }
                            }
                        }
                    }
                }

                override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                    // Returning true consumes the filter action. Other items return false so other
                    // providers or the activity can handle them.
                    return when (menuItem.itemId) {
                        R.id.action_filter -> {
                            openFilter()
                            true
                        }
                        else -> false
                    }
                }

            }, viewLifecycleOwner)
        }
    }

    private fun openReportIssue() {

        // The event is logged before navigating, so it is recorded on every tap.
        analytics.logEvent("report_issue",null)
        findNavController()
            .navigate(IssueReportingDirections.toIssueWrite())
    }


    private fun openFilter() {
        // Opens the filter dialog. Changes that affect the active filter count come back through
        // the shared view model and update the badge.
        findNavController().navigate(IssueReportingDirections.toIssueFilterDialog())
    }
}
