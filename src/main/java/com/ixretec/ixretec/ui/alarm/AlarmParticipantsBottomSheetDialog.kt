/*
 * Shows the alarm chat's participants in a bottom sheet that opens fully expanded. It shares
 * AlarmChatViewModel with the alarm chat entry on the navigation back stack, so both see the same
 * participant data. onCreateDialog builds the adapter first, and the view is inflated later, so
 * the adapter exists by the time onViewCreated attaches it and starts observing
 * participantProfiles. The fragment observes that list itself: each update replaces the list and
 * updates the plural title.
 */
package com.ixretec.ixretec.ui.alarm

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.createViewModelLazy
import androidx.hilt.navigation.HiltViewModelFactory
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.ixretec.ixretec.adapter.ContactListAdapter
import com.ixretec.ixretec.adapter.ProfileItemClickListener
import com.ixretec.ixretec.adapter.ProfileListItem
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.binding.AlarmDialogParticipantsBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BottomSheetDialogFragment::class)
class AlarmParticipantsBottomSheetDialog : Hilt_AlarmParticipantsBottomSheetDialog(), Observer<List<ProfileListItem>> {

    private var _binding: AlarmDialogParticipantsBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    /**
     * Assigned in onCreateDialog, which the dialog lifecycle runs before onCreateView and
     * onViewCreated read it.
     */
    lateinit var adapter: ContactListAdapter

    /**
     * getBackStackEntry throws if alarmChatFragment is not on the back stack, so this dialog must
     * only be opened from that destination's flow.
     */
    private val backStackEntry by lazy {
        findNavController().getBackStackEntry(R.id.alarmChatFragment)
    }

    // Scoped to the back stack entry of the alarm chat, whose arguments hold the chatId
    val viewModel: AlarmChatViewModel by createViewModelLazy(AlarmChatViewModel::class,
            { backStackEntry.viewModelStore }, { backStackEntry.defaultViewModelCreationExtras }, {
        HiltViewModelFactory(requireActivity(), backStackEntry)
    })

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val context = requireContext()
        // Profile clicks navigate with this dialog's NavController.
        val listener = ProfileItemClickListener.createListener(findNavController())
        adapter = ContactListAdapter(context, listener)
        // The sheet view exists only once the dialog is shown, so expanding has to wait for the
        // show callback.
        dialog.setOnShowListener { di ->
            expandBottomSheet(dialog, di)
        }
        return dialog
    }

    private fun expandBottomSheet(dialog: Dialog, di: DialogInterface?) {
        val bottomSheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        val behavior = BottomSheetBehavior.from(bottomSheet)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        // With skipCollapsed, dragging the sheet down dismisses it instead of stopping at the peek
        // height.
        behavior.skipCollapsed = true
    }

    /**
     * Fires only while the view lifecycle is active, so binding is non-null here. For example, 3
     * items pass 3 both as the count that picks the plural form and as its format argument.
     */
    override fun onChanged(t: List<ProfileListItem>) {
        adapter.submitList(t)
        val size = t.size
        binding.title.text = resources.getQuantityString(R.plurals.chat_participants, size, size)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        _binding = AlarmDialogParticipantsBinding.inflate(inflater, container, false)
        return binding.root

    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to viewLifecycleOwner so updates stop at onDestroyView, before _binding is cleared.
        viewModel.participantProfiles.observe(viewLifecycleOwner, this)
        binding.recyclerView.adapter=adapter
    }
}
