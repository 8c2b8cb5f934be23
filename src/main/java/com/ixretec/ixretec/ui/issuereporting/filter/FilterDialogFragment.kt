/*
 * Edits a working copy of issue filters in IssueFilterViewModel and passes it to the
 * nav-graph-scoped IssueReportingViewModel only when the apply menu item is tapped. On view
 * creation the local model is seeded with the reporting model's service and current filters. Each
 * widget listener then writes one field back into the model, and the filters observer pushes model
 * state into the widgets through bindFilters. The flags restoreIssueNumber and restoreReportedBy
 * limit restoring the issue number text and the reported-by tokens to the first binding. Later
 * emissions therefore neither re-add tokens nor forward the restored number as typed search text.
 */
package com.ixretec.ixretec.ui.issuereporting.filter

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.viewModels
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.lifecycle.lifecycleScope
import base.BaseFragment
import base.ProfileSearchAdapter
import app.binding.IssueFiltersBinding
import app.lanlaria.IssueCategoryListFragment
import com.ixretec.ixretec.adapter.ProfileListItem
import com.ixretec.ixretec.api.model.IssueCategory
import com.ixretec.ixretec.api.model.IssueFilters
import com.ixretec.ixretec.api.model.IssueStatus
import com.ixretec.ixretec.ui.issuereporting.IssueReportingViewModel
import com.ixretec.ixretec.ui.login.sign_up.HintSpinnerAdapter
import com.chainelsbv.ixretec.geldersepoort.R
import com.tokenautocomplete.TokenCompleteTextView
import kotlinx.coroutines.runBlocking
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseFragment::class)
class FilterDialogFragment : Hilt_FilterDialogFragment<IssueFiltersBinding>() {
    override val titleResId = R.string.filters
    override val menuResId = R.menu.menu_filter
    /**
     * Scoped to this fragment, so unapplied edits are lost when the dialog is dismissed.
     */
    private val filterViewModel: IssueFilterViewModel by viewModels()
    /**
     * Shared across the nav_issues graph; it supplies the service, the account and the currently
     * applied filters.
     */
    private val reportingViewModel: IssueReportingViewModel by hiltNavGraphViewModels(R.id.nav_issues)
    private lateinit var reportedByAdapter: ProfileSearchAdapter
    private lateinit var assignedToAdapter: ProfileSearchAdapter
    /**
     * Stays true until the first bind either writes an issue number into the field or finds none;
     * the text watcher relies on it to skip that first change.
     */
    var restoreIssueNumber = true
    /**
     * Cleared on the first bind so tokens are added to the reported-by field only once.
     */
    private var restoreReportedBy = true

    /**
     * The adapters are built here, and their search lambdas run later when the user types. A null
     * query yields an empty list. Otherwise the lambda waits inside runBlocking for the view
     * model's search result and returns it to the adapter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        reportedByAdapter = ProfileSearchAdapter(requireContext()) {
            it?.let {
                runBlocking(viewLifecycleOwner.lifecycleScope.coroutineContext) {
                    filterViewModel.searchReportedBy(it.toString())
                }
            } ?: emptyList()
        }
        assignedToAdapter = ProfileSearchAdapter(requireContext()) {
            it?.let {
                runBlocking(viewLifecycleOwner.lifecycleScope.coroutineContext) {
                    filterViewModel.searchAssignedTo(it.toString())
                }
            } ?: emptyList()
        }
    }

    /**
     * Requires the local filters LiveData to hold a value, which setFilters in onViewCreated
     * provides; the dialog closes right after handing the filters over.
     */
    private fun applyFilters() {
        reportingViewModel.applyFilters(filterViewModel.filters.value!!)
        dismiss()
    }

    /**
     * Reacts only to ACTION_DOWN, so a single tap opens one picker rather than one per move event.
     * The current categories are passed as a set so the picker can show them as selected.
     */
    private fun onAssignedTouch(view: View?, event: MotionEvent?): Boolean {
        if (event?.action == MotionEvent.ACTION_DOWN) {
            val categories = filterViewModel.filters.value!!.categories?.toSet()
            val fragment = IssueCategoryListFragment.newInstance(true, categories)
            fragment.selectionListener = object : IssueCategoryListFragment.SelectionListener {
                // Unselecting empties the category field, closes the picker and calls clearFilters
                // on the local model.
                override fun onCategoryUnselected(category: IssueCategory) {
                    binding.filterCategory.editText!!.setText("")
                    fragment.dismiss()
                    filterViewModel.clearFilters()
                }

                override fun onCategorySelected(category: IssueCategory) {
                    binding.filterCategory.editText!!.setText(category.name)
                    fragment.dismiss()
                    filterViewModel.setCategory(category)
                }
            }
            fragment.show(childFragmentManager,"pick_category_dialog_fragment")
        }
        // Let the view handle the touch as well
        return view?.onTouchEvent(event) ?: true
    }

    /**
     * Returns true for every item, so any menu click is reported as handled even when its id
     * matches no branch.
     */
    override fun onMenuItemClick(menuItem: MenuItem?): Boolean {
        when (menuItem?.itemId) {
            R.id.menu_filter_apply -> applyFilters()
        }
        return true
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both `!!` throw unless the reporting model has already loaded its service and that
        // result carries data.
        filterViewModel.setService(reportingViewModel.service.value!!.data!!)
        // Set before observing, so the first emission the observer receives carries the filters
        // that are currently applied.
        filterViewModel.setFilters(reportingViewModel.filters.value)
        filterViewModel.filters.observe(viewLifecycleOwner) { filters ->
            filters?.let { bindFilters(it) }
        }
        // The empty observer keeps the account LiveData active, so the switch listeners below can
        // read account.value.
        reportingViewModel.account.observe(viewLifecycleOwner) { }
        // Resets the model first, then the widgets; widget resets may fire their own listeners
        // again with unchecked or hint values.
        binding.clearFiltersButton.setOnClickListener {
            filterViewModel.resetFilters()
            resetFilters()
        }
        // When no account value is loaded yet, the toggle does nothing and the model is left
        // unchanged.
        binding.filterAssignedToMe.setOnCheckedChangeListener { v, checked ->
            reportingViewModel.account.value?.let { account ->
                filterViewModel.toggleAssigneeAccount(account, checked)
            }
        }
        binding.filterReportedByMe.setOnCheckedChangeListener { v, checked ->
            reportingViewModel.account.value?.let { account ->
                filterViewModel.toggleReportedByAccount(account, checked)
            }
        }
        binding.chipOpen.setOnCheckedChangeListener { v, checked ->
            filterViewModel.toggleStatus(IssueStatus.OPEN, checked)
        }
        binding.chipInProgress.setOnCheckedChangeListener { v, checked ->
            filterViewModel.toggleStatus(IssueStatus.IN_PROGRESS, checked)
        }
        binding.chipResolved.setOnCheckedChangeListener { v, checked ->
            filterViewModel.toggleStatus(IssueStatus.RESOLVED, checked)
        }
        binding.chipClosed.setOnCheckedChangeListener { v, checked ->
            filterViewModel.toggleStatus(IssueStatus.CLOSED, checked)
        }
        // The two arrays are parallel: values are shown, keys are stored. The spinner puts a hint
        // at position 0, so position n maps to keys[n - 1], e.g. position 1 stores keys[0].
        val keys = resources.getStringArray(R.array.date_filter_keys).toList()
        val values = resources.getStringArray(R.array.date_filter_values).toList()
        binding.filterCreatedAt.adapter = HintSpinnerAdapter(requireContext(), values,
            getString(R.string.created_at), { it })
        binding.filterCreatedAt.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // The hint row means no date filter, so the field is cleared rather than looked
                // up.
                if (position == 0) {
                    filterViewModel.setCreatedAt(null)
                } else {
                    val key = keys[position - 1]
                    filterViewModel.setCreatedAt(key)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                filterViewModel.setCreatedAt(null)
            }
        }
        // Reuses the same keys and labels, so both date spinners share one index mapping.
        binding.filterLastActivity.adapter = HintSpinnerAdapter(requireContext(), values,
            getString(R.string.activity), { it })
        binding.filterLastActivity.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                if (position == 0) {
                    filterViewModel.setLastActivity(null)
                } else {
                    val key = keys[position - 1]
                    filterViewModel.setLastActivity(key)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                filterViewModel.setLastActivity(null)
            }
        }
        // Tokens entered here are forwarded one by one to the model as they are added or removed.
        binding.filterReportedBy.setAdapter(reportedByAdapter)
        binding.filterReportedBy.typeface = ResourcesCompat.getFont(requireContext(), R.font.inter_regular)
        binding.filterReportedBy.typeface = ResourcesCompat.getFont(requireContext(), R.font.inter_regular)
        // With Delete style, clicking a token removes it, which fires onTokenRemoved.
        binding.filterReportedBy.setTokenClickStyle(TokenCompleteTextView.TokenClickStyle.Delete)
        binding.filterReportedBy.setTokenListener(object :
            TokenCompleteTextView.TokenListener<ProfileListItem?> {
            override fun onTokenAdded(token: ProfileListItem?) {
                filterViewModel.addReportedBy(token)
            }

            // Ignored tokens are not forwarded, so the model never sees them.
            override fun onTokenIgnored(token: ProfileListItem?) {
            }

            override fun onTokenRemoved(token: ProfileListItem?) {
                filterViewModel.removeReportedBy(token)
            }
        })
        // Keeps every token visible when the field loses focus.
        binding.filterReportedBy.allowCollapse(false)
        // The category field does not take typed input here; touches open the picker instead.
        binding.filterCategoryEditText.setOnTouchListener { v, event ->
            return@setOnTouchListener onAssignedTouch(v, event)
        }
        // Only the adapter is attached here; no token listener forwards changes from this field.
        binding.filterAssignedTo.setAdapter(assignedToAdapter)
        // Typing into the number field is forwarded as search text through the watcher.
        binding.filterNumber.editText!!.addTextChangedListener(issueNumberWatcher)
    }

    /**
     * Touches widgets only; the caller resets the model first. clearAsync removes all reported-by
     * tokens.
     */
    private fun resetFilters() {
        binding.filterAssignedToMe.isChecked = false
        binding.filterReportedByMe.isChecked = false
        binding.chipOpen.isChecked = false
        binding.chipInProgress.isChecked = false
        binding.chipResolved.isChecked = false
        binding.chipClosed.isChecked = false
        binding.filterCreatedAt.setSelection(0)
        binding.filterLastActivity.setSelection(0)
        binding.filterCategory.editText!!.setText("")
        binding.filterNumber.editText!!.setText("")
        binding.filterReportedBy.clearAsync()
    }

    /**
     * Runs on every filters emission. It only ever checks boxes and never unchecks them, so
     * statuses missing from the filters leave their chips as they are.
     */
    private fun bindFilters(filters: IssueFilters) {
        // Checked when some reporting account id has no matching profile item
        val hasReportedByOtherAccount = filters.reportedByAccount.any { accountId ->
            filters.reportedByAccountItems.none { it.id == accountId }
        }
        if (hasReportedByOtherAccount) {
            binding.filterReportedByMe.isChecked = true
        }
        if (filters.assigneeAccount.isNotEmpty()) {
            binding.filterAssignedToMe.isChecked = true
        }
        filters.status.forEach { status ->
            when (status) {
                IssueStatus.OPEN -> binding.chipOpen.isChecked = true
                IssueStatus.IN_PROGRESS -> binding.chipInProgress.isChecked = true
                IssueStatus.RESOLVED -> binding.chipResolved.isChecked = true
                IssueStatus.CLOSED -> binding.chipClosed.isChecked = true
                else -> {}
            }
        }
        filters.createdAt?.let { createdAt ->
            val keys = resources.getStringArray(R.array.date_filter_keys)
            // A key missing from the array gives indexOf -1, and -1 + 1 selects position 0, the
            // hint row.
            val pos = keys.indexOf(createdAt)
            binding.filterCreatedAt.setSelection(pos + 1)
        }
        filters.lastActivity?.let { lastActivity ->
            val keys = resources.getStringArray(R.array.date_filter_keys)
            val pos = keys.indexOf(lastActivity)
            binding.filterLastActivity.setSelection(pos + 1)
        }
        // Only the first category's name is shown in the field.
        filters.categories?.let { categories ->
            binding.filterCategory.editText!!.setText(categories[0].name)
        }
        // When a number is written, setText triggers the watcher, which clears the flag and does
        // not forward that text. When there is no number, the flag is cleared here so the user's
        // first keystroke is forwarded.
        if (restoreIssueNumber) {
            filters.issueNumber?.let { issueNumber ->
                binding.filterNumber.editText!!.setText(issueNumber)
            } ?: run { restoreIssueNumber = false }
        }
        // Tokens are restored only on the first bind: company items first, then account items.
        if (!restoreReportedBy) return
        restoreReportedBy = false
        if (filters.reportedByCompanyItems.isNotEmpty()) {
            filters.reportedByCompanyItems.forEach {
                binding.filterReportedBy.addObjectAsync(it)
            }
        }
        if (filters.reportedByAccountItems.isNotEmpty()) {
            filters.reportedByAccountItems.forEach {
                binding.filterReportedBy.addObjectAsync(it)
            }
        }
    }

    /**
     * Passing true attaches the inflated layout to the given parent.
     */
    override fun inflateBinding(parent: ViewGroup): IssueFiltersBinding {
        return IssueFiltersBinding.inflate(layoutInflater, parent, true)
    }

    /**
     * Only onTextChanged acts; the other two callbacks are required by the interface.
     */
    private val issueNumberWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {

        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // The first change comes from restoring the issue number and is skipped
            if (restoreIssueNumber) {
                restoreIssueNumber = false
            } else {
                // Forwards null when the text is null; otherwise forwards the whole current field
                // text, not just the changed span.
                filterViewModel.setSearchText(s?.toString())
            }
        }
    }
}
