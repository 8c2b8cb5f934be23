/*
 * Shows a confirmation dialog for changing a booking's approval state, with the booking id and
 * target state coming from navigation arguments. onCreateDialog builds the view, picks the button
 * title and note label for that state, and sets a form rule that limits the note to 300
 * characters. Confirm validates the form and then asks the view model to update the status. It
 * observes the returned LiveData to show progress while loading and to dismiss on success. Any
 * other result leaves the dialog open with confirm enabled again.
 */
package com.ixretec.ixretec.ui.booking.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.ixretec.ixretec.api.model.Booking.ApprovalState.APPROVED
import com.ixretec.ixretec.api.model.Booking.ApprovalState.CANCELLED
import com.ixretec.ixretec.api.model.Booking.ApprovalState.DECLINED
import com.ixretec.ixretec.mvp.Resource
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dagger.hilt.android.AndroidEntryPoint
import app.binding.BookingDialogConfirmStatusBinding
import form.form
import form.FormBuilder
import app.ui2.hide as hideView
import app.ui2.show as showView

@AndroidEntryPoint(DialogFragment::class)
class ConfirmBookingStatusDialog : Hilt_ConfirmBookingStatusDialog(R.layout.booking_dialog_confirm_status) {

    val args by navArgs<ConfirmBookingStatusDialogArgs>()

    val viewModel by viewModels<ConfirmBookingViewModel>()

    private fun onConfirmClicked(form: FormBuilder, view: View, binding: BookingDialogConfirmStatusBinding) {
        // A note longer than 300 characters fails validation here, so no request is sent.
        if (!form.validate().success()) return

        // Each valid click starts a new update and attaches a new observer to its LiveData.
        viewModel.updateStatus(
            bookingId = args.bookingId,
            status = args.newState,
            note = binding.noteInput.editText!!.text.toString(),
        ).observe(viewLifecycleOwner) { result ->

            if (result.status == Resource.Status.LOADING) {
                binding.progressBar.showView()
                binding.confirmButton.isEnabled = false
            } else {
                binding.progressBar.hideView()
                binding.confirmButton.isEnabled = true
            }

            // Only success closes the dialog, so after an error the user can edit the note and try
            // again.
            if (result.status == Resource.Status.SUCCESS) {
                dismiss()
            }
        }
    }

    private fun onCancelClicked(view: View) {
        dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // Inflating through this themed wrapper makes the dialog's views take their styling from
        // this theme instead of the bare fragment context.
        val context = ContextThemeWrapper(context, R.style.Ixretec_Theme)
        val binding = BookingDialogConfirmStatusBinding.inflate(LayoutInflater.from(context))

        // Any state other than the three listed falls back to the approve text, and the note label
        // below does the same.
        val title = when (args.newState) {
            APPROVED -> R.string.approve
            DECLINED -> R.string.deny
            CANCELLED -> R.string.cancel_booking
            else -> R.string.approve
        }

        val note = when (args.newState) {
            APPROVED -> R.string.booking_note_approve
            DECLINED -> R.string.booking_note_decline
            CANCELLED -> R.string.booking_note_cancel
            else -> R.string.booking_note_approve
        }
        binding.noteLabel.setText(note)

        // The form is built once per dialog and captured by the confirm listener, so every click
        // validates the same note field.
        val form = form {
            inputLayout(binding.noteInput) {
                length().setAtMost(300)
            }
        }

        binding.confirmButton.setText(title)
        binding.confirmButton.setOnClickListener { onConfirmClicked(form, it, binding) }
        binding.cancelButton.setOnClickListener { onCancelClicked(it) }

        return MaterialAlertDialogBuilder(context)
            .setTitle(title)
            .setView(binding.root)
            .create()
    }
}
