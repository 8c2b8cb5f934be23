/*
 * Lets the user pick files in an embedded picker, uploads them with FileUploader under the current
 * issue's company id, and then attaches the uploaded files to the issue through the view model,
 * either as internal attachments or as ordinary ones depending on isInternal. onViewCreated sets
 * up the picker, the title and the click handler. A click starts the upload. Upload success
 * triggers the attach call, whose LiveData outcome is forwarded to resultCallback. The progress
 * bar and the disabled upload button mark an upload in progress, and only the failure paths
 * restore them.
 */
package app.issues

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import app.binding.DialogIssueAddFileBinding
import app.files.FileUploader
import app.files.UploadResult
import app.ui2.hide
import app.ui2.show
import app.ui2.viewBinding
import com.ixretec.ixretec.mvp.Resource
import com.ixretec.ixretec.mvp.ResourceObserver
import com.ixretec.ixretec.ui.uploader.FilePickerFragment
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import dagger.hilt.android.AndroidEntryPoint

/**
 * Dialog fragment to add attachments to an Issue either visible to all, or internal only.
 */
@AndroidEntryPoint(BaseIssueActionDialog::class)
internal class AddAttachmentDialog : Hilt_AddAttachmentDialog() {

    /**
     * Layout element of the view.
     */
    private val binding by viewBinding(DialogIssueAddFileBinding::bind)

    /**
     * File uploader to upload the images to the server.
     */
    internal lateinit var uploader: FileUploader

    /**
     * Firebase Analytics instance.
     */
    internal lateinit var analytics: FirebaseAnalytics

    /**
     * Fragment to let the user pick files.
     */
    private lateinit var filePicker: FilePickerFragment

    /**
     * The inflater is cloned with a ContextThemeWrapper around the activity, so the inflated views
     * take the app theme rather than the dialog's own context theme.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater
        .cloneInContext(ContextThemeWrapper(activity, R.style.Ixretec_Theme))
        .inflate(R.layout.dialog_issue_add_file, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If the filePicker is manually created, it needs to be initialised.
        when (childFragmentManager.findFragmentById(R.id.file_picker_fragment)) {
            null -> {
                // The picker shows a horizontal linear list, accepts any file type and allows
                // several selections.
                filePicker = FilePickerFragment.newInstance(
                    layout = FilePickerFragment.LayoutManager.LINEAR,
                    orientation = FilePickerFragment.PickerOrientation.HORIZONTAL,
                    imagesOnly = false,
                    allowMultiple = true,
                    buttonTxt = R.string.select
                )
                // commit() runs later, but filePicker is already assigned, so the field is usable
                // before the transaction executes.
                childFragmentManager.beginTransaction()
                    .add(R.id.file_picker_fragment, filePicker, FilePickerFragment::class.java.simpleName).commit()
            }
            else -> {
                filePicker = childFragmentManager.findFragmentById(R.id.file_picker_fragment) as FilePickerFragment
            }
        }

        // isInternal selects the title here, and later the view model call and the analytics event
        // name as well.
        when (isInternal) {
            true -> binding.title.text = getString(R.string.add_internal_attachment)
            else -> binding.title.text = getString(R.string.add_picture)
        }

        binding.uploadButton.setOnClickListener {
            onUploadClicked(it)
        }
    }

    /**
     * Invoked when the user presses the upload button.
     */
    private fun onUploadClicked(view: View) {
        // With no files selected, the click does nothing.
        if (filePicker.selectedFiles.isNotEmpty()) {
            // The button is disabled while work is pending, so repeated taps cannot start parallel
            // uploads.
            binding.progressBar.show()
            binding.uploadButton.isEnabled = false
            uploader.upload(
                filePicker.selectedFiles,
                viewModel.getIssue().value!!.data!!.company.id,
                object : FileUploader.UploadListener {
                    override fun onProgress(progress: Int) {

                    }

                    override fun onSuccess(uploadedFiles: List<UploadResult>) {
                        // Upload callbacks can arrive after the dialog's view is destroyed, and
                        // returning here keeps binding and viewLifecycleOwner from being touched
                        // then.
                        if (this@AddAttachmentDialog.view == null) return
                        // Only the file part of each UploadResult is handed to the view model.
                        val files = uploadedFiles.map { it.file }
                        val liveData = when (isInternal) {
                            true -> viewModel.addInternalAttachments(files) // Add internal files
                            else -> viewModel.attachFiles(files) // Add common files
                        }
                        val event = when (isInternal) {
                            true -> "internal_attachment_added"
                            else -> "attachment_added"
                        }
                        // The event is logged once the upload succeeds, before the attach request
                        // has finished, and carries no parameters.
                        analytics.logEvent(event, null)
                        // Observing with viewLifecycleOwner removes the observer when the dialog's
                        // view goes away.
                        liveData.observe(viewLifecycleOwner, object : ResourceObserver<Resource<Void>>() {
                            // On attach failure, the controls are re-enabled and the picker still
                            // holds the selection, so the user can retry.
                            override fun onError(resource: Resource<Void>?) {
                                resultCallback?.onError(resource)
                                binding.uploadButton.isEnabled = true
                                binding.progressBar.hide()
                            }

                            override fun onLoading(resource: Resource<Void>?) {
                                resultCallback?.onLoading(resource)
                            }

                            override fun onSuccess(resource: Resource<Void>?) {
                                // Nothing else closes the dialog, whose upload stays disabled.
                                dismiss()
                                // The callback runs after dismiss() has been requested, so the
                                // receiver sees a dialog that is already closing.
                                resultCallback?.onSuccess(resource)
                            }
                        })
                    }

                    override fun onError(message: String?, exception: Exception?) {
                        if (this@AddAttachmentDialog.view == null) return
                        binding.progressBar.hide()
                        binding.uploadButton.isEnabled = true
                        // Here `view` is the clicked button passed to onUploadClicked, not the
                        // fragment's view, and Snackbar finds a parent from it. Neither message
                        // nor exception is shown.
                        Snackbar.make(view, R.string.snackbar_upload_error, Snackbar.LENGTH_LONG).show()
                    }
                })
        }
    }

    companion object Factory {

        /**
         * Creates a new AddAttachmentDialog.
         *
         * @param issueId The ID of the Issue to add the attachments to.
         * @param isInternal Whether the attachment will not be visible to others.
         */
        internal fun newInstance(issueId: String, isInternal: Boolean?): AddAttachmentDialog {
            val dialog = AddAttachmentDialog()
            val arguments = Bundle()
            arguments.putString("issueId", issueId)
            // When isInternal is null, the key is left out of the arguments entirely instead of
            // being stored as false.
            if (isInternal != null) {
                arguments.putBoolean("isInternal", isInternal)
            }
            dialog.arguments = arguments
            return dialog
        }

    }

}
