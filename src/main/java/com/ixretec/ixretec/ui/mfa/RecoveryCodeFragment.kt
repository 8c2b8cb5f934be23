/*
 * Lets the user pass a multi-factor check by entering a recovery code. The screen waits for the
 * MFA view model's recovery flow to emit a factor, then shows the form and wires the submit
 * button. The typed code and that factor go to createChallenge, whose LiveData result drives the
 * loading overlay and the outcome. An approved challenge marks the account verified and pops past
 * the verify prompt, while rejected, expired and error statuses put a message on the code field.
 */
package com.ixretec.ixretec.ui.mfa

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import dagger.hilt.android.AndroidEntryPoint
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.ixretec.ixretec.api.model.AuthChallenge
import app.binding.CodeFormBinding
import com.ixretec.ixretec.mvp.Resource
import com.ixretec.ixretec.ui.main.AccountViewModel
import com.chainelsbv.ixretec.geldersepoort.R
import app.ui2.setupToolbar
import app.ui2.show
import app.ui2.viewBinding
import form.form

@AndroidEntryPoint(Fragment::class)
class RecoveryCodeFragment : Hilt_RecoveryCodeFragment(R.layout.mfa_fragment_recovery) {

    /*
     * Val Vars
     */

    val binding by viewBinding(CodeFormBinding::bind)
    /**
     * Activity-scoped, so the verified state set here outlives the MFA graph once it is popped.
     */
    private val accountViewModel: AccountViewModel by activityViewModels()
    /**
     * Scoped to the nav_mfa graph, so this screen shares one MFAViewModel with the other screens
     * of that graph.
     */
    val mfaViewModel by hiltNavGraphViewModels<MFAViewModel>(R.id.nav_mfa)

    /*
     * Lifecycle
     */

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Setup toolbar
        setupToolbar(binding.appBar.toolbar)

        // Setup observers
        mfaViewModel.status.observe(viewLifecycleOwner) { status: Resource.Status ->
            binding.loadingOverlay.isVisible = status == Resource.Status.LOADING
        }

        // Show form once the recovery factor is available
        mfaViewModel.recovery
            .asLiveData(viewLifecycleOwner.lifecycleScope.coroutineContext)
            .observe(viewLifecycleOwner) { factor ->
                binding.formGroup.show()
                // Rebuilt on each emission of the recovery flow, and the click listener below is
                // replaced with one bound to the newest factor and form.
                val form = form {
                    inputLayout(binding.codeInput) {
                        isNotEmpty().description(R.string.error_required_field)
                    }
                }
                binding.submitButton.setOnClickListener {
                    val validationResult = form.validate()
                    if (!validationResult.success()) return@setOnClickListener
                    mfaViewModel.createChallenge(
                        factor,
                        binding.codeInput.editText!!.text.toString(),
                    ).observe(viewLifecycleOwner) { res ->
                        binding.loadingOverlay.isVisible = res.status == Resource.Status.LOADING
                        // While res.data is null, as during loading, the status is null and falls
                        // to the empty branch.
                        when (res.data?.status) {
                            AuthChallenge.Status.APPROVED -> {
                                accountViewModel.verifiedMultiFactor()
                                // The inclusive pop also removes the verify prompt, returning to
                                // the screen that opened it.
                                findNavController()
                                    .popBackStack(R.id.verifyPromptFragment, true)
                            }
                            AuthChallenge.Status.ERROR, AuthChallenge.Status.EXPIRED ->
                                binding.codeInput.error = getString(R.string.error_mfa_other_error)
                            AuthChallenge.Status.REJECTED ->
                                binding.codeInput.error = getString(R.string.error_invalid_mfa_code)
                            else -> {}
                        }
                    }
                }
            }
    }
}
