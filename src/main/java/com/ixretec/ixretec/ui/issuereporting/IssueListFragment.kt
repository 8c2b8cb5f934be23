/*
 * Shows a paged list of issues inside a parent tabbed fragment. When listType is "myIssues" it
 * shows the resolved issues, and for any other value it shows the open ones. onViewCreated starts
 * four collectors tied to the view lifecycle. They feed paging data into the adapter, load state
 * into the spinner and empty state, filters into removable chips, and draft send results into a
 * snackbar plus a one-shot scroll to the top. Both view models are scoped to the nav_issues graph,
 * so filter and draft state are shared with other fragments scoped to that graph. Closing a chip
 * writes a cleared copy of the filters back, and the new filters re-render the chips.
 */
package com.ixretec.ixretec.ui.issuereporting

import app.attachment.shouldShowEmptyState
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.doOnPreDraw
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.paging.LoadState
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter
import com.ixretec.ixretec.api.model.IssueFilters
import com.ixretec.ixretec.api.model.IssueV2
import com.ixretec.ixretec.ui.issuereporting.write.IssueDraftViewModel
import com.ixretec.ixretec.ui.messages.MessageFragment
import com.ixretec.ixretec.util.StatusStyles
import com.ixretec.ixretec.util.fromHtmlWithBullets
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.android.material.chip.Chip
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.transition.MaterialElevationScale
import app.binding.IssuesRecyclerBinding
import app.ui2.hide
import app.ui2.show
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import navigation.analytics.navigateDirectionsWithExtras
import app.ui.BaseAccountFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseAccountFragment::class)
class IssueListFragment :
  Hilt_IssueListFragment<IssuesRecyclerBinding>(R.layout.issues_recycler_layout),
  IssueActionListener {
  /**
   * Created in onCreate rather than onViewCreated, so a recreated view reattaches the same adapter
   * and its paging data.
   */
  private lateinit var adapter: IssueListAdapter
  /**
   * Only the exact value "myIssues" selects resolved issues. Any other value, including the
   * "allIssues" default for missing arguments, selects open issues.
   */
  lateinit var listType: String

  /**
   * One shared instance, because the pages-updated listener is removed by passing this same object
   * back to the adapter.
   */
  private val scrollCallback: ScrollToTopCallback = ScrollToTopCallback(this)

  private val issueViewModel by hiltNavGraphViewModels<IssueReportingViewModel>(R.id.nav_issues)

  private val writeViewModel by hiltNavGraphViewModels<IssueDraftViewModel>(R.id.nav_issues)

  override fun createBinding(
    inflater: LayoutInflater,
    container: ViewGroup?,
  ): IssuesRecyclerBinding = IssuesRecyclerBinding.inflate(inflater, container, false)

  override val swipeRefreshLayout: SwipeRefreshLayout
    get() = viewBinding.swipeRefreshLayout

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    listType = arguments?.getString("listType") ?: "allIssues"

    adapter = IssueListAdapter(requireContext(), this)
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?,
  ) {
    super.onViewCreated(view, savedInstanceState)
    viewBinding.recyclerView.adapter = adapter

    // Holds back the parent's enter transition until this list's view is about to draw, so the
    // animation starts against laid-out content.
    parentFragment?.postponeEnterTransition()
    requireView().doOnPreDraw {
      parentFragment?.startPostponedEnterTransition()
    }

    val resolvedIssuesFlow =
      if (listType == "myIssues") {
        issueViewModel.resolvedIssues
      } else {
        issueViewModel.openIssues
      }

    viewLifecycleOwner.lifecycleScope.launch {
      // CREATED keeps collecting for the whole view lifetime, including while the page is stopped,
      // not just while it is visible.
      viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
        // collectLatest cancels work on the previous PagingData as soon as a new one arrives, such
        // as after a filter change.
        resolvedIssuesFlow.collectLatest { pagedData ->
          adapter.submitData(pagedData)

          (viewBinding.root.parent as? ViewGroup)?.doOnPreDraw {
            parentFragment?.startPostponedEnterTransition()
          }
        }
      }
    }

    viewLifecycleOwner.lifecycleScope.launch {
      viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
        adapter.loadStateFlow.collectLatest { combinedLoadState ->
          val isCurrentlyLoading = combinedLoadState.refresh is LoadState.Loading
          viewBinding.swipeRefreshLayout.isRefreshing = isCurrentlyLoading

          // While a refresh runs, the empty state is hidden but the recycler keeps whatever
          // visibility it had.
          if (isCurrentlyLoading) {
            viewBinding.emptyStateView.hide()
          } else {
            // The empty-state decision depends on both refresh and append states. It is only made
            // once refresh has stopped loading.
            if (adapter.shouldShowEmptyState(combinedLoadState.refresh, combinedLoadState.append)) {
              viewBinding.recyclerView.hide()
              viewBinding.emptyStateView.show()
              viewBinding.emptyStateView.setContent { IssueListComposables.listContent() }
            } else {
              viewBinding.recyclerView.show()
              viewBinding.emptyStateView.hide()
            }
          }
        }
      }
    }

    viewLifecycleOwner.lifecycleScope.launch {
      viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
        issueViewModel.filters.collectLatest { filters ->
          renderFilterChips(filters)
        }
      }
    }

    viewLifecycleOwner.lifecycleScope.launch {
      // Only reacts while this page is RESUMED. A non-null data value is treated as a successfully
      // sent issue.
      writeViewModel.state
        .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
        .collectLatest {
          // The issue is sent
          if (it.data != null) {
            // Anchor the snackbar to the parent's tab view pager.
            parentFragment?.view?.findViewById<View?>(R.id.issue_tab_viewpager)?.let {
              Snackbar.make(it, R.string.issue_sent, Snackbar.LENGTH_LONG).show()
            }
            // Arms a one-shot scroll: the callback removes itself on its first run, so only the
            // next pages update scrolls to the top.
            adapter.addOnPagesUpdatedListener(scrollCallback)
            // Called after handling, so that handling a sent issue is tied to this single
            // emission.
            writeViewModel.reset()
          }
        }
    }
  }

  override fun onIssueClicked(
    issue: IssueV2,
    view: View,
  ) {
    // The parent shrinks out when leaving for the issue, and the reenter transition below grows it
    // back.
    parentFragment?.exitTransition = MaterialElevationScale(/* growing= */ false)

    this.parentFragment?.let {
      it.reenterTransition =
        MaterialElevationScale(/* growing= */ true).apply {
          addListener(
            object : TransitionListenerAdapter() {
              override fun onTransitionEnd(transition: Transition) {
                super.onTransitionEnd(transition)
                // Both transitions are cleared once reentry ends, so later navigation from the
                // parent does not reuse this elevation-scale pair.
                parentFragment?.exitTransition = null
                parentFragment?.reenterTransition = null
              }
            },
          )
        }
    }

    // The clicked view must carry a transition name for the shared-element extra; a null name
    // throws here.
    val transitionName = ViewCompat.getTransitionName(view)
    val extras =
      FragmentNavigatorExtras(
        view to transitionName!!,
      )
    navigateDirectionsWithExtras(
      IssueReportingDirections.toIssue(
        messageId = issue.id,
        origin = MessageFragment.Origin.ISSUES,
      ),
      extras,
    )
  }

  /**
   * Reloads paging from the start. The spinner is not set here but follows the refresh load state
   * collected above.
   */
  override fun onRefresh() {
    adapter.refresh()
  }

  companion object {
    /**
     * The type is stored under "listType" so onCreate can read it back, including after the
     * fragment is recreated from its arguments.
     */
    fun newInstance(type: String): IssueListFragment =
      IssueListFragment().apply {
        arguments =
          Bundle().apply {
            putString("listType", type)
          }
      }
  }

  /**
   * Function object registered as a pages-updated listener, holding the fragment to reach its
   * binding and adapter.
   */
  private class ScrollToTopCallback(
    private val fragment: IssueListFragment,
  ) : () -> Unit {
    override fun invoke() {
      runScrollToTop()
    }

    fun runScrollToTop() {
      val recycler = fragment.viewBinding.recyclerView
      // post defers the smooth scroll to position 0 to a later main-thread message, after the
      // current update has been handled.
      recycler.post {
        val layoutManager = fragment.viewBinding.recyclerView.layoutManager!!
        layoutManager.smoothScrollToPosition(fragment.viewBinding.recyclerView, null, 0)
      }
      // Unregisters right away, before the posted scroll runs, which makes the scroll a single
      // shot.
      fragment.adapter.removeOnPagesUpdatedListener(this)
    }
  }

  /**
   * Inflates with activeFilters as parent so the chip gets its layout params, but does not attach
   * it; callers add it themselves.
   */
  private fun createFilterChip(
    text: CharSequence,
    onClose: (View) -> Unit,
  ): Chip =
    (
      layoutInflater.inflate(
        R.layout.chip_filter_icon,
        viewBinding.activeFilters,
        false,
      ) as Chip
    )
      .apply {
        setText(text)
        setOnCloseIconClickListener { view -> onClose(view) }
      }

  private fun renderFilterChips(filters: IssueFilters) {
    // Chips are rebuilt from scratch on every filters emission. They appear in a fixed order:
    // status, categories, number, assignee, reported-by-me, created, activity, reporters.
    viewBinding.activeFilters.removeAllViews()

    if (filters.status.isNotEmpty()) {
      // Labels are joined with ", ". For example, two statuses give "<status label>: A, B".
      val statusText =
        filters.status.joinToString {
          StatusStyles.issueStatusText(requireContext(), it)
        }
      val text = TextUtils.concat(getString(R.string.incident_status), ": ", statusText)
      val chip =
        createFilterChip(text) {
          // Reads filters.value at click time rather than the rendered filters, so changes made
          // since rendering are kept and only status is cleared.
          issueViewModel.applyFilters(
            issueViewModel.filters.value
              .copy(status = emptySet()),
          )
        }
      viewBinding.activeFilters.addView(chip)
    }

    filters.categories?.let { categories ->
      if (categories.isNotEmpty()) {
        val categoryText = categories.joinToString { it.name.fromHtmlWithBullets() }
        val text =
          TextUtils.concat(
            getString(R.string.incident_category),
            ": ",
            categoryText,
          )
        val chip =
          createFilterChip(text) {
            issueViewModel.applyFilters(
              issueViewModel.filters.value
                .copy(categories = null, categoryIds = null),
            )
          }
        viewBinding.activeFilters.addView(chip)
      }
    }

    filters.issueNumber?.let { number ->
      if (number.isNotEmpty()) {
        val text =
          TextUtils.concat(
            getString(R.string.issue_number),
            ": ",
            filters.issueNumber,
          )
        val chip = createFilterChip(text) {
          issueViewModel.applyFilters(
            issueViewModel.filters.value.copy(issueNumber = null)
          )
        }
        viewBinding.activeFilters.addView(chip)
      }
    }

    // Any non-empty assignee set shows one fixed label, whatever ids it holds.
    if (filters.assigneeAccount.isNotEmpty()) {
      val text = getString(R.string.assigned_to_me)
      val chip = createFilterChip(text) {
        issueViewModel.applyFilters(
          issueViewModel.filters.value.copy(assigneeAccount = emptySet())
        )
      }
      viewBinding.activeFilters.addView(chip)
    }

    // Only account ids that have no matching profile item get the "reported by me" chip.
    val reportedByAccountFiltered =
      filters.reportedByAccount.any { id ->
        filters.reportedByAccountItems.none { it.id == id }
      }

    // For example, with reportedByAccount {1, 2} and items only for id 1, id 2 is unmatched, so
    // the chip shows. Closing it clears both ids but keeps the items, which still appear in the
    // reporters chip.
    if (reportedByAccountFiltered) {
      val text = getString(R.string.reported_by_me)
      val chip = createFilterChip(text) {
        issueViewModel.applyFilters(
          issueViewModel.filters.value.copy(reportedByAccount = emptySet())
        )
      }
      viewBinding.activeFilters.addView(chip)
    }

    filters.createdAt?.let { createdAt ->
      val index = resources.getStringArray(R.array.date_filter_keys).indexOf(createdAt)
      val label = resources.getStringArray(R.array.date_filter_values)[index]
      val text =
        TextUtils.concat(
          getString(R.string.created_at),
          ": ",
          label,
        )
      val chip = createFilterChip(text) {
        issueViewModel.applyFilters(
          issueViewModel.filters.value.copy(createdAt = null)
        )
      }
      viewBinding.activeFilters.addView(chip)
    }

    filters.lastActivity?.let { lastActivity ->
      val index = resources.getStringArray(R.array.date_filter_keys).indexOf(lastActivity)
      val label = resources.getStringArray(R.array.date_filter_values)[index]
      val text =
        TextUtils.concat(
          getString(R.string.activity),
          ": ",
          label,
        )
      val chip = createFilterChip(text) {
        issueViewModel.applyFilters(
          issueViewModel.filters.value.copy(lastActivity = null)
        )
      }
      viewBinding.activeFilters.addView(chip)
    }

    // Account and company reporter items share one chip. Every item needs a non-null title, or the
    // join throws.
    val reporterItems = filters.reportedByAccountItems + filters.reportedByCompanyItems
    if (reporterItems.isNotEmpty()) {
      val reporterText = reporterItems.joinToString { it.title!!.fromHtmlWithBullets() }
      val text =
        TextUtils.concat(
          getString(R.string.reported_by),
          ": ",
          reporterText,
        )
      val chip = createFilterChip(text) {
        // Clears ids and display items for both accounts and companies together, which also
        // removes the reported-by-me chip.
        issueViewModel.applyFilters(
          issueViewModel.filters.value
            .copy(
              reportedByAccount = emptySet(),
              reportedByCompany = emptySet(),
              reportedByAccountItems = emptyList(),
              reportedByCompanyItems = emptyList(),
            ),
        )
      }
      viewBinding.activeFilters.addView(chip)
    }
  }
}
