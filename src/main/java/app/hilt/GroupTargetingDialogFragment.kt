/*
 * Shows the recipients of a message's target group in a bottom sheet, reading the group from the
 * activity-scoped TargetingViewModel. Once the view exists, the first non-null quickList fills the
 * title, the summary line and a pager. It then builds tab labels in page order, which
 * TabLayoutMediator attaches to the pager. Later emissions are ignored once the pager has an
 * adapter, so the pages never rebuild.
 */
package app.hilt

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.binding.TargetingRecipientsBinding
import app.ui2.viewBinding
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.tabs.TabLayoutMediator
import com.ixretec.ixretec.ui.targeting.TargetingPagerAdapter
import com.ixretec.ixretec.ui.targeting.TargetingViewModel
import com.ixretec.ixretec.util.HtmlUtils
import dagger.hilt.android.AndroidEntryPoint

/**
 * Sheet with the recipients of the group chosen for a message, one tab per kind of recipient
 * (companies, households, users) as TargetingPagerAdapter lays them out.
 */
@AndroidEntryPoint(BottomSheetDialogFragment::class)
class GroupTargetingDialogFragment : Hilt_GroupTargetingDialogFragment() {

    /**
     * Scoped to the host activity, so the sheet reads the same group state the activity's screens
     * set.
     */
    private val viewModel: TargetingViewModel by activityViewModels()

    private val binding: TargetingRecipientsBinding by viewBinding(TargetingRecipientsBinding::bind)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_targeting_recipients, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.summaryLine.onlyShowGroup = true
        viewModel.quickList.observe(viewLifecycleOwner) { quickList ->
            if (quickList == null || binding.pager.adapter != null) return@observe
            binding.title.text = HtmlUtils.fromHtmlWithBullets(quickList.name)
            binding.summaryLine.group = quickList
            binding.pager.adapter = TargetingPagerAdapter(this, quickList)
            // The tabs follow the pages' order: companies and households only where the group has them.
            val tabs = listOfNotNull(
                R.string.pop_up_companies_title.takeIf { quickList.entityCounts.company != null },
                R.string.households.takeIf { quickList.entityCounts.household != null },
                R.string.users
            )
            // tabs[position] requires the adapter to have exactly as many pages as this list. For
            // example, a group with only users gives one tab, users, at position 0.
            TabLayoutMediator(binding.tabLayout, binding.pager) { tab, position -> tab.setText(tabs[position]) }.attach()
        }
    }
}
