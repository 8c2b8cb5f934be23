/*
 * A paging adapter that binds each FootfallReport to a report card. DiffUtil matches rows by id
 * and compares their contents with FootfallReport's equals, so a refreshed page only rebinds the
 * rows that changed.
 */
package com.ixretec.ixretec.ui.footfall

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.FootfallReportCardBinding
import com.ixretec.ixretec.api.model.FootfallReport

/**
 * The footfall reports of a service, one card each (title and description). A tap hands the
 * row's report to onClick; a row not loaded yet hands null.
 */
class FootfallReportAdapter(
    private val onClick: (FootfallReport?) -> Unit
) : PagingDataAdapter<FootfallReport, FootfallReportAdapter.ReportViewHolder>(object : DiffUtil.ItemCallback<FootfallReport>() {
    /**
     * The same id means the same row, so an edited report is updated in place instead of being
     * removed and inserted.
     */
    override fun areItemsTheSame(oldItem: FootfallReport, newItem: FootfallReport) = oldItem.id == newItem.id
    override fun areContentsTheSame(oldItem: FootfallReport, newItem: FootfallReport) = oldItem == newItem
}) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReportViewHolder =
        ReportViewHolder(FootfallReportCardBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ReportViewHolder, position: Int) {
        // Placeholder rows give null, and the texts are then cleared instead of keeping a recycled
        // row's text.
        val report = getItem(position)
        holder.binding.title.text = report?.title
        holder.binding.content.text = report?.description
        // The listener is set again on every bind, so a recycled holder reports the item at its
        // current position.
        holder.binding.root.setOnClickListener { onClick(report) }
    }

    class ReportViewHolder(val binding: FootfallReportCardBinding) : RecyclerView.ViewHolder(binding.root)
}
