/*
 * Shows one group screen: a collapsing header with image, title, summary line and description,
 * above a tabbed pager. onCreate sets up the shared-element container transforms and postpones the
 * enter transition. onViewCreated starts the view model's search from the navigation arguments and
 * observes its results. Each emitted result goes through bindQuickList, which rebinds the header
 * and builds a new pager adapter and tab mediator. isFirstCreate passes "created without saved
 * state" from onCreate to the first onViewCreated only.
 */
package com.ixretec.ixretec.ui.group

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.ui2.hide
import app.ui2.setupToolbar
import app.ui2.show
import app.ui2.viewBinding
import com.bumptech.glide.Glide
import com.ixretec.ixretec.api.model.QuickList
import app.binding.CompanyHeaderBinding
import com.ixretec.ixretec.util.HtmlUtils
import com.ixretec.ixretec.util.resolveThemeAttribute
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.android.material.transition.MaterialContainerTransform
import com.google.firebase.analytics.FirebaseAnalytics
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import navigation.analytics.openImage

@AndroidEntryPoint(Fragment::class)
class GroupFragment : Hilt_GroupFragment(R.layout.activity_quicklist_fragment) {

    @Inject
    internal lateinit var analytics: FirebaseAnalytics

    companion object {
        /**
         * Builds the tab order by dropping the companies tab when the company count is null and
         * the households tab when the household count is null, with users always last; for
         * example, a null company count and a non-null household count give households, users, so
         * position 1 is users. A position past the list's end throws.
         */
        fun getTabTitleResId(quickList: QuickList, position: Int): Int = listOfNotNull(
            if (quickList.entityCounts.company == null) null else R.string.pop_up_companies_title,
            if (quickList.entityCounts.household == null) null else R.string.households,
            R.string.users
        )[position]
    }

    private val viewModel by viewModels<GroupViewModel>()

    private val binding by viewBinding(CompanyHeaderBinding::bind)

    private val args by navArgs<GroupFragmentArgs>()

    /**
     * Set in onCreate and cleared after the first search, so a later view recreation on the same
     * instance passes false.
     */
    private var isFirstCreate = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null bundle means a fresh creation rather than a restore from saved state.
        isFirstCreate = savedInstanceState == null
        sharedElementEnterTransition = MaterialContainerTransform().apply {
            // Draw the transition inside the NavHost and leave the toolbar out of it.
            drawingViewId = R.id.nav_host_fragment
            excludeTarget(R.id.toolbar, true)
            // The scrim color is transparent, so nothing behind the transforming container is
            // dimmed.
            scrimColor = Color.TRANSPARENT
            // Use the surface color for all containers of the shared element.
            setAllContainerColors(requireContext().resolveThemeAttribute(R.attr.colorSurface))
        }
        // The return transition repeats the enter settings so both directions look the same.
        sharedElementReturnTransition = MaterialContainerTransform().apply {
            drawingViewId = R.id.nav_host_fragment
            excludeTarget(R.id.toolbar, true)
            scrimColor = Color.TRANSPARENT
            // Use the surface color for all containers of the shared element.
            setAllContainerColors(requireContext().resolveThemeAttribute(R.attr.colorSurface))
        }
        // The enter transition is held back until startPostponedEnterTransition is called for this
        // fragment.
        postponeEnterTransition()
    }

    override fun onResume() {
        super.onResume()
        // Logs a screen view on every resume, including returns from other screens.
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundleOf(
            FirebaseAnalytics.Param.SCREEN_NAME to "group"
        ))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(binding.companyToolbar)
        // The flag tells the search whether this is the fragment's first creation; it is cleared
        // at once so only the first view gets true.
        viewModel.search(args.communityId, args.quicklistId, isFirstCreate)
        isFirstCreate = false

        // The container transform pairs views by this name, for example quicklist_7 for quicklist
        // id 7.
        ViewCompat.setTransitionName(binding.coordinator, "quicklist_${args.quicklistId}")

        binding.summaryLine.onlyShowGroup = true
        binding.companyCollapseToolbar.setExpandedTitleTypeface(ResourcesCompat.getFont(requireContext(), R.font.inter_semibold))
        binding.companyCollapseToolbar.setCollapsedTitleTypeface(ResourcesCompat.getFont(requireContext(), R.font.inter_bold))

        // A null resource or null data leaves the current views unchanged, because bindQuickList
        // ignores null.
        viewModel.searchResults.observe(viewLifecycleOwner) { resource ->
            bindQuickList(resource?.data)
        }
    }

    private fun bindQuickList(quicklist: QuickList?) {
        if (quicklist != null) {
            // Header image and its click-to-open handler are set only when the list has an image.
            quicklist.image?.let { image ->
                Glide.with(requireContext()).load(image.resizedUrlLargeOrOriginal).centerCrop().into(binding.companyToolbarHeader)
                binding.companyToolbarHeader.setOnClickListener {
                    findNavController().openImage(image)
                }
            }

            // Private lists show the generic recipients title instead of their name, and a null
            // name becomes an empty title.
            val title = if (quicklist.isPrivate) getString(R.string.recipients) else quicklist.name ?: ""
            binding.companyToolbar.title = HtmlUtils.fromHtmlWithBullets(title)
            binding.companyToolbar.title = HtmlUtils.fromHtmlWithBullets(title)

            binding.summaryLine.group = quicklist

            // The description is hidden when it is empty or when the list is private, so private
            // text is never shown.
            if (quicklist.description.isNullOrEmpty() || quicklist.isPrivate)
                binding.quickListDescription.hide()
            else {
                binding.quickListDescription.show()
                binding.quickListDescription.text =
                    HtmlUtils.fromHtmlWithBullets(quicklist.description)
            }

            // Every emission replaces the adapter and attaches a new mediator. Tab titles come
            // from getTabTitleResId, whose order must match the adapter's pages.
            binding.pager.adapter = GroupPagerAdapter(this@GroupFragment, quicklist)
            TabLayoutMediator(
                binding.tabLayout,
                binding.pager
            ) { tab: TabLayout.Tab, position: Int ->
                tab.setText(
                    getTabTitleResId(quicklist, position)
                )
            }.attach()
        }
    }
}
