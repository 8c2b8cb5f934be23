/*
 * Bottom sheet listing the revisions of a turnover report as contact rows, with the date and time
 * of each revision added to the row subtitle. The revisions come from a view model shared across
 * the turnover navigation graph, observed with the fragment itself as observer. onCreateDialog
 * builds the adapter and makes the sheet open fully expanded. onViewCreated then attaches that
 * adapter and starts observing, so every new list of revisions is mapped to profile items and
 * submitted.
 */
package com.ixretec.ixretec.ui.turnover.report

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import app.binding.TurnoverAuthorizedUsersBinding
import app.datetime.DateTimeUtils
import com.ixretec.ixretec.adapter.ContactListAdapter
import com.ixretec.ixretec.adapter.ProfileItemClickListener
import com.ixretec.ixretec.adapter.ProfileListItem
import com.ixretec.ixretec.api.model.Revision
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Hilt generates the base class named in the extends clause, which in turn extends
 * BottomSheetDialogFragment.
 */
@dagger.hilt.android.AndroidEntryPoint(com.google.android.material.bottomsheet.BottomSheetDialogFragment::class)
class RevisionsBottomSheetDialog : Hilt_RevisionsBottomSheetDialog(), Observer<List<Revision>> {

    // Shared with the other screens of the turnover navigation graph
    val viewModel: TurnoverReportViewModel by navGraphViewModels(R.id.nav_turnover) {
        defaultViewModelProviderFactory
    }

    /**
     * Holds the views only between onCreateView and onDestroyView, and requireBinding fails
     * outside that span.
     */
    private var binding: TurnoverAuthorizedUsersBinding? = null
    private fun requireBinding() = binding!!
    /**
     * Set in onCreateDialog, which a DialogFragment calls before onCreateView, so the adapter
     * exists by the time onViewCreated attaches it.
     */
    lateinit var adapter: ContactListAdapter

    private fun setupBottomSheet(dialog: Dialog, di: DialogInterface) {
        // This is the Material bottom sheet container, which is looked up from the show listener
        // once the dialog is on screen.
        val sheetInternal =
            dialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
        val behaviour = BottomSheetBehavior.from<View>(sheetInternal)
        behaviour.state = BottomSheetBehavior.STATE_EXPANDED
        // Skipping the collapsed state means a swipe down dismisses the sheet instead of stopping
        // at peek height.
        behaviour.skipCollapsed = true
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val listener = ProfileItemClickListener.createListener(findNavController())
        adapter = ContactListAdapter(requireContext(), listener)
        dialog.setOnShowListener { di -> setupBottomSheet(dialog, di) }
        return dialog
    }

    override fun onChanged(revisions: List<Revision>) {
        val profiles = revisions.map {
            val item = ProfileListItem.createFromAccount(it.account, it.company)
            // For example, a subtitle "X" becomes "X - Mar 05 14:30", with the month name set by
            // the locale.
            item.copy(
                subtitle = "${item.subtitle} - ${
                    DateTimeUtils.createLocalizedFormat("MMM dd HH:mm").format(it.revisionTime)
                }"
            )
        }
        adapter.submitList(profiles)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = TurnoverAuthorizedUsersBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireBinding().title.text = getString(R.string.revisions)
        // Observing with the view's lifecycle ends updates at onDestroyView, before binding is
        // cleared.
        viewModel.revisions.observe(viewLifecycleOwner, this)
        requireBinding().recyclerView.adapter = adapter
    }
}
