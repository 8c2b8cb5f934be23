/*
 * Shows a bottom sheet listing the accounts authorized to report turnover, fed by a view model
 * shared across the turnover navigation graph. The list adapter is built in onCreateDialog, which
 * the dialog fragment lifecycle runs before onCreateView, so it exists by the time onViewCreated
 * attaches it and starts observing. Reporter updates replace the adapter's list, and company
 * updates rewrite the description text.
 */
package com.ixretec.ixretec.ui.turnover

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.ixretec.ixretec.adapter.ContactListAdapter
import com.ixretec.ixretec.adapter.ProfileItemClickListener
import com.ixretec.ixretec.adapter.ProfileListItem
import com.ixretec.ixretec.api.model.Company
import com.ixretec.ixretec.api.model.TurnoverReporters
import com.ixretec.ixretec.util.fromHtmlWithBullets
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.binding.TurnoverAuthorizedUsersBinding

@dagger.hilt.android.AndroidEntryPoint(com.google.android.material.bottomsheet.BottomSheetDialogFragment::class)
class AuthorizedUsersBottomSheetDialog : Hilt_AuthorizedUsersBottomSheetDialog(),
    Observer<TurnoverReporters> {
    private var _binding: TurnoverAuthorizedUsersBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    // Shared with the other screens of the turnover navigation graph
    val viewModel: TurnoverListViewmodel by hiltNavGraphViewModels(R.id.nav_turnover)

    /**
     * Assigned in onCreateDialog; reading it earlier throws, and both onChanged and onViewCreated
     * rely on it being set.
     */
    lateinit var adapter: ContactListAdapter

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        adapter = ContactListAdapter(
            requireContext(),
            ProfileItemClickListener.createListener(findNavController())
        )

        // Runs each time the dialog appears, forcing the sheet fully open instead of its default
        // peeked height while still letting a downward swipe dismiss it.
        dialog.setOnShowListener { di ->
            val bottomSheetDialog = dialog
            val bottomSheet =
                bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            val behaviour = BottomSheetBehavior.from(bottomSheet)
            behaviour.state = BottomSheetBehavior.STATE_EXPANDED
            behaviour.isHideable = true
        }
        return dialog
    }

    override fun onChanged(t: TurnoverReporters) {
        // Each account becomes one row; submitList replaces the previous list rather than
        // appending to it.
        adapter.submitList(t.accounts.map {
            ProfileListItem.createFromMemberAccount(
                it,
                null
            )
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = TurnoverAuthorizedUsersBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to the view lifecycle so no update reaches the binding after onDestroyView clears
        // it.
        viewModel.reporters.observe(viewLifecycleOwner, this)
        viewModel.company.observe(viewLifecycleOwner, object : Observer<com.ixretec.ixretec.api.model.FullCompany?> {
            override fun onChanged(t: com.ixretec.ixretec.api.model.FullCompany?) {
                // The company name is HTML-formatted and inserted into the localized description
                // string.
                binding.description.text =
                    getString(R.string.authorized_turnover_users_descr, fromHtmlWithBullets(t!!.name))
            }
        })
        binding.recyclerView.adapter = adapter
    }
}
