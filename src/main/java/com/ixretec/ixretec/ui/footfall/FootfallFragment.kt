/*
 * Shows a footfall screen as one scrolling list made of three stacked adapters: a description, a
 * chart with filter controls, and a paged list of reports. Filter choices from the chart go to the
 * view model, whose LiveData streams feed the adapters, toggle a loading shimmer and show errors.
 * Tapping a report that has an id opens a bottom sheet for it. The adapters are built in onCreate
 * and so last as long as the fragment, while the recycler gets them afresh in each onViewCreated.
 */
package com.ixretec.ixretec.ui.footfall

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.fragment.app.Fragment
import app.ui.StringListAdapter
import app.ui.showResourceError
import app.ui2.hide
import app.ui2.setupToolbar
import app.ui2.show
import app.ui2.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import com.ixretec.ixretec.api.model.Interval
import com.ixretec.ixretec.api.model.RangeFilter
import com.ixretec.ixretec.api.model.Zone
import com.ixretec.ixretec.databinding.FragmentFootfallBinding
import com.ixretec.ixretec.mvp.Resource
import com.chainelsbv.ixretec.geldersepoort.R
import kotlinx.coroutines.launch

@AndroidEntryPoint(Fragment::class)
class FootfallFragment : Hilt_FootfallFragment(R.layout.fragment_footfall) {

    private val binding by viewBinding(FragmentFootfallBinding::bind)
    private val viewModel: FootfallViewModel by viewModels()

    private lateinit var chartAdapter: FootfallChartAdapter
    private lateinit var reportAdapter: FootfallReportAdapter
    private lateinit var descriptionAdapter: StringListAdapter
    private lateinit var fullAdapter: ConcatAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null report, or one without an id, opens nothing.
        reportAdapter = FootfallReportAdapter { report ->
            report?.id?.let {
                FootfallBottomSheet.newInstance(reportId = it)
                    .show(childFragmentManager, "dialog")
            }
        }
        descriptionAdapter = StringListAdapter()
        chartAdapter = FootfallChartAdapter(object : FootfallChartAdapter.FilterListener {
            override fun onIntervalSelected(interval: Interval?) {
                viewModel.setInterval(interval)
            }

            override fun onZoneSelected(zone: Zone?) {
                viewModel.setZone(zone)
            }

            override fun onRangeFilterSelected(filter: RangeFilter?) {
                viewModel.setRangeFilter(filter)
            }
        })
        // The order here is the on-screen order: description first, then chart, then reports.
        fullAdapter = ConcatAdapter(
            descriptionAdapter,
            chartAdapter,
            reportAdapter
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = binding.appbar.toolbar
        setupToolbar(toolbar)

        binding.recycler.layoutManager = LinearLayoutManager(requireContext())
        binding.recycler.adapter = fullAdapter

        // The same title goes to both the activity's support action bar and the bound toolbar.
        viewModel.serviceName.observe(viewLifecycleOwner) {
            (activity as AppCompatActivity).supportActionBar!!.title = it
            binding.appbar.toolbar.title = it
        }
        viewModel.description.observe(viewLifecycleOwner) {
            // A null value is skipped, so the description already shown stays in place.
            it ?: return@observe
            descriptionAdapter.submitList(listOf(it))
        }
        viewModel.state.observe(viewLifecycleOwner) {
            it ?: return@observe
            // The whole state is wrapped in a one-item list, so the chart adapter shows it as a
            // single row.
            chartAdapter.submitList(listOf(it))
        }
        viewModel.chartResource.observe(viewLifecycleOwner) {
            // The shimmer shows only while loading; success and error both hide it.
            when (it.status) {
                Resource.Status.LOADING -> binding.shimmer.show()
                else -> binding.shimmer.hide()
            }
            if (it.status == Resource.Status.ERROR) {
                showResourceError(it)
            }
        }
        viewModel.reportResource.observe(viewLifecycleOwner) {
            // submitData suspends, so each new paging value is submitted from a coroutine in the
            // fragment's lifecycleScope.
            lifecycleScope.launch {
                reportAdapter.submitData(it)
            }
        }
    }

    override fun onDestroyView() {
        // The adapters outlive the view, so detaching them here stops them staying attached to the
        // old RecyclerView.
        FragmentFootfallBinding.bind(requireView()).recycler.adapter = null
        super.onDestroyView()
    }

    companion object

}
