/*
 * Fills a bottom sheet from the TargetingViewModel that it shares with its activity. onCreateView
 * inflates the summary layout. onViewCreated binds that layout, mirrors the quick list and the
 * include and exclude texts into it while the view lives, and opens the recipients dialog from the
 * button.
 */
package com.ixretec.ixretec.ui.targeting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.binding.TargetingSummaryBinding
import app.hilt.GroupTargetingDialogFragment
import app.ui2.hide
import app.ui2.show
import app.ui2.viewBinding
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint

/**
 * Sheet with the summary of the recipients chosen in the targeting dialog: who is included, who is
 * excluded, and a button that lists the recipients of the resulting group.
 */
@AndroidEntryPoint(BottomSheetDialogFragment::class)
class TargetingSheetFragment : Hilt_TargetingSheetFragment() {

    /**
     * activityViewModels returns the instance scoped to the host activity, so this sheet shares
     * state with the activity's other fragments.
     */
    private val viewModel: TargetingViewModel by activityViewModels()

    /**
     * Built with TargetingSummaryBinding::bind, so it needs the view inflated in onCreateView and
     * is only read from onViewCreated on.
     */
    private val binding: TargetingSummaryBinding by viewBinding(TargetingSummaryBinding::bind)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_targeting_summary, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.summaryLine.onlyShowGroup = true
        viewModel.quickList.observe(viewLifecycleOwner) { quickList -> binding.summaryLine.group = quickList }
        viewModel.includeSummary.observe(viewLifecycleOwner) { text -> binding.queryResultIncluding.text = text }
        // A blank exclude text hides its line. The text is assigned in both cases, so a later
        // non-blank value shows the line again with that text.
        viewModel.excludeSummary.observe(viewLifecycleOwner) { text ->
            if (text.isBlank()) binding.queryResultExcluding.hide() else binding.queryResultExcluding.show()
            binding.queryResultExcluding.text = text
        }
        binding.showRecipientsButton.setOnClickListener {
            // The dialog is added through childFragmentManager under the tag "recipients", so it
            // belongs to this sheet and is destroyed along with it.
            GroupTargetingDialogFragment().show(childFragmentManager, "recipients")
        }
    }
}
