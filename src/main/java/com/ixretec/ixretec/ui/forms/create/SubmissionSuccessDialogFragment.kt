/*
 * Shows a bottom-sheet thank-you message naming the submitted request's form, and is built through
 * newInstance so the submission travels in the fragment arguments. onCreate restores that
 * submission before onViewCreated fills the text and wires both buttons. The close button
 * dismisses the sheet, and the other passes the submission id to the callback from
 * setOnSubmissionClick, which is held only in a field and so is not restored when the fragment is
 * recreated.
 */
package com.ixretec.ixretec.ui.forms.create

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.ixretec.ixretec.api.model.RequestSubmission
import com.ixretec.ixretec.util.getFormattedText
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.binding.ThankYouDialogBinding

class SubmissionSuccessDialogFragment : BottomSheetDialogFragment() {

    companion object {
        fun newInstance(submission: RequestSubmission): SubmissionSuccessDialogFragment {
            val fragment = SubmissionSuccessDialogFragment()
            // Stored as Serializable, which is how onCreate reads it back.
            fragment.arguments = bundleOf("submission" to submission)
            return fragment
        }
    }

    private lateinit var requestSubmission: RequestSubmission
    private var binding: ThankYouDialogBinding? = null
    /**
     * Throws while binding is null, so read it only from onCreateView onward.
     */
    private val mBinding get() = binding!!
    private var onSubmissionClick: ((String) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // With no arguments this is skipped, and onViewCreated then fails reading the
            // uninitialized property.
            requestSubmission = it.getSerializable("submission") as RequestSubmission
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ThankYouDialogBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.thankYouText.text = requireContext().getFormattedText(
            R.string.submission_success_description,
            requestSubmission.requestForm.name
        )

        mBinding.dismissButton.setOnClickListener { onCloseClick(it) }
        mBinding.viewBookingButton.setOnClickListener { onActionClick(it) }
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onActionClick(view: View) {
        // Does nothing when no callback is set, and the sheet stays open either way.
        onSubmissionClick?.invoke(requestSubmission.id)
    }

    fun setOnSubmissionClick(callback: ((String) -> Unit)?) {
        this.onSubmissionClick = callback
    }
}
