/*
 * Confirms a workflow transition on a submission, with an optional note of at most 300 characters.
 * On confirm it logs an analytics event and asks the view model for the update, then follows the
 * returned LiveData to toggle the progress bar and button. On success it sets "status_success" on
 * the previous back stack entry and dismisses.
 */
package com.ixretec.ixretec.ui.forms.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.binding.BookingDialogConfirmStatusBinding
import com.ixretec.ixretec.mvp.Resource
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.analytics.FirebaseAnalytics
import form.form
import javax.inject.Inject
import app.ui2.hide as hideView
import app.ui2.show as showView
import androidx.fragment.app.DialogFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(DialogFragment::class)
class ConfirmWorkflowStatusDialog : Hilt_ConfirmWorkflowStatusDialog(R.layout.booking_dialog_confirm_status) {

	private val args: WorkflowStatusArgs by navArgs()

	private val viewModel: ConfirmWorkflowViewModel by viewModels()

	@Inject lateinit var analytics: FirebaseAnalytics

	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		// The same themed wrapper feeds both the inflater and the builder, so the layout and the
		// dialog share one theme.
		val contextThemeWrapper = ContextThemeWrapper(context, R.style.Ixretec_Theme)
		val binding = BookingDialogConfirmStatusBinding.inflate(LayoutInflater.from(contextThemeWrapper))

		val title = args.workflowTransition.label

		binding.noteLabel.text = getString(R.string.workflow_status_add_reply)

		val form = form {
			inputLayout(binding.noteInput) {
				length().setAtMost(300)
			}
		}

		binding.confirmButton.text = title
		binding.confirmButton.setOnClickListener {
			// A note longer than 300 characters fails validation, and then nothing is logged or
			// sent.
			if (form.validate().success()) {
				analytics.logEvent("workflow_update_status", bundleOf("item_id" to args.submissionId, "transition" to args.workflowTransition.id))

				// The note is sent as typed, so an empty field is sent as an empty string rather
				// than null.
				viewModel.updateStatus(args.submissionId, args.workflowTransition.id, binding.noteInput.editText!!.text.toString()).observe(viewLifecycleOwner) { resource ->
					if (resource.status == Resource.Status.LOADING) {
						binding.progressBar.showView()
						binding.confirmButton.isEnabled = false
					} else {
						binding.progressBar.hideView()
						binding.confirmButton.isEnabled = true
					}

					if (resource.status == Resource.Status.SUCCESS) {
						val navController = findNavController()

						// Report the result back to the previous destination
						navController.previousBackStackEntry?.savedStateHandle?.set("status_success", true)

						dismiss()
					}
				}
			}
		}

		binding.cancelButton.setOnClickListener {
			dismiss()
		}

		return MaterialAlertDialogBuilder(contextThemeWrapper)
			.setTitle(title)
			.setView(binding.root)
			.create()
	}
}
