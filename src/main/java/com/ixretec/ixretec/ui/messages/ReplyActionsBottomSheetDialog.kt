/*
 * Presents a bottom sheet whose only action is deleting a reply. The delete button is enabled once
 * the reply flow holds a value. A click opens a confirmation dialog. Confirming starts the
 * deletion and observes its result: on error the dialog closes and a snackbar shows the error; on
 * success the event is logged, the activity-scoped model is told to show loading, and the
 * navigation back stack is popped. The view binding exists only between onCreateView and
 * onDestroyView.
 */
package com.ixretec.ixretec.ui.messages

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import com.ixretec.ixretec.mvp.Resource
import com.ixretec.ixretec.mvp.ResourceObserver
import com.ixretec.ixretec.util.showErrorSnackbar
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.firebase.analytics.FirebaseAnalytics
import dagger.hilt.android.AndroidEntryPoint
import app.binding.ReplyActionsBottomSheetBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder as ConfirmDialogBuilder
import javax.inject.Inject
import androidx.navigation.fragment.NavHostFragment as NavigationHelper

/**
 * BottomSheet showing the actions for a reply.
 * Only delete is offered.
 */
@AndroidEntryPoint(BottomSheetDialogFragment::class)
class ReplyActionsBottomSheetDialog : Hilt_ReplyActionsBottomSheetDialog() {

    @Inject
    lateinit var analytics: FirebaseAnalytics

    /**
     * Scoped to the host activity, so showLoading reaches the screen behind this sheet, while the
     * delete model belongs to this sheet alone.
     */
    private val replyViewModel: ActionViewModel by activityViewModels()
    private val deleteReplyViewModel: DeleteReplyViewModel by viewModels()

    /**
     * Cleared in onDestroyView, so the non-null assertions on it hold only while the view exists.
     */
    private var binding: ReplyActionsBottomSheetBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ReplyActionsBottomSheetBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Delete is offered once the reply is read: deleting needs it, the confirmation names its company
        deleteReplyViewModel.replyFlow.asLiveData().observe(viewLifecycleOwner) { binding!!.btnDelete.isEnabled = it != null }

        // Delete reply
        binding!!.btnDelete.setOnClickListener {
            showDeleteConfirmation()
        }
    }

    private fun showDeleteConfirmation() {
        // Reads the flow's current value when the dialog opens, so a null reply also yields an
        // empty owner name.
        val reply = deleteReplyViewModel.replyFlow.value
        // A company without a name still yields a message, with no owner name.
        val replyOwnerName = reply?.company?.name ?: ""
        ConfirmDialogBuilder(requireContext())
            .setMessage(getString(R.string.delete_reply_dialog_message, replyOwnerName))
            .setPositiveButton(R.string.delete, ::onDeleteConfirmed)
            .setCancelable(true)
            .setNegativeButton(R.string.cancel, ::onDeleteCancelled)
            .show()
    }

    private fun onDeleteConfirmed(dialog: DialogInterface, which: Int) {
        // Each confirmation adds a new observer, tied to the view lifecycle, to the LiveData that
        // deleteReply returns.
        deleteReplyViewModel.deleteReply().observe(viewLifecycleOwner, object : ResourceObserver<Resource<Void>>() {
            override fun onLoading(resource: Resource<Void>) { /* no-op */ }

            override fun onError(resource: Resource<Void>) {
                dialog.dismiss()
                showErrorSnackbar(requireActivity(), resource)
            }

            override fun onSuccess(resource: Resource<Void>) {
                // The id is read from the flow after the deletion, so it can be null if the flow
                // no longer holds the reply.
                analytics.logEvent("delete_reply", bundleOf("item_id" to deleteReplyViewModel.replyFlow.value?.id))
                replyViewModel.showLoading()
                dialog.dismiss()
                NavigationHelper.findNavController(this@ReplyActionsBottomSheetDialog).popBackStack()
            }
        })
    }

    /**
     * Cancelling only closes the dialog; because the dialog is cancelable, back or an outside tap
     * also closes it without this callback.
     */
    private fun onDeleteCancelled(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
