/*
 * Shows the recovery codes produced by MFA enrollment, with a progress bar that follows the view
 * model's loading status. When the view model emits a non-null code list, the codes are split into
 * two monospace columns, the copy button is bound to that list, and the hidden codes group is
 * shown. Both the toolbar's back arrow and the submit button pop the back stack.
 */
package com.ixretec.ixretec.ui.mfa

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import app.ui2.show
import app.ui2.viewBinding
import app.binding.RecoveryCodesBinding
import com.ixretec.ixretec.mvp.Resource
import com.chainelsbv.ixretec.geldersepoort.R

@AndroidEntryPoint(Fragment::class)
class EnrollmentSuccessFragment : Hilt_EnrollmentSuccessFragment(R.layout.mfa_fragment_enroll_success) {
    val binding by viewBinding(RecoveryCodesBinding::bind)
    val viewModel: EnrollmentSuccessViewModel by viewModels()

    private fun onNavigateBack(v: View) {
        findNavController().popBackStack()
    }

    /**
     * Does the same as back navigation, so confirming just leaves this screen.
     */
    private fun onSubmit(v: View) {
        findNavController().popBackStack()
    }

    /**
     * Puts all codes on the clipboard as one plain-text clip, separated by single spaces and
     * labelled with the recovery-codes string, then confirms with a short toast.
     */
    private fun copyRecoveryCodes(codes: List<String>, v: View) {
        val clipboard =
            requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip =
            ClipData.newPlainText(
                getString(R.string.mfa_recovery_codes),
                codes.joinToString(" ")
            )
        clipboard.setPrimaryClip(clip)
        Toast.makeText(
            requireContext(),
            getString(R.string.mfa_recovery_codes_copied),
            Toast.LENGTH_SHORT
        ).show()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.status.observe(viewLifecycleOwner) {
            binding.progressBar.isVisible = (it == Resource.Status.LOADING)
        }

        viewModel.recoveryCodes
            .asLiveData(viewLifecycleOwner.lifecycleScope.coroutineContext)
            .observe(viewLifecycleOwner) {
                // Null means the codes are not available yet, so the group stays hidden.
                if(it != null) {
                    // Indices 0–4 go left and 5–9 go right. A list shorter than ten throws
                    // IndexOutOfBoundsException, and codes after the tenth are copied but not
                    // displayed.
                    binding.codesColumnLeft.text = it.subList(0, 5).joinToString("\n")
                    binding.codesColumnRight.text = it.subList(5, 10).joinToString("\n")
                    binding.codesColumnLeft.typeface = Typeface.MONOSPACE
                    binding.codesColumnRight.typeface = Typeface.MONOSPACE
                    // Rebinding on each emission makes the copy button use the latest list.
                    binding.copyCodesButton.setOnClickListener { view -> copyRecoveryCodes(it, view) }
                    binding.recoveryCodesGroup.show()
                }
            }

        binding.appBar.toolbar.setNavigationOnClickListener { onNavigateBack(it) }
        binding.submitButton.setOnClickListener { onSubmit(it) }
    }
}
