/*
 * Hosts a three-step form for writing a message, then sends it now or at a chosen time. The
 * confirm button, or a time picked in the schedule dialog, calls uploadAndSend. That method
 * uploads the attachments, sets the uploaded files on the message, saves it through the view
 * model, passes the saved message to the navigation-graph view model and pops the screen. Back
 * presses and the toolbar's home item step back through the form; at the first step they ask for
 * confirmation if a message exists. onViewCreated must create the progress dialog before any send
 * can start.
 */
package com.ixretec.ixretec.ui.message_write

import android.app.ProgressDialog
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import upload.UploadedFile
import androidx.fragment.app.Fragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import com.ixretec.ixretec.api.model.CommunityEntity
import com.ixretec.ixretec.api.model.File
import com.ixretec.ixretec.api.model.Message
import app.binding.MessageFormBinding
import com.ixretec.ixretec.mvp.Resource
import com.ixretec.ixretec.mvp.ResourceObserver
import com.ixretec.ixretec.ui.form.MultiStepFormLayout
import com.ixretec.ixretec.util.MessageTypeStyles
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import app.files.FileUploader
import app.files.UploadResult
import com.google.android.material.transition.MaterialContainerTransform
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.ui2.setupToolbar
import app.ui2.viewBinding
import java.util.Calendar

@AndroidEntryPoint(Fragment::class)
class NewMessageWriteFragment : Hilt_NewMessageWriteFragment(R.layout.create_message), MenuItem.OnMenuItemClickListener {

    companion object

    @Inject
    lateinit var uploader: FileUploader
    @Inject
    lateinit var analytics: FirebaseAnalytics
    /**
     * Assigned in onViewCreated; uploadAndSend configures and shows it, and every success or error
     * path dismisses it.
     */
    lateinit var progress: ProgressDialog

    private val viewModel: MessageWriteViewModel by viewModels()
    /**
     * Shared by all destinations of the R.id.nav_message graph, so the message saved here can be
     * read by the screen this fragment returns to.
     */
    private val channelViewModel: MessageSendViewModel by hiltNavGraphViewModels(R.id.nav_message)

    private val binding by viewBinding(MessageFormBinding::bind)

    private val navArgs by navArgs<NewMessageWriteFragmentArgs>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        sharedElementEnterTransition = MaterialContainerTransform()
    }

    /**
     * Only the toolbar's home item is handled here; returning false for any other item leaves it
     * unhandled.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                handleBackPressed()
                return true
            }
        }

        return false
    }

    private fun handleBackPressed() {
        // Any non-null message counts as unsaved work: the dialog's positive button leaves, and
        // the negative button only closes the dialog.
        if (viewModel.messageLiveData.value != null) {
            // some changes so make a confirmation
            MaterialAlertDialogBuilder(requireContext())
                .setMessage(R.string.go_back_confirm_changes)
                .setPositiveButton(
                    R.string.ok
                ) { _, _ -> findNavController().navigateUp() }
                .setNegativeButton(R.string.back, null)
                .show()
        } else {
            // no changes <-- just leave the screen
            findNavController().navigateUp()
        }
    }

    /**
     * scheduledAt stays null for an immediate send from onConfirm; the schedule dialog passes the
     * picked time.
     */
    private fun uploadAndSend(scheduledAt: Calendar? = null) {
        val filesList = viewModel.attachments?.toMutableList()
            ?: mutableListOf<UploadedFile>()

        // The maximum is one more than the attachment count, for example 3 with two attachments;
        // onSuccess jumps to this maximum before dismissing.
        progress.max = filesList.size + 1
        progress.isIndeterminate = false
        progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
        // A null format hides the numeric count text beside the horizontal bar.
        progress.setProgressNumberFormat(null)
        progress.show()

        // The message is read once, before the upload starts; upload success asserts it is
        // non-null.
        val message = viewModel.messageLiveData.value
        // Throws if the company has not loaded yet, before the dialog can be used for the upload.
        val companyId = viewModel.companyLiveData.value!!.id

        uploader.upload(filesList, companyId, object : FileUploader.UploadListener {
            override fun onProgress(percent: Int) {
                progress.progress = percent
            }

            // The upload failed, so nothing is saved; the user stays on the form and can try
            // again.
            override fun onError(errorMessage: String?, throwable: Exception?) {
                progress.dismiss()
                Snackbar.make(binding.messageForm, R.string.snackbar_upload_error, Snackbar.LENGTH_LONG).show()
            }

            override fun onSuccess(uploadedFiles: List<UploadResult>) {
                val files = ArrayList<File>()

                // Keeps only the File of each upload result, in the order the uploader returned
                // them.
                for (result in uploadedFiles) {
                    files.add(result.file)
                }

                // Writing the message back before saveMessage makes the save use the version that
                // carries the uploaded attachments.
                message!!.setAttachments(files)
                viewModel.setMessage(message)

                val resource = viewModel.saveMessage(scheduledAt)

                // Observed with the fragment itself as lifecycle owner, not viewLifecycleOwner.
                resource.observe(this@NewMessageWriteFragment, object : ResourceObserver<Resource<out Message?>>() {
                    override fun onError(resource: Resource<out Message?>) {
                        progress.dismiss()
                        showResourceError(resource)
                    }

                    override fun onLoading(resource: Resource<out Message?>) {

                    }

                    override fun onSuccess(resource: Resource<out Message?>) {
                        progress.progress = progress.max
                        progress.dismiss()

                        // pass the sent message on to the shared view model of the navigation graph
                        val sentMessage = resource.data
                        // The screen is popped even when the response has no data; only the shared
                        // view model update is skipped.
                        if (sentMessage != null) {
                            channelViewModel.setMessage(sentMessage)
                        }

                        findNavController().popBackStack()
                    }
                })
            }
        })
    }

    fun showError(errorType: Resource.ErrorType) {
        // SERVER_ERROR gets its own text; every other error type is reported as a network error.
        val errorMessageId = when (errorType) {
            Resource.ErrorType.SERVER_ERROR -> R.string.snackbar_server_error
            else -> R.string.error_network
        }

        // The fragment's view may already be gone when a late result arrives; then no snackbar is
        // shown.
        val view = view

        if (view != null) {
            Snackbar.make(view, errorMessageId, Snackbar.LENGTH_LONG).show()
        }
    }

    fun showResourceError(resource: Resource<*>) {
        // Expects the resource to carry an error; a null error throws here.
        showError(resource.error!!.errorType)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val context = activity
        progress = ProgressDialog(context)

        progress.setMessage(resources.getString(R.string.sending))

        // The confirm label follows the chosen message type, e.g. a lowercased type label inside
        // the send_msg_type text; with no message it falls back to the generic send text.
        viewModel.messageLiveData.observe(viewLifecycleOwner, object : Observer<Message?> {
            override fun onChanged(message: Message?) {
                if (message == null) {
                    binding.messageForm.confirmButtonText = getString(R.string.msg_send)
                } else {
                    val label = MessageTypeStyles.messageLabel(requireContext(), message).lowercase()
                    binding.messageForm.confirmButtonText = getString(R.string.send_msg_type, label)
                }
            }
        })

        // The pager adapter receives this fragment's own arguments, so the steps see the same
        // navigation input.
        binding.messageForm.stepAdapter =
            MessageWritePagerAdapter(childFragmentManager, requireContext(), arguments)
        binding.messageForm.confirmButtonText = getString(R.string.msg_send)

        binding.messageForm.listener = object : MultiStepFormLayout.StepListener {
            override fun onPageSelected(position: Int) {
                // Each step position maps to a screen name; positions beyond 2 log the undefined
                // name.
                val activeScreen = when (position) {
                    0 -> "write_message_select_channel"
                    1 -> "write_message_select_type"
                    2 -> "write_message_compose"
                    else -> "write_message_undefined"
                }

                // The step is logged twice: as a standard screen_view with its name, and as a
                // custom event named after the screen.
                analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundleOf(FirebaseAnalytics.Param.SCREEN_NAME to activeScreen))
                analytics.logEvent(activeScreen, null)
            }

            // The secondary button opens the schedule dialog; a send starts only once a time has
            // been picked.
            override fun onCancel() {
                ScheduleMessageDialog.Factory.newInstance { scheduledAt ->
                    analytics.logEvent("write_message_schedule", null)
                    uploadAndSend(scheduledAt)
                }.show(childFragmentManager, "dialog")
            }

            override fun onConfirm() {
                analytics.logEvent("write_message_send", null)

                uploadAndSend()
            }
        }

        // Add a callback that controls the 'enabled' state
        // When it's enabled we will receive the call to handleOnBackPressed
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Back first walks back through the form's steps and leaves the screen only from
                // the first step.
                if (binding.messageForm.currentStepPosition != 0) {
                    binding.messageForm.goPrevious()
                } else {
                    // The callback is off while the back press is handled and on again afterwards,
                    // so a later back press asks again.
                    isEnabled = false

                    handleBackPressed()
                    isEnabled = true
                }
            }
        })

        val toolbar = binding.appBar.toolbar
        setupToolbar(toolbar)

        (activity as AppCompatActivity).supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        (activity as AppCompatActivity).supportActionBar!!.setHomeAsUpIndicator(R.drawable.sc_x)
        (activity as AppCompatActivity).supportActionBar!!.setTitle("")

        val observer = object : Observer<CommunityEntity?> {
            override fun onChanged(community: CommunityEntity?) {
                // The scheduling button is shown only for communities whose metadata lists the
                // messageScheduling module; nothing here hides it again.
                if (community?.communityMetaData?.modules?.contains("messageScheduling") == true) {
                    binding.messageForm.hasSecondaryButton = true
                    binding.messageForm.setSecondarySubButtonIcon(R.drawable.sc_agenda)
                }
            }
        }

        viewModel.communityLiveData.observe(viewLifecycleOwner, observer)


        // A channelId argument means the channel is already known, so the form skips channel
        // selection and opens at the type step.
        if (navArgs.channelId != null && binding.messageForm.currentStepPosition == 0) {
            binding.messageForm.goToStep(1)
        }
    }
}
