/*
 * Shows each FootfallChartData item as a card holding a grouped bar chart and zone, interval and
 * date-range spinners. The chart compares each period's footfall with the same period a year
 * earlier. The adapter diffs items through FootfallChartData's own id, content and payload checks.
 * A partial rebind redraws only the chart, only the controls, or both, depending on the payload
 * keys. FootfallViewHolder turns the item's footfall list into two bar data sets and hands them to
 * setupChart, which styles the axes and legend and attaches a tap marker. Spinner choices go out
 * through FilterListener, with null standing for the hint row or no selection.
 */
package com.ixretec.ixretec.ui.footfall

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import app.binding.ComparisonRowBinding
import app.binding.FootfallChartBinding
import app.datetime.DateTimeUtils.createLocalizedFormat
import app.ui2.hide
import app.ui2.show
import com.ixretec.ixretec.api.model.FootfallData
import com.ixretec.ixretec.api.model.Interval
import com.ixretec.ixretec.api.model.RangeFilter
import com.ixretec.ixretec.api.model.TurnoverPeriod
import com.ixretec.ixretec.api.model.Zone
import com.ixretec.ixretec.ui.login.sign_up.HintSpinnerAdapter as MySpinnerAdapter
import com.ixretec.ixretec.util.resolveThemeAttribute
import com.ixretec.ixretec.view.turnover.TurnoverDeadlineLine
import com.chainelsbv.ixretec.geldersepoort.R
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.LargeValueFormatter
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.Utils

class FootfallChartAdapter(
    private val filterListener: FilterListener
) : ListAdapter<FootfallChartData, FootfallChartAdapter.FootfallViewHolder>(object : DiffUtil.ItemCallback<FootfallChartData>() {
    override fun areItemsTheSame(oldItem: FootfallChartData, newItem: FootfallChartData): Boolean {
        return oldItem.areIdsEqual(newItem)
    }

    override fun areContentsTheSame(oldItem: FootfallChartData, newItem: FootfallChartData): Boolean {
        return oldItem.areContentsEqual(newItem)
    }

    /**
     * The payload returned here is read in the three-argument onBindViewHolder as a map whose keys
     * "chart" and "config" pick which parts of the card to redraw.
     */
    override fun getChangePayload(oldItem: FootfallChartData, newItem: FootfallChartData): Any? {
        return oldItem.getChangePayload(newItem)
    }
}) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FootfallViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = FootfallChartBinding.inflate(inflater, parent, false)
        return FootfallViewHolder(binding, filterListener)
    }

    override fun onBindViewHolder(holder: FootfallViewHolder, position: Int) {
        val chartView = getItem(position)
        holder.bind(chartView)
    }

    // An empty payload list means a full bind. Otherwise only the first payload is read, so keys
    // in any later payloads passed to the same bind are ignored, and keys other than "chart" and
    // "config" do nothing.
    override fun onBindViewHolder(holder: FootfallViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            val chartView = getItem(position)
            @Suppress("UNCHECKED_CAST")
            val changes = payloads[0] as Map<String, Any>

            changes.keys.forEach { key ->
                if (key == "chart") {
                    holder.bindChart(chartView)
                } else if (key == "config") {
                    holder.bindControls(chartView)
                }
            }
        }
    }

    // Receives spinner choices from every card; each callback gets null when position 0 is picked
    // or the spinner reports nothing selected.
    interface FilterListener {
        fun onZoneSelected(zone: Zone?)
        fun onIntervalSelected(interval: Interval?)
        fun onRangeFilterSelected(rangeFilter: RangeFilter?)
    }

    // Labels the x axis with each period's short chart name. The float position is truncated to an
    // index, so 2.5 maps to periods[2], and a position outside the list prints the raw number
    // instead.
    private class PeriodAxisFormatter(
        private val periods: List<TurnoverPeriod>
    ) : ValueFormatter() {
        override fun getAxisLabel(value: Float, axis: AxisBase?): String {
            return periods.getOrNull(value.toInt())?.chartNameShort ?: value.toString()
        }
    }

    // Popup shown when a current-year bar is tapped; when a unit is given it is appended after a
    // space to both the current and the previous-year value.
    private class ChartMarkerView(context: Context, private val unit: String?) : MarkerView(context, R.layout.chart_marker_view) {
        private val binding = ComparisonRowBinding.bind(this)

        override fun refreshContent(e: Entry?, highlight: Highlight?) {
            // Each bar entry built in bindChart carries its FootfallData as data, and this cast
            // depends on that.
            val entry = e?.data as FootfallData
            var valueString = Utils.formatNumber(e.y, 0, true)
            if (unit != null) {
                valueString += " $unit"
            }
            binding.valueCurrent.text = valueString
            binding.labelCurrent.text = entry.period.chartNameLong
            val previousValue = entry.valuePreviousYear
            binding.labelPrevious.text = entry.periodPreviousYear.chartNameLong
            // A missing previous-year value leaves the text empty, even though bindChart draws
            // that bar at height 0.
            valueString = previousValue?.let {
                val formatted = Utils.formatNumber(it.toFloat(), 0, true)
                if (unit != null) "$formatted $unit" else formatted
            } ?: ""
            binding.valuePrevious.text = valueString

            // The delta row is shown only when the item has a previous-period delta, and hidden
            // otherwise so a recycled marker keeps no stale text.
            val lastYearPeriod = entry.deltas.previousPeriod
            if (lastYearPeriod != null) {
                binding.delta.text = TurnoverDeadlineLine.formatDelta(context, lastYearPeriod)
                binding.delta.show()
            } else {
                binding.delta.hide()
            }

            super.refreshContent(e, highlight)
        }

        /**
         * Centres the marker horizontally on the tapped point and lifts it by its full height plus
         * 5 pixels so it sits just above the bar; e.g. a 200×80 marker is shifted by (-100, -85).
         */
        override fun getOffset(): MPPointF {
            return MPPointF(-(width / 2).toFloat(), -height.toFloat() - 5)
        }
    }

    class FootfallViewHolder(
        private val binding: FootfallChartBinding,
        val filterListener: FilterListener
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(chartView: FootfallChartData) {
            bindControls(chartView)
            bindChart(chartView)
        }

        private fun setupChart(chart: BarChart, data: BarData, formatter: ValueFormatter, unit: String?) {

            // With two data sets, the layout is bar width 0.3, bar space 0.05 and group space 0.3.
            // That gives a group width of (0.3 + 0.05) × 2 + 0.3 = 1.0, so each period's pair
            // fills exactly one x unit starting at 0. Granularity 1, centred labels and an axis
            // maximum equal to the entry count all rely on that width.
            data.barWidth = 0.3f
            data.groupBars(0f, 0.3f, 0.05f)

            val chartTextColor = itemView.context.resolveThemeAttribute(R.attr.colorOnSurface)
            data.setValueTextColor(chartTextColor)
            data.setDrawValues(false)
            chart.data = data

            chart.isHighlightPerDragEnabled = false
            chart.setPinchZoom(false)
            chart.setScaleEnabled(false)

            chart.xAxis.apply {
                valueFormatter = formatter
                position = XAxis.XAxisPosition.BOTTOM
                setDrawGridLines(false)
                granularity = 1f
                textColor = chartTextColor
                axisLineColor = chartTextColor
                setCenterAxisLabels(true)
                axisMinimum = 0f
                // Both data sets hold one entry per period, so the first set's count is the period
                // count.
                axisMaximum = data.getDataSetByIndex(0).entryCount.toFloat()
            }

            chart.axisLeft.apply {
                setDrawAxisLine(true)
                axisMinimum = 0.1f
                granularity = 1f
                textColor = chartTextColor
                axisLineColor = chartTextColor
                setValueFormatter(LargeValueFormatter())
                setDrawGridLines(true)
                enableGridDashedLine(10f, 10f, 0f)
            }

            chart.axisRight.apply {
                axisMinimum = 0f
                isEnabled = false
            }

            chart.legend.apply {
                isEnabled = true
                horizontalAlignment = Legend.LegendHorizontalAlignment.CENTER
                verticalAlignment = Legend.LegendVerticalAlignment.TOP
                orientation = Legend.LegendOrientation.HORIZONTAL
                form = Legend.LegendForm.CIRCLE
            }

            // A new marker is created on every bind so it picks up the item's current unit.
            val marker = ChartMarkerView(itemView.context, unit)
            marker.chartView = chart
            chart.marker = marker

            // At most five periods are visible at once and the rest are reached by scrolling. With
            // fewer than five periods the minimum shrinks to the count, e.g. three periods give a
            // minimum of 3. An empty chart skips this.
            if (data.entryCount > 0) {
                val visibleMinX = data.getDataSetByIndex(0).entryCount.toFloat().coerceAtMost(5f)
                chart.setVisibleXRangeMinimum(visibleMinX)
                chart.setVisibleXRangeMaximum(5f)
            }

            chart.description = null
            chart.setDrawGridBackground(false)
            chart.setBorderColor(chartTextColor)
            chart.animateXY(1000, 1000)
        }

        /**
         * Builds two parallel entry lists indexed by position in footfallData, so period i has its
         * current and previous-year bars both at x = i before groupBars shifts them into their
         * group.
         */
        fun bindChart(viewData: FootfallChartData) {
            val periods = mutableListOf<TurnoverPeriod>()
            val entriesCurrent = mutableListOf<BarEntry>()
            val entriesPrevious = mutableListOf<BarEntry>()

            viewData.footfallData.forEachIndexed { index, item ->
                entriesCurrent.add(
                    BarEntry(
                        index.toFloat(),
                        (item.value).toFloat(),
                        item
                    )
                )

                // A null previous-year value becomes a zero-height bar, keeping both lists the
                // same length as periods.
                entriesPrevious.add(
                    BarEntry(
                        index.toFloat(),
                        item.valuePreviousYear?.toFloat() ?: 0f,
                        item
                    )
                )

                periods.add(item.period)
            }

            val dataSet1 = BarDataSet(entriesCurrent, itemView.context.getString(R.string.footfall_graph_label_current)).apply {
                color = itemView.context.resolveThemeAttribute(R.attr.colorPrimary)
                highLightColor = itemView.context.resolveThemeAttribute(R.attr.colorPrimaryVariant)
            }

            // Highlighting is off for the previous-year set, so only current-year bars react to
            // taps and open the marker.
            val dataSet2 = BarDataSet(entriesPrevious, itemView.context.getString(R.string.footfall_graph_label_previous)).apply {
                color = ContextCompat.getColor(itemView.context, R.color.gray_300)
                isHighlightEnabled = false
            }

            // The previous-year set is passed first, so it is drawn on the left of each group and
            // listed first in the legend.
            val data = BarData(dataSet2, dataSet1)

            // Setup chart
            setupChart(binding.chart, data, PeriodAxisFormatter(periods), viewData.unit)

            // This runs after setupChart, so the visible x range is already limited when the view
            // scrolls to the last period.
            if (periods.size > 0) {
                // Skip à la fin des données
                binding.chart.moveViewToAnimated(periods.size - 1f, 0f, YAxis.AxisDependency.LEFT, 1500L)
            }
        }

        /**
         * Every spinner adapter is rebuilt on each call, so the spinners always show the lists of
         * the item being bound.
         */
        fun bindControls(chartView: FootfallChartData) {
            val context = itemView.context

            // The sync label is only written when the item has a timestamp.
            chartView.lastSynced?.let {
                val lastSynced = createLocalizedFormat("dd-MM-yyyy HH:mm").format(it)
                binding.lastSynced.text = context.getString(R.string.last_synced_on, lastSynced)
            }

            chartView.refresh()

            binding.providedBy.text = context.getString(R.string.footfall_provided_by)

            chartView.logo?.let {
                Glide.with(binding.logo)
                    .load(it)
                    .fitCenter()
                    .into(binding.logo)
            }

            val zonesList = chartView.zones
            val zonesHint = Zone("", context.getString(R.string.filter_zone))
            val zonesAdapter = MySpinnerAdapter(
                context,
                zonesList,
                zonesHint,
                { zone -> zone.name },
                R.layout.selected_spinner_item_small
            )
            binding.filterZone.adapter = zonesAdapter
            // The zone filter is hidden when there is nothing to choose between, i.e. zero or one
            // zone.
            if (chartView.zones.size < 2) {
                binding.filterZone.hide()
            } else {
                binding.filterZone.show()
            }

            // The listener is cleared while the stored selection is applied, so applying it is not
            // reported to filterListener. The listener is attached afterwards, stored selection or not.
            if (chartView.selectedZone != null) {
                binding.filterZone.onItemSelectedListener = null
                val selectedPosition = (binding.filterZone.adapter as MySpinnerAdapter<Zone>)
                    .getPosition(chartView.selectedZone)
                binding.filterZone.setSelection(selectedPosition, false)
            }
            // Position 0 maps to null, so picking it clears the zone filter; other positions are
            // read back from the adapter and passed on as a Zone.
            binding.filterZone.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    if (position == 0) {
                        filterListener.onZoneSelected(null)
                    } else {
                        filterListener.onZoneSelected(binding.filterZone.adapter.getItem(position) as Zone)
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                    filterListener.onZoneSelected(null)
                }
            }

            val intervalsList = chartView.intervals
            val intervalsHint = Interval("", context.getString(R.string.filter_interval))
            val intervalsAdapter = MySpinnerAdapter(
                context,
                intervalsList,
                intervalsHint,
                { interval -> interval.name },
                R.layout.selected_spinner_item_small
            )
            binding.filterInterval.adapter = intervalsAdapter
            if (chartView.intervals.size < 2) {
                binding.filterInterval.hide()
            } else {
                binding.filterInterval.show()
            }

            // Same pattern as the zone spinner: the listener is detached while the stored interval
            // is applied and attached again below.
            if (chartView.selectedInterval != null) {
                binding.filterInterval.onItemSelectedListener = null
                val selectedPosition = (binding.filterInterval.adapter as MySpinnerAdapter<Interval>)
                    .getPosition(chartView.selectedInterval)
                binding.filterInterval.setSelection(selectedPosition, false)
            }
            // Position 0 maps to null for the interval as well, and any other position is passed
            // on as the adapter's Interval at that position.
            binding.filterInterval.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    if (position == 0) {
                        filterListener.onIntervalSelected(null)
                    } else {
                        filterListener.onIntervalSelected(binding.filterInterval.adapter.getItem(position) as Interval)
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                    filterListener.onIntervalSelected(null)
                }
            }

            val dateFiltersList = chartView.rangeFilters
            // The date-range spinner is only set up when there are range filters; with an empty
            // list its adapter and listener stay as they were.
            if (dateFiltersList.isNotEmpty()) {
                binding.filterDateRange.onItemSelectedListener = null
                val dateRangeHint = RangeFilter("", context.getString(R.string.filter_date_range))
                val dateRangeAdapter = MySpinnerAdapter(
                    context,
                    dateFiltersList,
                    dateRangeHint,
                    { range -> range.name },
                    R.layout.selected_spinner_item_small
                )
                binding.filterDateRange.adapter = dateRangeAdapter
                // Selects the first filter flagged isSelected, or position 0 when none is, e.g.
                // filters [A, B(selected)] select B's adapter position. The listener is null at
                // this point, so this selection is not reported.
                binding.filterDateRange.setSelection(dateFiltersList.firstOrNull { it.isSelected }?.let(dateRangeAdapter::getPosition) ?: 0, false)
                binding.filterDateRange.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                        if (position == 0) {
                            filterListener.onRangeFilterSelected(null)
                        } else {
                            filterListener.onRangeFilterSelected(binding.filterDateRange.adapter.getItem(position) as RangeFilter)
                        }
                    }

                    override fun onNothingSelected(parent: AdapterView<*>?) {
                        filterListener.onRangeFilterSelected(null)
                    }
                }
            }
        }

    }
}
