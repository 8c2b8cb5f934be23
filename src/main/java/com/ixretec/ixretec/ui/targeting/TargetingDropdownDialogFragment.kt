/*
 * Shows a full-screen dialog for choosing message recipients. It takes its community, channel and
 * limitBy arguments and hands them to a TargetingViewModel shared with the host activity. From
 * then on it draws that model's LiveData and passes user input back to it. List selections, the
 * mode toggle, the back and reset buttons and the search text each become a model call. Items,
 * summaries, the quick list and errors come back through observers. Errors arrive as a flow that
 * is collected only while the fragment is started, and each one is cleared once shown.
 */
package com.ixretec.ixretec.ui.targeting

import android.app.Dialog
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.widget.SearchView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.DialogTargetingBinding
import app.dialog.FullScreenDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import pagination.EndlessScrollListener
import app.ui2.hide
import app.ui2.show
import com.ixretec.ixretec.api.model.QuickList
import com.ixretec.ixretec.api.utils.ApiError
import com.ixretec.ixretec.mvp.Resource
import com.ixretec.ixretec.ui.targeting.TargetingViewModel.TargetListItem
import com.ixretec.ixretec.view.channels.MessageWriteSummaryLine
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.launch

@AndroidEntryPoint(FullScreenDialogFragment::class)
class TargetingDropdownDialogFragment : Hilt_TargetingDropdownDialogFragment<DialogTargetingBinding>() {

    /**
     * Built in onCreate so it already exists when onViewCreated attaches it to the list; reading
     * it earlier throws.
     */
    private lateinit var itemAdapter: TargetListAdapter
    /**
     * Scoped to the activity, so selections and paging state outlive this dialog and are shared
     * with other fragments of the same activity.
     */
    private val viewModel: TargetingViewModel by activityViewModels()

    companion object {

        // limitBy may be null and is stored as null; community and channel must be given, because
        // onViewCreated reads them with !!.
        fun newInstance(
            communityId: String,
            channelId: String,
            limitBy: String?
        ): TargetingDropdownDialogFragment {
            return TargetingDropdownDialogFragment().apply {
                arguments = bundleOf(
                    "community" to communityId,
                    "channel" to channelId,
                    "limitBy" to limitBy
                )
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // ADJUST_PAN shifts the window when the keyboard opens, so the search field stays in
            // view without the layout being resized.
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        }
    }

    override fun getMenuResId(): Int? = R.menu.menu_targeting

    override fun getTitleResId(): Int = R.string.targeting_select_recipients

    override fun createContent(parent: ViewGroup): DialogTargetingBinding {
        // attachToParent is true, so the inflated content is added straight into parent.
        return DialogTargetingBinding.inflate(layoutInflater, parent, true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val currentContext = requireContext()

        // Target items are copied with isSelected set to shouldAdd, so the model receives the new
        // state. Other item kinds are passed on unchanged and shouldAdd is ignored for them.
        itemAdapter = TargetListAdapter(currentContext, object : TargetListAdapter.SelectionListener {
            override fun onItemSelected(item: TargetListItem, shouldAdd: Boolean) {
                if (item is TargetListItem.TargetItem) {
                    viewModel.selectItem(item.copy(isSelected = shouldAdd))
                } else {
                    viewModel.selectItem(item)
                }
            }
        })
    }

    override fun onMenuItemClick(menuItem: MenuItem?): Boolean {
        when (menuItem?.itemId) {
            R.id.menu_targeting_done -> {
                dialog?.dismiss()
            }
        }

        // Returns true for every menu item, including unknown ids, so each click counts as
        // handled.
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The navigation icon is removed, leaving the Done menu item as the way to close the
        // dialog.
        requireBinding.toolbar.navigationIcon = null

        val layoutManager = LinearLayoutManager(context)
        requireContent.categoryList.layoutManager = layoutManager
        requireContent.categoryList.adapter = itemAdapter

        // The listener decides from layoutManager when the end is near. loadMore then only asks
        // the model for the next page.
        requireContent.categoryList.addOnScrollListener(object : EndlessScrollListener(layoutManager) {
            override fun loadMore() {
                viewModel.loadNextPage()
            }
        })

        requireContent.summaryLine.onlyShowGroup = true

        // These reads throw if the fragment was built without these arguments. limitBy is read
        // without that check and may be null.
        val community = requireArguments().getString("community")!!
        val channel = requireArguments().getString("channel")!!
        val limitBy = arguments?.getString("limitBy")

        // The base context is set before the observers below are attached.
        viewModel.setBaseContext(community, channel, limitBy)
        viewModel.items.observe(viewLifecycleOwner) { items ->
            itemAdapter.setItems(items)
        }

        // The listener fires for both checking and unchecking. Reacting only to the checked event
        // means one switch between buttons calls toggleMode once instead of twice.
        requireContent.modeToggle.addOnButtonCheckedListener { toggle, checkedId, isChecked ->
            if (isChecked) {
                viewModel.toggleMode()
            }
        }

        viewModel.hasSelectedCategory.observe(viewLifecycleOwner) { hasSelectedCategory ->
            requireContent.backButton.isVisible = hasSelectedCategory
        }

        requireContent.backButton.setOnClickListener {
            viewModel.resetPage()
        }

        requireContent.resetButton.setOnClickListener {
            viewModel.clearSelections()
        }

        // At the root level, resetting means selecting all users, so the button label says so.
        viewModel.rootLevel.observe(viewLifecycleOwner) { rootLevel ->
            requireContent.resetButton.setText(
                if (rootLevel) R.string.reset_to_all_users
                else R.string.reset
            )
        }

        viewModel.categorySelected.observe(viewLifecycleOwner) { categorySelected ->
            requireContent.searchCard.visibility = if (categorySelected) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        viewModel.placeholder.observe(viewLifecycleOwner) { placeholder ->
            requireContent.searchBar.queryHint = placeholder
        }

        requireContent.searchBar.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Submitting does nothing, because onQueryTextChange already sends the query to the
            // model on every change.
            override fun onQueryTextSubmit(p0: String?): Boolean = true

            override fun onQueryTextChange(newText: String?): Boolean {
                viewModel.setSearchQuery(newText)
                return true
            }
        })

        // A null quick list is ignored, so the summary line keeps its last group.
        viewModel.quickList.observe(viewLifecycleOwner) { quickList ->
            if (quickList != null) {
                requireContent.summaryLine.group = quickList
            }
        }

        viewModel.includeSummary.observe(viewLifecycleOwner) { includeSummary ->
            requireContent.queryResultIncluding.text = includeSummary
        }

        viewModel.excludeSummary.observe(viewLifecycleOwner) { excludeSummary ->
            val view = requireContent.queryResultExcluding
            // A blank exclusion summary hides the view entirely rather than showing empty text.
            if (excludeSummary.isBlank()) {
                view.hide()
            } else {
                view.show()
                view.text = excludeSummary
            }
        }

        val onSummaryClickListener = View.OnClickListener {
            TargetingSheetFragment().show(childFragmentManager, "summary")
        }
        requireContent.queryResultIncluding.setOnClickListener(onSummaryClickListener)
        requireContent.queryResultExcluding.setOnClickListener(onSummaryClickListener)
        // A group click goes through the same listener as the summary texts, so all three open the
        // summary sheet.
        requireContent.summaryLine.onClickListener = object : MessageWriteSummaryLine.OnGroupClickListener {
            override fun onGroupClick(group: QuickList) {
                onSummaryClickListener.onClick(requireContent.summaryLine)
            }
        }

        lifecycleScope.launch {
            // Collect errors only while the fragment is at least started
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.errors.collect { error ->
                    if (error.loading) {
                        error.data?.let {
                            showError(it)
                            viewModel.clearErrors()
                        }
                    }
                }
            }
        }
    }

    fun showError(error: ApiError) {
        // SERVER_ERROR gets its own message; every other error type, including null, falls back to
        // the network message.
        val messageResId = when (error.errorType) {
            Resource.ErrorType.SERVER_ERROR -> R.string.snackbar_server_error
            else -> R.string.error_network
        }
        Snackbar.make(requireContent.root, messageResId, Snackbar.LENGTH_LONG).show()
    }
}
