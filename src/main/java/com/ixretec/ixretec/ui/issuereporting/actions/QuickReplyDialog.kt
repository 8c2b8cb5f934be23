/*
 * Shows a dialog that lets the user send a short reply to an issue, prefilled with a canned text
 * for the chosen answer. It is created through newInstance, which stores the issue id and answer
 * that onCreateDialog reads back. On send, the text is length-checked and passed to the view
 * model's addReply. The returned resource is observed to drive the progress bar and dismissal, and
 * each state is also forwarded to an optional listener.
 */
package com.ixretec.ixretec.ui.issuereporting.actions

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import app.binding.DialogQuickReplyBinding
import app.ui2.hide
import app.ui2.show
import com.ixretec.ixretec.api.model.Reply
import com.ixretec.ixretec.mvp.Resource
import com.ixretec.ixretec.mvp.ResourceObserver
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import form.form
import java.io.Serializable

@AndroidEntryPoint(DialogFragment::class)
class QuickReplyDialog  : Hilt_QuickReplyDialog(R.layout.dialog_quick_reply) {

    companion object {

        /**
         * The bundle keys must match the ones read in onCreateDialog, or requireArguments or the
         * !! there throws.
         */
        fun newInstance(issueId: String, reason: QuickReplyAnswer) = QuickReplyDialog().apply {
            arguments = bundleOf("issueId" to issueId, "reason" to reason)
        }

    }

    /**
     * Serializable so the value can travel in the arguments Bundle and come back through
     * getSerializable.
     */
    enum class QuickReplyAnswer : Serializable {
        NOT_RESOLVED,
        RESOLVED,
    }

    private lateinit var binding: DialogQuickReplyBinding

    val viewModel by viewModels<IssueActionViewModel>()

    /**
     * Set by the caller; it receives each state after the dialog's own handling, and null skips
     * forwarding.
     */
    var listener: ResourceObserver<Resource<Reply>>? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The same themed context inflates the layout and builds the dialog, so both use
        // Ixretec_Theme.
        val themedContext = ContextThemeWrapper(context, R.style.Ixretec_Theme)
        binding = DialogQuickReplyBinding.inflate(LayoutInflater.from(themedContext))
        val issueId = requireArguments().getString("issueId")!!
        val answer = requireArguments().getSerializable("reason") as QuickReplyAnswer
        // Only the starting text differs per answer; the user may still edit it before sending.
        when (answer) {
            QuickReplyAnswer.RESOLVED -> binding.input.editText!!.setText(R.string.resolved_issue_quick_reply)
            QuickReplyAnswer.NOT_RESOLVED -> binding.input.editText!!.setText(R.string.not_resolved_issue_quick_reply)
        }
        val form = form {
            inputLayout(binding.input) {
                // A text longer than 300 characters fails validation, so the click sends nothing.
                length().setAtMost(300)
            }
        }
        binding.sendButton.setOnClickListener {
            if (form.validate().success()) {
                viewModel.addReply(issueId, binding.input.editText?.text.toString()).observe(viewLifecycleOwner, object : ResourceObserver<Resource<Reply>>() {
                    override fun onLoading(resource: Resource<Reply>) {
                        binding.progressBar.show()
                        listener?.onLoading(resource)
                    }

                    override fun onSuccess(resource: Resource<Reply>) {
                        // The dialog closes before the listener hears of the success.
                        dismiss()
                        listener?.onSuccess(resource)
                    }

                    override fun onError(resource: Resource<Reply>) {
                        // The dialog stays open on error, so the user can press send again.
                        binding.progressBar.hide()
                        listener?.onError(resource)
                    }
                })
            }
        }
        binding.closeButton.setOnClickListener { dismiss() }
        return MaterialAlertDialogBuilder(themedContext)
            .setTitle(R.string.quick_reply_dialog_title)
            .setView(binding.root)
            .create()
    }
}
