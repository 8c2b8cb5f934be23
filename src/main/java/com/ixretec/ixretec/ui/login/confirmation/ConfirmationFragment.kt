/*
 * Shows the state of a pending sign-up request and drives its follow-up steps: confirming the
 * email token from the navigation arguments, uploading images queued during sign-up, resending the
 * confirmation mail and cancelling the request. Two LiveData streams from the activity-scoped
 * sign-up view model feed it. The request stream drives showRequestStatus and, while email
 * confirmation is pending, confirmToken. The account-and-image stream drives handleUploadImage,
 * whose upload result is written to the account before the queue is cleared. Every observer is
 * tied to viewLifecycleOwner, so each is dropped when the view is destroyed.
 */
package com.ixretec.ixretec.ui.login.confirmation

import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.google.android.gms.common.GoogleApiAvailability
import base.ConfirmationFragmentArgs
import com.ixretec.ixretec.api.model.Account
import com.ixretec.ixretec.api.model.SignupRequest
import com.ixretec.ixretec.api.model.SignupRequestStatus
import com.ixretec.ixretec.api.model.Status.StatusEnum
import com.ixretec.ixretec.mvp.Resource
import com.ixretec.ixretec.mvp.ResourceObserver
import com.ixretec.ixretec.ui.main.AccountViewModel
import com.ixretec.ixretec.ui.uploader.UploaderViewModel
import com.ixretec.ixretec.util.fromHtmlWithBullets
import com.ixretec.ixretec.util.resolveThemeAttribute
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import app.binding.ConfirmationBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.ui2.hide
import app.ui2.setupToolbar
import app.ui2.show
import app.ui2.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import com.google.android.gms.auth.api.identity.Identity
import kotlinx.coroutines.tasks.await
import upload.UploadedFile

@AndroidEntryPoint(Fragment::class)
class ConfirmationFragment : Hilt_ConfirmationFragment() {
    /**
     * Scoped to the activity, so its state outlives this fragment's view and is shared with other
     * fragments of the same activity; the uploader view model below is scoped to this fragment
     * alone.
     */
    private val signUpViewModel by activityViewModels<SignUpConfirmationViewModel>()
    private val uploaderViewModel by viewModels<UploaderViewModel>()
    private val accountViewModel by activityViewModels<AccountViewModel>()

    private val binding by viewBinding(ConfirmationBinding::bind)
    /**
     * The token argument may be null, in which case confirmToken returns without contacting
     * anything.
     */
    private val navArgs by navArgs<ConfirmationFragmentArgs>()

    /**
     * Field-injected by Hilt when the fragment attaches, so it is set before any button handler
     * can log events.
     */
    @Inject
    lateinit var analytics: FirebaseAnalytics

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_sign_up_confirmation, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(binding.appbar.toolbar)

        // An upload starts only when the pair and its account are non-null; a null or empty image
        // list is then ignored by handleUploadImage.
        signUpViewModel.accountAndImage.observe(viewLifecycleOwner, { pair ->
            pair?.let {
                if (it.first != null) {
                    handleUploadImage(it.first!!, it.second)
                }
            }
        })

        signUpViewModel.signupRequest.observe(viewLifecycleOwner, {
            // Both checks are required because showRequestStatus dereferences the account with !!.
            // Every emission in AWAITING_EMAIL_CONFIRM calls confirmToken again, which relies on
            // isConfirmed to avoid a repeat.
            if (it?.status != null && it.account != null) {
                showRequestStatus(it)
                if (it.status == SignupRequestStatus.AWAITING_EMAIL_CONFIRM) {
                    confirmToken(navArgs.token)
                }
            }
        })
    }

    private fun confirmToken(token: String?) {
        if (token == null) {
            return
        }

        // Skips the request when the shared view model already reports confirmation, for example
        // after the view is recreated.
        if (signUpViewModel.isConfirmed) {
            return
        }

        signUpViewModel.confirmEmail(token).observe(viewLifecycleOwner, object : ResourceObserver<Resource<Void>>() {
            override fun onError(resource: Resource<Void>) {
                val bundle = Bundle()
                bundle.putBoolean("success", true)
                // A failed confirmation only shows the invalid-token snackbar; the displayed
                // status is left unchanged.
                Snackbar.make(binding.appbar.toolbar, R.string.token_invalid, Snackbar.LENGTH_LONG).show()
            }

            override fun onLoading(resource: Resource<Void>) {
            }

            override fun onSuccess(resource: Resource<Void>) {
                val bundle = Bundle()
                bundle.putBoolean("success", true)
                // Success hands off to the view model to refresh the account; the screen changes
                // only when signupRequest emits a new status.
                signUpViewModel.updateAccountAfterConfirm()

            }
        })
    }

    private fun handleUploadImage(account: Account, images: List<UploadedFile>?) {
        if (images.isNullOrEmpty()) return
        // The coroutine is cancelled with the view, so an upload in flight stops when the user
        // leaves the screen.
        viewLifecycleOwner.lifecycleScope.launch {
            // Exceptions from the suspend upload are caught here and logged rather than
            // propagating out of the coroutine.
            runCatching {
                uploaderViewModel.uploadFilesSuspend(images, account.activeCompany)
            }.onSuccess { response ->
                runCatching {
                    // Only the first uploaded file is written to the account; an empty response
                    // throws here and is caught by the inner runCatching.
                    signUpViewModel.updateAccount(response[0].file)
                        .observe(viewLifecycleOwner) { resource ->
                            if (resource?.status == Resource.Status.SUCCESS) {
                                // The queue is cleared only on SUCCESS, so a failed update leaves
                                // the images queued.
                                signUpViewModel.clearImageToUpload()
                            }
                        }
                }.onFailure {
                    Log.e("ConfirmationFragment", "Account update after image upload failed", it)
                }
            }.onFailure {
                Log.e("ConfirmationFragment", "Image upload failed", it)
            }
        }
    }

    private fun showCancelDialog() {
        val builder = MaterialAlertDialogBuilder(requireContext())
        builder.setMessage(getString(R.string.signup_request_cancel_confirm))
        builder.setPositiveButton(getString(R.string.ok)) { _, _ ->
            binding.parentLayout.setLoading(binding.progressBar, true)
            analytics.logEvent("signup_cancel", null)
            val googleAPI = GoogleApiAvailability.getInstance()
            val available = googleAPI.isGooglePlayServicesAvailable(requireContext())
            // status 0 means success
            if (available == 0) {
                // The sign-out runs in its own coroutine and cancelSignup below does not wait for
                // it to finish.
                viewLifecycleOwner.lifecycleScope.launch {
                    Identity.getSignInClient(requireContext()).signOut().await()
                }
            }
            accountViewModel.cancelSignup(
                getString(R.string.account_type),
                getString(R.string.authentication_TOKEN)
            )
            // Detaching the image observer stops a late account emission from starting an upload
            // after cancelling.
            signUpViewModel.accountAndImage.removeObservers(viewLifecycleOwner)
        }
        // The back button only dismisses the dialog.
        builder.setNegativeButton(getString(R.string.back)) { _, _ ->
        }
        val dialog: Dialog = builder.create()
        dialog.show()
    }

    private fun resendConfirmMail() {
        analytics.logEvent("signup_resend_confirm_mail", null)
        // The progress bar tracks signUpStatus: it is shown while loading and hidden on error or
        // success, and success also shows the mail-sent snackbar.
        signUpViewModel.signUpStatus.observe(viewLifecycleOwner, object : ResourceObserver<Resource<Void>>() {
            override fun onLoading(resource: Resource<Void>) {
                binding.progressBar.show()
            }

            override fun onError(resource: Resource<Void>) {
                binding.progressBar.hide()
            }

            override fun onSuccess(resource: Resource<Void>) {
                binding.progressBar.hide()
                Snackbar.make(binding.parentLayout, R.string.mail_sent, Snackbar.LENGTH_LONG).show()
            }
        })
    }

    /**
     * Fills two status lines and an extra text from the request status. For example,
     * AWAITING_EMAIL_CONFIRM shows the first line in the PENDING colour, the second in the OPEN
     * colour, and the email inside the extra text.
     */
    private fun showRequestStatus(request: SignupRequest) {
        val status: SignupRequestStatus? = request.status
        val email = request.account!!.email
        val company: String = request.toCompany.name
        val community: String = request.toCommunity.name
        // The resend button is hidden first and shown again only in the email-confirm branch, so
        // it does not linger after the status moves on.
        binding.resendMail.hide()
        when (status) {
            SignupRequestStatus.AWAITING_EMAIL_CONFIRM -> {
                binding.confirmationTextView1.apply {
                    text = getString(R.string.not_confirmed)
                    setTextColor(getStatusColor(StatusEnum.PENDING))
                }
                binding.confirmationTextView2.apply {
                    text = getString(R.string.not_send)
                    setTextColor(getStatusColor(StatusEnum.OPEN))
                }
                binding.confirmationExtraTextView.text = getString(R.string.confirmation_extra_text, email)
                binding.resendMail.show()
                binding.resendMail.setOnClickListener {
                    resendConfirmMail()
                }
            }
            SignupRequestStatus.AWAITING_REQUEST_ACCEPT -> {
                binding.confirmationTextView1.apply {
                    text = getString(R.string.confirmed)
                    setTextColor(getStatusColor(StatusEnum.CLOSED))
                }
                binding.confirmationTextView2.apply {
                    text = getString(R.string.not_confirmed)
                    setTextColor(getStatusColor(StatusEnum.PENDING))
                }
                // Company and community names are passed through fromHtmlWithBullets before being
                // inserted as format arguments.
                binding.confirmationExtraTextView.text = getString(R.string.signup_request_sent,
                    company.fromHtmlWithBullets(),
                    community.fromHtmlWithBullets())
            }
            SignupRequestStatus.SIGNUP_COMPLETED -> {
                onSignupCompleted()
            }
            SignupRequestStatus.SIGNUP_REJECTED -> {
                binding.confirmationTextView1.apply {
                    text = getString(R.string.confirmed)
                    setTextColor(getStatusColor(StatusEnum.CLOSED))
                }
                binding.confirmationTextView2.apply {
                    text = getString(R.string.rejected)
                    setTextColor(getStatusColor(StatusEnum.OPEN))
                }
            }
            SignupRequestStatus.SIGNUP_CANCELED -> {
                onRequestCanceled()
            }
            // A null status changes no text, but the cancel button below is still shown.
            null -> {}
        }
        // The cancel button is shown for every status, including completed and rejected requests.
        binding.cancelRequestButton.show()
        binding.cancelRequestButton.setOnClickListener {
            showCancelDialog()
        }
    }

    private fun onRequestCanceled() {

    }

    private fun onSignupCompleted() {

    }

    @ColorInt
    private fun getStatusColor(status: StatusEnum): Int {
        val context = requireContext()
        return when (status) {
            StatusEnum.CLOSED -> context.resolveThemeAttribute(R.attr.colorPositive)
            StatusEnum.PENDING -> context.resolveThemeAttribute(R.attr.colorWarning)
            StatusEnum.OPEN -> context.resolveThemeAttribute(R.attr.colorNegative)
        }
    }

    companion object
}
