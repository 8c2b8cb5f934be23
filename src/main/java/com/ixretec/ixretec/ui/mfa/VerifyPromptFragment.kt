/*
 * Shows a multi-factor verification screen. When no TOTP factor exists it sends the user to
 * enrollment; otherwise it collects a six-digit code and submits it as a challenge. The factor
 * flow from the nav-graph-scoped MFAViewModel picks the mode, and each emission reconfigures the
 * text, the form and the click listeners. An approved challenge marks the account verified and
 * pops this screen, while a rejected or failed one shows an error on the input. Back handling and
 * the environment switcher depend on the navigation reason: for login-time or community-required
 * verification, leaving offers logout instead.
 */
package com.ixretec.ixretec.ui.mfa

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import com.ixretec.ixretec.api.model.AuthChallenge
import com.ixretec.ixretec.auth.MfaVerifyReason
import app.binding.VerifyCodeBinding
import com.ixretec.ixretec.mvp.Resource
import com.ixretec.ixretec.ui.main.AccountViewModel
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import dagger.hilt.android.AndroidEntryPoint
import drawer.header.EnvironmentDrawerItem
import app.ui2.hide
import app.ui2.show
import app.ui2.viewBinding
import form.form

@AndroidEntryPoint(Fragment::class)
class VerifyPromptFragment : Hilt_VerifyPromptFragment(R.layout.mfa_fragment_verify_prompt) {

	private val accountViewModel: AccountViewModel by activityViewModels()

	/**
	 * Scoped to the nav_mfa graph, so other destinations in that graph that request it get the
	 * same instance.
	 */
	val mfaViewModel: MFAViewModel by hiltNavGraphViewModels(R.id.nav_mfa)

	val binding: VerifyCodeBinding by viewBinding(VerifyCodeBinding::bind)
	val navArgs: VerifyPromptFragmentArgs by navArgs()
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// Covers the screen while the view model reports LOADING and hides it for any other
		// status.
		mfaViewModel.status.observe(viewLifecycleOwner) { status ->
			binding.loadingOverlay.visibility = if (status == Resource.Status.LOADING) View.VISIBLE else View.GONE
		}
		mfaViewModel.totpFactor.asLiveData(viewLifecycleOwner.lifecycleScope.coroutineContext).observe(viewLifecycleOwner) { factor ->
			if (factor == null) {
				// A null factor means nothing is enrolled yet, so the code form is hidden and the
				// button leads to enrollment instead of verifying.
				binding.textExplain.text = getString(R.string.mfa_verify_required)
				binding.formGroup.hide()
				binding.submitButton.text = getString(R.string.mfa_enable)
				binding.submitButton.setOnClickListener {
					findNavController().navigate(VerifyPromptFragmentDirections.actionVerifyPromptFragmentToEnrollTOTPFragment())
				}
			} else {
				binding.textExplain.text = getString(R.string.mfa_verify_explain)
				binding.codeInput.helperText = getString(R.string.mfa_enter_code_totp_explain)
				binding.formGroup.show()
				binding.submitButton.text = getString(R.string.verify)
				// Input passes only when it is non-empty and exactly six characters long, so
				// "12345" fails on length.
				val form = form {
					inputLayout(binding.codeInput) {
						isNotEmpty().description(R.string.error_required_field)
						length().setExactLength(6).description(R.string.error_invalid_length)
						validate()
					}
				}
				binding.submitButton.setOnClickListener {
					if (form.validate().success()) {
						// Each valid tap creates and observes a new challenge LiveData tied to the
						// view lifecycle; the !! assumes the code input layout always has an
						// EditText.
						mfaViewModel.createChallenge(factor, binding.codeInput.editText!!.text.toString()).observe(viewLifecycleOwner) { response ->
							binding.loadingOverlay.visibility = if (response.status == Resource.Status.LOADING) View.VISIBLE else View.GONE

							// Null data, or any status not listed below, leaves the screen
							// unchanged.
							when (response.data?.status) {
								AuthChallenge.Status.APPROVED -> {
									// Records the successful verification on the shared account
									// view model, then returns to the previous destination.
									accountViewModel.verifiedMultiFactor()
									findNavController().popBackStack()
								}
								AuthChallenge.Status.REJECTED -> {
									binding.codeInput.error = getString(R.string.error_invalid_mfa_code)
								}
								AuthChallenge.Status.ERROR, AuthChallenge.Status.EXPIRED -> {
									binding.codeInput.error = getString(R.string.error_mfa_other_error)
								}
								else -> {
								}
							}
						}
					}
				}
				binding.recoveryButton.setOnClickListener {
					findNavController().navigate(VerifyPromptFragmentDirections.actionVerifyPromptFragmentToRecoveryCodeFragment())
				}
			}
		}
		accountViewModel.getEnvironments().asLiveData(viewLifecycleOwner.lifecycleScope.coroutineContext).observe(viewLifecycleOwner) { environments ->
			if (navArgs.reason != MfaVerifyReason.AFTER_LOGIN && environments != null && environments.size > 1) {
				binding.switchEnvironment.show()
			} else {
				binding.switchEnvironment.hide()
			}
		}
		activity?.onBackPressedDispatcher?.addCallback(
			viewLifecycleOwner, object : OnBackPressedCallback(true) {
				override fun handleOnBackPressed() {
					if (navArgs.reason != MfaVerifyReason.AFTER_LOGIN && navArgs.reason != MfaVerifyReason.COMMUNITY_REQUIRES_MFA) {
						// Disables this callback before re-dispatching back; otherwise the
						// dispatcher would route the press straight back here in a loop.
						isEnabled = false
						activity?.onBackPressed()
					} else {
						showLogoutDialog()
					}
				}
			}
		)
		// Mirrors the system back rules. When it re-dispatches, the callback above is still
		// enabled, so it runs and disables itself first.
		binding.appbar.toolbar.setNavigationOnClickListener {
			if (navArgs.reason != MfaVerifyReason.AFTER_LOGIN && navArgs.reason != MfaVerifyReason.COMMUNITY_REQUIRES_MFA) {
				activity?.onBackPressed()
			} else {
				showLogoutDialog()
			}
		}
		binding.switchEnvironment.setOnClickListener {
			showEnvironmentPicker()
		}
	}

	/**
	 * Lists only the inactive environments; tapping one switches to it and closes the dialog.
	 */
	private fun showEnvironmentPicker() {
		val dialog = MaterialAlertDialogBuilder(requireContext())
			.setNeutralButton(R.string.back) { dialog, _ -> dialog.dismiss() }
			.create()

		val dialogView = LayoutInflater.from(requireContext()).inflate(R.layout.simple_company_list, null)
		val progressBar = dialogView.findViewById<ProgressBar>(R.id.progressBar)

		// No loading is shown because the list is filled synchronously from the already-held
		// environments.
		progressBar.hide()

		val elementAdapter = ItemAdapter<EnvironmentDrawerItem>()
		val recyclerView = dialogView.findViewById<RecyclerView>(R.id.recycler_view)
		val mAdapter: FastAdapter<EnvironmentDrawerItem> = FastAdapter<EnvironmentDrawerItem>().addAdapter(0, elementAdapter)

		mAdapter.onClickListener = { view: View?, _: IAdapter<EnvironmentDrawerItem>, item: EnvironmentDrawerItem, position: Int ->
			accountViewModel.switchEnvironment(item.environment)
			dialog.dismiss()
			true
		}

		recyclerView.adapter = mAdapter

		// Reads only the current value, so the list is empty if environments have not loaded yet.
		for (environment in accountViewModel.getEnvironments().value ?: emptyList()) {
			if (!environment.isActive) {
				val item = EnvironmentDrawerItem(environment).apply { isEnabled = true }
				elementAdapter.add(item)
			}
		}

		dialog.setView(dialogView)
		dialog.setTitle(R.string.switch_environment)
		dialog.show()
	}

	/**
	 * Confirming logs out with the app's account and token type strings; cancel just closes the
	 * dialog, leaving the user on this screen.
	 */
	private fun showLogoutDialog() {
		MaterialAlertDialogBuilder(requireContext())
			.setMessage(getString(R.string.mfa_cancel_logout))
			.setPositiveButton(R.string.drawer_logout) { _, _ ->
				accountViewModel.logout(getString(R.string.account_type), getString(R.string.authentication_TOKEN))
			}
			.setNegativeButton(R.string.cancel, null)
			.show()
	}
}
