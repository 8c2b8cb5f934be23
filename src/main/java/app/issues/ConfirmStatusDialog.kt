package app.issues

import android.app.Dialog
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import app.binding.BookingDialogConfirmStatusBinding
import app.ui2.hide as hideView
import app.ui2.show as showView
import com.ixretec.ixretec.api.model.IssueV2
import com.ixretec.ixretec.api.model.WorkflowTransition
import com.ixretec.ixretec.mvp.Resource
import com.ixretec.ixretec.mvp.ResourceObserver
import com.ixretec.ixretec.ui.forms.dialog.WorkflowStatusArgs
import com.ixretec.ixretec.ui.issuereporting.actions.ConfirmWorkflowViewModel
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.analytics.FirebaseAnalytics
import form.form
import form.FormBuilder
import androidx.fragment.app.DialogFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(DialogFragment::class)
class ConfirmStatusDialog : Hilt_ConfirmStatusDialog(R.layout.booking_dialog_confirm_status) {

    /**
     * Parsed on first access from the arguments bundle, so the dialog must be created with
     * arguments (as newInstance does) or requireArguments throws.
     */
    val args by lazy { WorkflowStatusArgs.fromBundle(requireArguments()) }
    val viewModel by viewModels<ConfirmWorkflowViewModel>()

    /**
     * Must be assigned before a valid confirm click, because onConfirmClicked logs to it and
     * reading an unassigned lateinit throws.
     */
    lateinit var analytics: FirebaseAnalytics
    /**
     * Optional listener that gets the same loading, success and error events after the dialog has
     * done its own handling; when null, only the dialog reacts.
     */
    var callback: ResourceObserver<Resource<Void>>? = null

    companion object {
        /**
         * Packs the issue id and transition under the keys that WorkflowStatusArgs reads back in
         * args.
         */
        fun newInstance(issue: IssueV2, transition: WorkflowTransition): ConfirmStatusDialog {
            return ConfirmStatusDialog().apply {
                arguments = bundleOf(
                    "submissionId" to issue.id,
                    "workflowTransition" to transition
                )
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Wraps the context in the app theme so both the inflated layout and the alert dialog are
        // styled by it.
        val wrapper = ContextThemeWrapper(context, R.style.Ixretec_Theme)
        val binding = BookingDialogConfirmStatusBinding.inflate(LayoutInflater.from(wrapper))
        val label = args.workflowTransition.label

        val noteLabel = getString(R.string.workflow_status_issue)
        binding.noteLabel.text = noteLabel

        // Caps the note at 300 characters; confirm is blocked until the note passes.
        val formBuilder = form {
            inputLayout(binding.noteInput) {
                length().setAtMost(300)
            }
        }
        // The transition label is used both as the confirm button text and as the dialog title.
        binding.confirmButton.text = label
        binding.confirmButton.setOnClickListener { onConfirmClicked(formBuilder, binding, it) }

        binding.cancelButton.setOnClickListener { onCancelClicked(it) }
        val dialog = MaterialAlertDialogBuilder(wrapper)
            .setTitle(label)
            .setView(binding.root)
            .create()

        return dialog
    }

    private fun onCancelClicked(anchor: View) = dismiss()

    private fun onConfirmClicked(
        formBuilder: FormBuilder,
        binding: BookingDialogConfirmStatusBinding,
        anchor: View
    ) {
        // Validation runs on each click, and when it fails nothing is logged or submitted and the
        // dialog stays open.
        val form = formBuilder.validate()
        val isValid = form.success()
        if (isValid) {
            analytics.logEvent(
                "workflow_update_status",
                bundleOf(
                    "item_id" to args.submissionId,
                    "transition" to args.workflowTransition.id
                )
            )
            // Sends the typed note with the transition and observes the result; noteInput must
            // contain an EditText or the non-null assertion throws.
            viewModel.submitTransition(
                args.submissionId,
                args.workflowTransition.id,
                binding.noteInput.editText!!.text.toString()
            ).observe(viewLifecycleOwner, object : ResourceObserver<Resource<Void>>() {
                override fun onLoading(resource: Resource<Void>) {
                    binding.progressBar.showView()
                    callback?.onLoading(resource)
                }

                // The dialog closes first, then the callback is told about the success.
                override fun onSuccess(resource: Resource<Void>) {
                    dismiss()
                    callback?.onSuccess(resource)
                }

                // Hiding the progress bar and keeping the dialog open lets the user correct the
                // note or try again.
                override fun onError(resource: Resource<Void>) {
                    binding.progressBar.hideView()
                    callback?.onError(resource)
                }
            })
        }
    }
}
