/*
 * Runs a multi-step issue report screen: it fills its view model from a share intent, wires the
 * step form to analytics and back handling, and on confirm uploads the chosen files before
 * submitting the issue. uploadAndSubmit sizes a progress dialog to the file count plus one and
 * feeds the upload results into the view model. It then submits, and on success hands the issue to
 * the nav-graph-scoped draft view model and pops back. The dialog is built in onViewCreated before
 * the confirm listener is set, so it exists whenever a submission starts.
 */
package com.ixretec.ixretec.ui.issuereporting.write

import android.app.ProgressDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.ixretec.ixretec.api.model.IssueV2
import app.binding.IssueFormBinding
import androidx.fragment.app.Fragment
import com.ixretec.ixretec.mvp.Resource
import com.ixretec.ixretec.mvp.ResourceObserver
import com.ixretec.ixretec.ui.form.MultiStepFormLayout
import com.ixretec.ixretec.util.DelayedRunner
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.analytics.FirebaseAnalytics
import dagger.hilt.android.AndroidEntryPoint
import app.files.FileUploader
import app.files.UploadResult
import upload.UploadedFile
import com.ixretec.ixretec.api.model.File
import javax.inject.Inject
import app.ui2.viewBinding

@AndroidEntryPoint(Fragment::class)
class IssueWriteFragment : Hilt_IssueWriteFragment() {

    private val binding by viewBinding(IssueFormBinding::bind)
    val viewModel: IssueWriteViewModel by viewModels()
    lateinit var progress: ProgressDialog

    /**
     * Scoped to the nav_issues graph, so it outlives this fragment and is where the submitted
     * issue is handed over.
     */
    private val sharedViewModel: IssueDraftViewModel by hiltNavGraphViewModels(R.id.nav_issues)

    @Inject
    lateinit var uploader: FileUploader

    @Inject
    lateinit var analytics: FirebaseAnalytics

    private fun addAttachments(uris: List<Uri>) {
        // Assigns rather than appends, so a later call replaces any earlier attachments.
        viewModel.photos = uris
    }

    private fun uploadAndSubmit() {
        // Uploads selectedItems plus selectedItem; with two selected items and a selected item
        // that gives three uploads and a progress max of four.
        val items = viewModel.selectedItems?.toMutableList() ?: mutableListOf()
        viewModel.selectedItem?.let { items.add(it) }
        progress.max = items.size + 1 // An extra step for the issue submission
        progress.isIndeterminate = false
        progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
        progress.setProgressNumberFormat(null)
        progress.show()

        // companyLiveData must already hold a value, or the non-null assertion throws before any
        // upload starts.
        uploader.upload(items, viewModel.companyLiveData.value!!.id, object : FileUploader.UploadListener {
            override fun onProgress(progress: Int) {
                this@IssueWriteFragment.progress.progress = progress
            }

            override fun onSuccess(uploadedFiles: List<UploadResult>) {
                val files = mutableListOf<File>()
                for (result in uploadedFiles) {
                    // The result whose source is selectedItem becomes the issue image and every
                    // other result becomes an attachment.
                    if (viewModel.selectedItem == result.sourceFile) {
                        viewModel.image = result.file
                    } else {
                        files.add(result.file)
                    }
                }
                viewModel.files = files
                // Account details and the uploaded files are set on the view model before
                // submitIssue reads them.
                viewModel.updateAccount()
                viewModel.submitIssue().observe(viewLifecycleOwner, object: ResourceObserver<Resource<IssueV2>>() {
                    override fun onError(resource: Resource<IssueV2>) {
                        progress.dismiss()
                        viewModel.submitIssue().removeObservers(viewLifecycleOwner)
                        showResourceError(resource)
                    }

                    override fun onLoading(resource: Resource<IssueV2>) {
                    }

                    override fun onSuccess(resource: Resource<IssueV2>) {
                        // Fills the bar to its max, covering the extra step reserved for
                        // submission, before closing the dialog.
                        progress.progress = progress.max
                        progress.dismiss()
                        // A successful resource is expected to carry the created issue; a null
                        // payload would throw here.
                        sharedViewModel.updateIssue(resource.data!!)
                        findNavController().popBackStack()
                    }
                })
            }

            // An upload failure stops the flow: nothing is submitted and only a generic upload
            // error is shown.
            override fun onError(message: String?, throwable: Exception?) {
                progress.dismiss()
                Snackbar.make(binding.root, R.string.snackbar_upload_error, Snackbar.LENGTH_LONG).show()
            }
        })
    }

    fun showResourceError(resource: Resource<*>) {
        showErrorSnackbar(resource.error!!.errorType)
    }

    /**
     * Only SERVER_ERROR gets the server message; every other error type is shown as a network
     * error.
     */
    public fun showErrorSnackbar(errorType: Resource.ErrorType) {
        val message = when (errorType) {
            Resource.ErrorType.SERVER_ERROR -> R.string.snackbar_server_error
            else -> R.string.error_network
        }
        Snackbar.make(requireView(), message, Snackbar.LENGTH_LONG).show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.let { activity ->
            activity.onBackPressedDispatcher.addCallback(this, object: OnBackPressedCallback(true) {

                // Back moves one form step back; on the first step the callback disables itself so
                // the activity's back handling proceeds instead of calling this callback again.
                override fun handleOnBackPressed() {
                    val position = binding.issueForm.currentStepPosition
                    if (position != 0) {
                        binding.issueForm.goPrevious()
                    } else {
                        this.isEnabled = false
                        this@IssueWriteFragment.activity?.onBackPressed()
                    }
                }
            })
        }

        val navController = findNavController()
        val backStackEntry = navController.currentBackStackEntry
        // A deep-link launch stores the originating intent in the current back-stack entry's
        // arguments, which is how shared content reaches this screen.
        val intent: Intent? = (backStackEntry?.arguments?.get(NavController.KEY_DEEP_LINK_INTENT) as Intent?)

        if (intent != null) {
            val type = intent.type
            val intentExtras = intent.extras
            if (Intent.ACTION_SEND == intent.action && type != null) {
                // A plain-text share fills the description; any other single share is read as one
                // stream Uri attachment.
                if ("text/plain" == type) {
                    viewModel.descriptionLiveData.value = intentExtras?.getString(Intent.EXTRA_TEXT)
                } else {
                    val imageUri = intentExtras?.getParcelable<Uri>(Intent.EXTRA_STREAM)
                    imageUri?.let { addAttachments(listOf(it)) }
                }
            } else if (Intent.ACTION_SEND_MULTIPLE == intent.action && type != null) {
                // Multiple streams are required here; missing extras or a missing list throw on
                // the non-null assertions.
                if (!type.startsWith("text/")) { // If plain text is shared, ignore it
                    addAttachments(intentExtras!!.getParcelableArrayList<Uri>(Intent.EXTRA_STREAM)!!)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.create_issue, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Created per view and reused by every submission attempt from this view.
        progress = ProgressDialog(activity)
        progress.setMessage(resources.getString(R.string.sending))

        binding.issueForm.stepAdapter = WriteStepsPagerAdapter(childFragmentManager, requireContext())
        binding.issueForm.confirmButtonText = getString(R.string.report_issue_submit)
        binding.issueForm.listener = object : MultiStepFormLayout.StepListener {
            override fun onPageSelected(position: Int) {
                // Maps the step index to an analytics screen name, so position 1 logs
                // report_issue_details.
                val screen = when (position) {
                    0 -> "report_issue_select_category"
                    1 -> "report_issue_details"
                    2 -> "report_issue_contact_info"
                    else -> "report_issue_undefined"
                }
                // Each step change logs both the standard screen_view event and a custom event
                // named after the screen.
                analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundleOf(FirebaseAnalytics.Param.SCREEN_NAME to screen))
                analytics.logEvent(screen, null)

                DelayedRunner.run(view)
            }

            override fun onConfirm() {
                // Send the data
                analytics.logEvent("report_issue_send", null)
                uploadAndSubmit()
            }
        }

        (activity as AppCompatActivity).let {
            // Assumes the host is an AppCompatActivity; the toolbar gets a close icon as its up
            // indicator and an empty title.
            it.setSupportActionBar(binding.toolbar.toolbar)
            it.supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            it.supportActionBar!!.setHomeAsUpIndicator(R.drawable.sc_x)
            it.supportActionBar!!.setTitle("")
        }
    }

    companion object
}
