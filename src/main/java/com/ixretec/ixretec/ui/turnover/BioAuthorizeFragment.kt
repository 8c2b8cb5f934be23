package com.ixretec.ixretec.ui.turnover

import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.format.DateUtils
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Observer
import binding.ActivityServiceFragmentBinding
import app.di.AppExecutors
import app.ui2.viewBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.ixretec.ixretec.api.model.VerifyResult
import com.ixretec.ixretec.mvp.Resource
import com.ixretec.ixretec.mvp.ResourceObserver
import com.ixretec.ixretec.ui.common.ServiceAuthenticationViewModel
import com.ixretec.ixretec.util.HtmlUtils
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.analytics.FirebaseAnalytics
import form.form
import javax.inject.Inject
import androidx.hilt.navigation.HiltViewModelFactory
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.NavigationUI

@dagger.hilt.android.AndroidEntryPoint(androidx.fragment.app.Fragment::class)
class BioAuthorizeFragment: Hilt_BioAuthorizeFragment(R.layout.activity_service_fragment) {

    /** Use for biometric prompt callbacks */
    @Inject
    lateinit var appExecutors: AppExecutors

    @Inject
    lateinit var analytics: FirebaseAnalytics

    /**
     * Lazy because the nav controller is only reachable once the fragment is attached.
     * getBackStackEntry throws if nav_turnover is not on the back stack.
     */
    private val backStackEntry by lazy { findNavController()
        .getBackStackEntry(R.id.nav_turnover) }

    /**
     * Scoped to the nav_turnover back stack entry, so this view model is shared with the other
     * destinations of that graph and lives until the graph is popped.
     */
    private val turnoverViewModel: TurnoverListViewmodel by createViewModelLazy(
        TurnoverListViewmodel::class,
        { backStackEntry.viewModelStore },
        factoryProducer = { HiltViewModelFactory(requireActivity(), backStackEntry) })

    /**
     * Activity-scoped, so the authentication state outlives this fragment.
     */
    private val authViewModel: ServiceAuthenticationViewModel by activityViewModels()

    private val binding: ActivityServiceFragmentBinding by viewBinding(ActivityServiceFragmentBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The prompt callbacks are connected on every creation, but only a fresh creation starts
        // the prompt, so a recreated fragment with saved state does not show a second one.
        promptBiometric(start = savedInstanceState == null)
        // TODO - When is the flow cancelled?
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        NavigationUI.setupWithNavController(binding.collapsingToolbar, binding.companyToolbar, findNavController())

        // This ensures that when the service has been loaded, we update the UI to reflect this
        turnoverViewModel.requestInitialLoad(null)

        turnoverViewModel.serviceResource.observe(viewLifecycleOwner, Observer { res ->
            if (res != null) {
                val data = res.data
                if (data != null) {
                    val name = data.name

                    (activity as AppCompatActivity).supportActionBar?.title = HtmlUtils.fromHtmlWithBullets(name)
                    binding.collapsingToolbar.title = HtmlUtils.fromHtmlWithBullets(name)

                    // With no cover the model is null and the placeholder stays in place.
                    Glide.with(requireContext())
                        .load(data.cover?.resizedUrlLargeOrOriginal)
                        .centerCrop()
                        .placeholder(R.drawable.service_placeholder)
                        .listener(LogoLoadListener(this))
                        .into(binding.image)
                }
            }
        })
    }

    private fun promptBiometric(start: Boolean){
        // The prompt callbacks run on the main thread: they open the credentials dialog.
        val executor = appExecutors.mainThread()
        val biometricPrompt = BiometricPrompt(this, executor,
            object : BiometricPrompt.AuthenticationCallback() {
                /** Called on an unrecoverable error, we fall back to the credentials dialog */
                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                    super.onAuthenticationError(errorCode, errString)
                    // Every error code, including the user cancelling the prompt, leads to the
                    // credentials dialog.
                    onBiometricError(this@BioAuthorizeFragment)
                }
                /** Called when the attempt to authenticate failed, it is possible to try again */
                override fun onAuthenticationFailed() {
                    // The prompt stays open for another attempt, so nothing else happens here.
                    super.onAuthenticationFailed()
                }
                /** Called when the authentication has *finally* succeeded, we want to close out */
                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    super.onAuthenticationSucceeded(result)
                    onBiometricSuccess(this@BioAuthorizeFragment)
                }
            })

        val promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(getString(R.string.biometric_prompt_title))
            .setDescription(getString(R.string.biometric_prompt_description))
            .setDeviceCredentialAllowed(true)
            .build()

        if (start) {
            biometricPrompt.authenticate(promptInfo)
        }
    }

    private fun showCredentialsDialog() {
        val dialog = MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.biometric_prompt_title)
            .setMessage(R.string.biometric_prompt_description)
            .setView(R.layout.dialog_verify_credentials)
            .setOnCancelListener { onCredentialsDialogDismissed(this, it) }
            .setPositiveButton(R.string.login_login, null)
            .create()
        dialog.show()
        // The click listener is set after show() because getButton() returns null before then.
        // Passing null to setPositiveButton and attaching the handler here keeps the dialog open
        // when validation fails or the credentials are rejected.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
            onCredentialsSubmitted(dialog, this, it)
        }
    }

    /**
     * Handles the result of the credentials check
     */
    private class AuthResultCallback constructor(private val fragment: BioAuthorizeFragment,
                                                 private val dialog: AlertDialog,
                                                 private val passwordLayout: TextInputLayout,
                                                 private val emailLayout: TextInputLayout) : ResourceObserver<Resource<VerifyResult>>() {
        override fun onError(resource: Resource<VerifyResult>?) {
            // Both the resource and its error are assumed non-null here.
            val err = resource!!.error!!
            val errorBody = err.errorBody

            // A missing error body falls through to the generic short snackbar.
            when(errorBody?.error){
                "emptyF" -> {
                    passwordLayout.error = fragment.getString(R.string.login_fail)
                }
                "rate_limit" -> {
                    val current = System.currentTimeMillis()
                    // The message is read as a delay in milliseconds and added to the current
                    // time. For example, "30000" puts endTime 30 seconds after current.
                    val delay = errorBody!!.message.toLong()
                    val endTime = current + delay
                    Snackbar.make(emailLayout, fragment.getString(R.string.login_error_ratelimit,
                        DateUtils.getRelativeTimeSpanString(endTime, current, 0)), Snackbar.LENGTH_LONG).show()
                }
                else -> {
                    Snackbar.make(emailLayout, R.string.login_error, Snackbar.LENGTH_SHORT).show()
                }
            }
        }

        override fun onLoading(resource: Resource<VerifyResult>?) {
        }

        override fun onSuccess(resource: Resource<VerifyResult>?) {
            val b = resource!!.data!!
            // A false result means the credentials were rejected, so the dialog stays open for a
            // retry.
            if (b.result) {
                onBiometricSuccess(fragment)
                dialog.dismiss()
            } else {
                passwordLayout.error = fragment.getString(R.string.login_fail)
            }
        }

    }

    /**
     * Callbacks of the biometric prompt and the credentials dialog
     */
    private companion object {

        /** Biometric prompt failed, ask for the credentials instead */
        private fun onBiometricError(fragment: BioAuthorizeFragment) {
            fragment.showCredentialsDialog()
        }

        /** Biometric login succeeded, we need to finish */
        private fun onBiometricSuccess(fragment: BioAuthorizeFragment) {
            fragment.finishAuthorization()
        }

        /** Credentials dialog cancelled, finish */
        private fun onCredentialsDialogDismissed(fragment: BioAuthorizeFragment, di: DialogInterface) {
            fragment.finishAfterCancel()
        }

        /** User is attempting a login */
        private fun onCredentialsSubmitted(dialog: AlertDialog, fragment: BioAuthorizeFragment, v: View) {
            // TODO - I don't want to cast these views, fix?
            val emailInput = dialog.findViewById<TextInputLayout>(R.id.email_input)!!
            val email = emailInput.editText!!.text.toString()

            val passwordInput = dialog.findViewById<TextInputLayout>(R.id.password_input)!!
            val password = passwordInput.editText!!.text.toString()

            // Both fields are validated together, and a request is only sent when all the rules
            // pass.
            val result = fragment.form {
                inputLayout(emailInput) {
                    isNotEmpty()
                        .description(R.string.error_required_field)
                    isEmail()
                        .description(R.string.error_invalid_mail)
                }

                inputLayout(passwordInput) {
                    isNotEmpty()
                        .description(R.string.error_required_field)
                }

            }.validate()

            // validate() has shown the errors of the fields that failed
            if(result.success()) {
                // pass the password along
                fragment.authViewModel.verifyCredentials(email,password).observe(fragment, AuthResultCallback(fragment, dialog, passwordInput, emailInput))
            }


        }
    }

    private fun finishAfterCancel() {
        analytics.logEvent("biometric_authorize_error", null)
        // Cancelling finishes the whole activity instead of only leaving this screen.
        requireActivity().finish()
    }

    private fun finishAuthorization() {
        analytics.logEvent("biometric_authorize_success", null)
        // With inclusive false, turnoverHomeFragment stays on the stack and everything above it,
        // including this fragment, is removed. Only once the new time is stored: the home screen
        // reads the state again when it shows and would ask again for a state still unauthenticated.
        authViewModel.authenticate().observe(this) { state ->
            if (state == ServiceAuthenticationViewModel.AuthenticationState.AUTHENTICATED) {
                val navController = findNavController()
                navController.popBackStack(R.id.turnoverHomeFragment, false)
                // A push about a report opens it over the home, and its deep link hands the home the
                // report's id too; coming here closed that sheet, so it opens again now it is unlocked.
                navController.currentBackStackEntry?.arguments?.getString("reportId")?.let { reportId ->
                    navController.navigate(TurnoverHomeFragmentDirections.toTurnoverReportBottomSheetDialog(reportId, "push_notification"))
                }
            }
        }
    }

    private class LogoLoadListener constructor(private val fragment: BioAuthorizeFragment) : RequestListener<Drawable> {

        override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?,
                                     dataSource: DataSource, isFirstResource: Boolean): Boolean {
            // Start the postponed enter transition
            fragment.activity?.supportStartPostponedEnterTransition()
            // Returning false lets Glide still put the drawable into the target. Both paths start
            // the postponed transition, so it never stays postponed.
            return false
        }

        override fun onLoadFailed(e: GlideException?, model: Any?,
                                  target: Target<Drawable>, isFirstResource: Boolean): Boolean {
            // Start the postponed enter transition
            fragment.activity?.supportStartPostponedEnterTransition()
            // Returning false lets Glide show its placeholder or error drawable.
            return false
        }
    }
}
