/*
 * A bottom sheet that reads a report id from its arguments, asks FootfallReportViewModel for that
 * report in a coroutine tied to the view, and fills the card's two texts. The binding exists only
 * while the view does; it is cleared in onDestroyView.
 */
package com.ixretec.ixretec.ui.footfall

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.binding.FootfallReportCardBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * One footfall report (title and text) in a bottom sheet, read from the reports the list paged
 * in. Opened from a report row of [FootfallFragment] with [newInstance].
 */
@AndroidEntryPoint(BottomSheetDialogFragment::class)
class FootfallBottomSheet : Hilt_FootfallBottomSheet() {

    private val viewModel: FootfallReportViewModel by viewModels()

    private var _binding: FootfallReportCardBinding? = null
    /**
     * The binding is valid only between onCreateView and onDestroyView; reading it outside that
     * window throws.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FootfallReportCardBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The !! fails at once when the sheet was created without newInstance.
        val reportId = requireArguments().getString(ARG_REPORT_ID)!!
        viewLifecycleOwner.lifecycleScope.launch {
            // A null report leaves the card as inflated. The coroutine is cancelled with the view,
            // so it never touches a released binding.
            val report = viewModel.fetchReport(reportId) ?: return@launch
            binding.title.text = report.title
            binding.content.text = report.description
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is cleared so that the sheet does not hold on to views it no longer shows.
        _binding = null
    }

    companion object {
        private const val ARG_REPORT_ID = "reportId"

        /**
         * The id travels in the arguments bundle, so it survives recreation of the fragment.
         */
        fun newInstance(reportId: String) = FootfallBottomSheet().apply {
            arguments = bundleOf(ARG_REPORT_ID to reportId)
        }
    }
}
