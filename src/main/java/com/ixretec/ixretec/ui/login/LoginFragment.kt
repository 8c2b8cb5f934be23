/*
 * Signs a user in with an e-mail address and a password. A button tap sends the trimmed address
 * and the password to LoginViewModel, and the view model's state flow is observed as LiveData and
 * passed to render. render always toggles the progress view and then reacts to the particular
 * state: LoggedIn logs an analytics login event before finishing authentication, and each error
 * state is shown once and then reset through clearState. A password reset is requested from a
 * dialog, and its Resource result is observed separately and shown in a snackbar.
 */
package com.ixretec.ixretec.ui.login

import android.os.Bundle
import android.text.InputType
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.findNavController
import app.binding.LoginFormBinding
import app.ui2.viewBinding
import com.ixretec.ixretec.mvp.Resource
import com.ixretec.ixretec.mvp.ResourceObserver
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.analytics.FirebaseAnalytics
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The sign-in screen of [NewLoginActivity] (start of the login graph): e-mail and password, a
 * password-reset mail for a forgotten password and the way into the sign-up flow.
 *
 * A successful login is handed to [finalizeAuthentication], which makes the account the active one,
 * reports it to the authenticator (or as the activity's result) and finishes the activity.
 */
@AndroidEntryPoint(AuthenticatorBaseActivity::class)
class LoginFragment : Hilt_LoginFragment() {

    /**
     * Records the login event together with the login method.
     */
    @Inject
    lateinit var analytics: FirebaseAnalytics

    /**
     * Binds LoginFormBinding to the view inflated in onCreateView.
     */
    private val binding by viewBinding(LoginFormBinding::bind)
    private val viewModel by viewModels<LoginViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_login, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.loginButton.setOnClickListener { attemptLogin() }
        binding.loginHelpButton.setOnClickListener { showPasswordResetDialog() }
        binding.signUpText.setOnClickListener {
            findNavController().navigate(R.id.action_loginFragment_to_loadCommunitiesFragment)
        }

        // Observing with viewLifecycleOwner stops rendering once the view is destroyed and
        // delivers the current state to a new view.
        viewModel.state.asLiveData().observe(viewLifecycleOwner) { render(it) }
    }

    private fun attemptLogin() {
        // Old field errors are cleared, so only the result of this attempt is shown.
        binding.emailInput.error = null
        binding.passwordInput.error = null
        // Only the e-mail address is trimmed; spaces inside the password are kept.
        val email = binding.emailInput.editText!!.text.toString().trim()
        val password = binding.passwordInput.editText!!.text.toString()
        // The account type must be non-null here, otherwise the double-bang throws.
        viewModel.login(email, password, getAccountType()!!, LoginViewModel.LoginMethod.PASSWORD)
    }

    /**
     * Error states are shown once, then the state goes back to idle, so a new view does not show
     * them again.
     */
    private fun render(state: LoginViewModel.LoginState) {
        // Runs for every state, the waiting ones included, before the state itself is handled.
        crossfadeProgress(binding.loginForm, binding.progressBar, state.showProgressBar)
        when (state) {
            is LoginViewModel.LoginState.LoggedIn -> {
                analytics.logEvent(
                    FirebaseAnalytics.Event.LOGIN,
                    bundleOf(FirebaseAnalytics.Param.METHOD to state.loginMethod.value)
                )
                // Called after the analytics event has been logged.
                finalizeAuthentication(state.account)
            }
            LoginViewModel.LoginState.InvalidCredentials -> {
                // Wrong credentials show inline on the password field rather than in a snackbar.
                binding.passwordInput.error = getString(R.string.login_error)
                viewModel.clearState(false)
            }
            is LoginViewModel.LoginState.RateLimit -> {
                val now = System.currentTimeMillis()
                // The wait is converted from seconds to milliseconds and shown as a localized
                // relative time; 90 seconds, for example, becomes a span in whole minutes such as
                // "in 1 minute".
                val retryAt = DateUtils.getRelativeTimeSpanString(now + state.seconds * 1000, now, 0)
                Snackbar.make(binding.root, getString(R.string.login_error_ratelimit, retryAt), Snackbar.LENGTH_LONG).show()
                viewModel.clearState(false)
            }
            LoginViewModel.LoginState.NetworkError -> {
                Snackbar.make(binding.root, R.string.error_network, Snackbar.LENGTH_LONG).show()
                viewModel.clearState(false)
            }
            LoginViewModel.LoginState.UnknownError -> {
                Snackbar.make(binding.root, R.string.login_fail, Snackbar.LENGTH_LONG).show()
                viewModel.clearState(false)
            }
            // These states need nothing beyond the progress toggle above.
            LoginViewModel.LoginState.InitialState,
            LoginViewModel.LoginState.IdleState,
            LoginViewModel.LoginState.Loading -> Unit
        }
    }

    /**
     * Asks for the e-mail address (the login form's is filled in) to which the server sends a link
     * for a new password (see com.ixretec.ixretec.ui.intent.ResetPasswordActivity).
     */
    private fun showPasswordResetDialog() {
        // The field starts with what is typed in the login form, so the user need not enter the
        // address again.
        val emailEdit = TextInputEditText(requireContext()).apply {
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            setText(binding.emailInput.editText!!.text)
        }
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.login_password_reset_title)
            .setMessage(R.string.login_password_reset_message)
            .setView(emailEdit)
            .setPositiveButton(R.string.login_password_reset_send) { _, _ ->
                requestPasswordReset(emailEdit.text.toString().trim())
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    private fun requestPasswordReset(email: String) {
        // The result is observed on the view lifecycle, so no snackbar is shown after the view is
        // gone.
        viewModel.requestPasswordReset(email).observe(viewLifecycleOwner, object : ResourceObserver<Resource<Void>>() {
            override fun onLoading(resource: Resource<Void>) {
            }

            override fun onError(resource: Resource<Void>) {
                // The server's error message is preferred, and the network error string is used
                // when there is none.
                val message = resource.error?.errorBody?.message ?: getString(R.string.error_network)
                Snackbar.make(binding.root, message, Snackbar.LENGTH_LONG).show()
            }

            override fun onSuccess(resource: Resource<Void>) {
                Snackbar.make(binding.root, R.string.login_password_reset_sent, Snackbar.LENGTH_LONG).show()
            }
        })
    }

    companion object {
        /**
         * The simple class name, "LoginFragment".
         */
        val TAG: String = LoginFragment::class.java.simpleName
    }
}
