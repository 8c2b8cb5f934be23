package com.ixretec.ixretec.ui.issuereporting.actions

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import app.binding.DialogQuickReplyBinding
import views.hide
import views.show
import com.ixretec.ixretec.api.model.Reply
import com.ixretec.ixretec.mvp.Resource
import com.ixretec.ixretec.mvp.ResourceObserver
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import form.form
import java.io.Serializable

class QuickReplyDialog  : BaseHiltLayoutFragment(R.layout.dialog_quick_reply) {

    companion object {

        fun newInstance(issueId: String, reason: QuickReplyAnswer) = QuickReplyDialog().apply {
            arguments = bundleOf("issueId" to issueId, "reason" to reason)
        }

    }

    /**
     * Serializable so the answer can be stored in the arguments bundle by bundleOf and read back
     * with getSerializable.
     */
    enum class QuickReplyAnswer : Serializable {
        NOT_RESOLVED,
        RESOLVED,
    }

    private lateinit var binding: DialogQuickReplyBinding

    val viewModel by viewModels<IssueActionViewModel>()

    var listener: ResourceObserver<Resource<Reply>>? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The same themed context inflates the layout and builds the dialog, so both use
        // Ixretec_Theme.
        val themedContext = ContextThemeWrapper(context, R.style.Ixretec_Theme)
        binding = DialogQuickReplyBinding.inflate(LayoutInflater.from(themedContext))
        // Both arguments are set only by newInstance, so a dialog built without it fails here on
        // the missing issue id.
        val issueId = requireArguments().getString("issueId")!!
        val answer = requireArguments().getSerializable("reason") as QuickReplyAnswer
        when (answer) {
            // Prefilled text stays editable and is what gets sent unless changed.
            QuickReplyAnswer.RESOLVED -> binding.inputQuickReply.editText!!.setText(R.string.resolved_issue_quick_reply)
            QuickReplyAnswer.NOT_RESOLVED -> binding.inputQuickReply.editText!!.setText(R.string.not_resolved_issue_quick_reply)
        }
        val form = form {
            inputLayout(binding.inputQuickReply) {
                // Replies longer than 300 characters fail validation, so no request is sent.
                length().atMost(300)
            }
        }
        binding.sendButton.setOnClickListener {
            // Each tap with valid input starts a separate addReply request.
            if (form.validate().success()) {
                viewModel.addReply(issueId, binding.inputQuickReply.editText?.text.toString()).observe(viewLifecycleOwner, object : ResourceObserver<Resource<Reply>>() {
                    override fun onLoading(resource: Resource<Reply>) {
                        binding.progressBar.show()
                        listener?.onLoading(resource)
                    }

                    override fun onSuccess(resource: Resource<Reply>) {
                        // The dialog closes before the listener hears of success.
                        dismiss()
                        listener?.onSuccess(resource)
                    }

                    override fun onError(resource: Resource<Reply>) {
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
