/*
 * A bottom sheet for editing an issue's assignees. The base class sets the issue id on the view
 * model before this subclass observes the issue, and each loaded issue seeds the view model's
 * selection from its assignees. One paging adapter shows both the selected members and the profile
 * search results: a tap removes a member and a long press adds one. Submit saves through the view
 * model, forwards each state to resultCallback, and dismisses on success.
 */
package app.issues

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.DialogIssueEditAssigneesBinding
import app.spinner2.ProfileItemListener
import app.ui2.viewBinding
import com.ixretec.ixretec.adapter.ProfileListItem
import com.ixretec.ixretec.mvp.Resource
import com.ixretec.ixretec.mvp.ResourceObserver
import com.chainelsbv.ixretec.geldersepoort.R
import kotlinx.coroutines.flow.collectLatest
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseIssueActionDialog::class)
class EditAssigneesDialog : Hilt_EditAssigneesDialog() {

    private val binding: DialogIssueEditAssigneesBinding by viewBinding(DialogIssueEditAssigneesBinding::bind)

    lateinit var adapter: MemberListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This listener is built in onCreate, after the base class has read the arguments; the
        // shared-element click variant is ignored.
        adapter = MemberListAdapter(requireContext(), object: ProfileItemListener {
            override fun onItemClicked(item: ProfileListItem) {
                viewModel.removeAssignee(item)
            }

            override fun onItemClick(
                item: ProfileListItem,
                sharedElement: View
            ) { /* no-op */ }

            override fun onItemLongClicked(item: ProfileListItem) {
                viewModel.addAssignee(item)
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Cloning the inflater with a themed wrapper styles the layout with the app theme,
        // whatever the host activity's theme is.
        val themedInflater = inflater.cloneInContext(ContextThemeWrapper(activity, R.style.Ixretec_Theme))
        return themedInflater.inflate(R.layout.dialog_issue_edit_assignees, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The super call must run first so the issue id reaches the view model; an issue with null
        // assignees seeds an empty selection.
        super.onViewCreated(view, savedInstanceState)
        // Setup recyclerviews
        binding.recyclerViewA.run {
            layoutManager = LinearLayoutManager(this@EditAssigneesDialog.context)
            // The qualified name is needed because inside run, a plain "adapter" is the
            // RecyclerView's own property.
            adapter = this@EditAssigneesDialog.adapter
        }
        // Setup submit button
        binding.btnSubmit.setOnClickListener(::onEditClicked)
        // Observe base data
        viewModel.getIssue().observe(viewLifecycleOwner) { res ->
            res?.data?.let { issue ->
                viewModel.setAssignees(issue.assignees ?: emptyList())
            }
        }
        // Observe selected assignees
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // collectLatest drops unfinished work when a newer selection map arrives; only its
            // values are shown, so a key present twice appears once.
            viewModel.getSelectedAssignees().collectLatest {
                adapter.setItems(it.values.toList())
                // The refresh is posted to the list's message queue, so it runs after this
                // collector has returned, not inside it.
                binding.recyclerViewA.post { adapter.refresh() }
            }
        }
        // Observe profile results
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // submitData suspends while this paging data is active, and collectLatest cancels it
            // when a new result stream is emitted.
            viewModel.getProfileResults().collectLatest { adapter.submitData(it) }
        }
        // Observe adapter load states
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            adapter.loadStateFlow.collectLatest {
                // Only the refresh state drives the indicator, so append or prepend loads leave it
                // unchanged.
                if (it.refresh is LoadState.Loading) binding.refreshLayout.show() else binding.refreshLayout.hide()
            }
        }
    }

    private fun onEditClicked(v: View) {
        // Each click observes the LiveData that saveAssignees returns. Disabling the button during
        // loading stops repeat submissions until success or error enables it again.
        viewModel.saveAssignees().observe(viewLifecycleOwner, object : ResourceObserver<Resource<Void>>() {
            override fun onSuccess(resource: Resource<Void>) {
                resultCallback?.onSuccess(resource)
                binding.btnSubmit.isEnabled = true
                binding.refreshLayout.hide()
                // Saved: the dialog closes, as the other issue action dialogs do.
                dismiss()
            }

            override fun onLoading(resource: Resource<Void>) {
                resultCallback?.onLoading(resource)
                binding.refreshLayout.show()
                binding.btnSubmit.isEnabled = false
            }

            override fun onError(resource: Resource<Void>) {
                resultCallback?.onError(resource)
                binding.btnSubmit.isEnabled = true
                binding.refreshLayout.hide()
            }
        })
    }

    companion object {
        /**
         * Only issueId is stored, so isInternal reads as false in this dialog.
         */
        fun newInstance(issueId: String) = EditAssigneesDialog().apply {
            arguments = Bundle().apply {
                putString("issueId", issueId)
            }
        }
    }
}
