/*
 * Runs a two-step screen for enrolling an authenticator app. It first shows the pending enrollment
 * and lets the user open its QR code URI in an external app, then checks a typed code and submits
 * it. The fragment-scoped enrollment view model supplies the enrollment stream and verifies codes.
 * Once a factor is verified, the activity-scoped account view model is told before navigating to
 * the success screen.
 */
package com.ixretec.ixretec.ui.mfa

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.findNavController
import com.ixretec.ixretec.api.model.AuthFactor
import com.ixretec.ixretec.api.model.AuthFactorEnrollment
import app.binding.TwoFactorSetupBinding
import com.ixretec.ixretec.mvp.Resource
import com.ixretec.ixretec.ui.main.AccountViewModel
import com.chainelsbv.ixretec.geldersepoort.R
import form.form
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dagger.hilt.android.AndroidEntryPoint
import app.ui.showResourceError
import app.ui2.setupToolbar
import app.ui2.viewBinding

@AndroidEntryPoint(Fragment::class)
class EnrollTOTPFragment : Hilt_EnrollTOTPFragment(R.layout.mfa_fragment_enroll_totp) {
    private val mfaViewModel: MFAEnrollmentViewModel by viewModels()

    /**
     * Shared with the host activity, so the verified state set here stays visible after this
     * fragment is gone.
     */
    private val accountViewModel: AccountViewModel by activityViewModels()
    private val binding by viewBinding(TwoFactorSetupBinding::bind)

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val toolbar = binding.appBar.toolbar
        setupToolbar(toolbar)
        binding.configureLabel.text = "1. ${getString(R.string.mfa_setup_authenticator)}"
        binding.codeLabel.text = "2. ${getString(R.string.mfa_enter_code)}"

        val data = mfaViewModel.enrollment.asLiveData()
        // Both buttons stay disabled until an emission carries enrollment data, so neither can act
        // on a missing enrollment.
        data.observe(viewLifecycleOwner) { resource ->
            binding.loadingOverlay.isVisible = resource.status == Resource.Status.LOADING
            binding.openAuthAppButton.isEnabled = resource.data != null
            binding.submitButton.isEnabled = resource.data != null
            resource.data?.let {
                // The listener is replaced on every emission with data, so the button always opens
                // the latest enrollment's URI.
                binding.openAuthAppButton.setOnClickListener { v -> openQrCode(it, v) }
            }
        }
        binding.submitButton.setOnClickListener(::submitCode)
    }

    private fun openQrCode(authFactorEnrollment: AuthFactorEnrollment, view: View) {
        try {
            // An ACTION_VIEW intent on the QR code URI lets any installed app registered for that
            // URI handle enrollment.
            val intent = Intent(
                Intent.ACTION_VIEW, Uri.parse(authFactorEnrollment.enrollmentParams.qrCodeUri)
            )
            // If no activity can handle the intent, startActivity throws and a dialog is shown
            // instead of crashing.
            requireContext().startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            MaterialAlertDialogBuilder(requireContext()).setMessage(R.string.mfa_no_auth_app_found)
                .setPositiveButton(R.string.ok) { dialog, _ ->
                    dialog.dismiss()
                }.show()
        }
    }

    private fun submitCode(view: View) {
        // The code must be present and exactly six characters long before it is verified
        val valid = form {
            inputLayout(binding.codeInput) {
                isNotEmpty().description(R.string.error_required_field)
                length().setExactLength(6).description(R.string.error_invalid_length)
                isNumber()
            }
        }.validate().success()
        if (valid) {
            // Each valid submit starts a new verification request and a new observer on its
            // result.
            mfaViewModel.verifyFactor(binding.codeInput.editText!!.text.toString())
                .observe(viewLifecycleOwner) { resource ->
                    binding.loadingOverlay.isVisible = resource.status == Resource.Status.LOADING
                    resource.data?.let {
                        // Only a VERIFIED status marks the account and leaves this screen. Any
                        // other status keeps the user here to retry.
                        if (it.status == AuthFactor.Status.VERIFIED) {
                            accountViewModel.verifiedMultiFactor()
                            findNavController().navigate(EnrollTOTPFragmentDirections.actionEnrollTOTPFragmentToEnrollSuccessFragment())
                        }
                    }
                    // An "invalid_code" error is shown on the code field itself. Any other error
                    // goes through the shared resource error display.
                    if (resource.error?.errorBody?.error == "invalid_code") {
                        binding.codeInput.error = getString(R.string.error_invalid_mfa_code)
                    } else if (resource.status == Resource.Status.ERROR) {
                        showResourceError(resource)
                    }
                }
        }
    }
}
