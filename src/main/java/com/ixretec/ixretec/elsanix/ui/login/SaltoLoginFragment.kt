/*
 * Runs a device registration screen that logs the user in through an OpenID authorization activity
 * and reflects the view model's progress in the UI. On view creation it observes the view model's
 * login flag and registration state, then launches authorization unless the user is already logged
 * in. The activity result goes to the view model, and a true login flag asks it to register the
 * device. Each registration state sets the status text and toggles progress, icon and buttons.
 * Registered navigates onward after a delay, and both outcomes log an analytics event.
 */
package com.ixretec.ixretec.elsanix.ui.login

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.setupWithNavController
import app.binding.SaltoRegistrationBinding
import com.ixretec.ixretec.util.delayOnLifecycle
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.firebase.analytics.FirebaseAnalytics
import dagger.hilt.android.AndroidEntryPoint
import app.ui2.hide
import app.ui2.show
import app.ui2.viewBinding
import javax.inject.Inject
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationResponse

@AndroidEntryPoint(Fragment::class)
class SaltoLoginFragment : Hilt_SaltoLoginFragment(R.layout.salto_fragment_login) {
    val binding by viewBinding(SaltoRegistrationBinding::bind)
    /**
     * Scoped to this fragment, so its state survives configuration changes but not leaving the
     * screen.
     */
    val viewModel by viewModels<SaltoLoginViewModel>()

    @Inject
    lateinit var analytics: FirebaseAnalytics

    /**
     * Registered as a property initializer because AndroidX only allows registerForActivityResult
     * before the fragment is started. Any result code other than RESULT_OK is shown as an error.
     */
    private val loginLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                // Both are read from the same result intent; AppAuth fills at most one of them,
                // and the view model decides which outcome applies.
                val authResponse = AuthorizationResponse.fromIntent(it.data!!)
                val authException = AuthorizationException.fromIntent(it.data!!)
                viewModel.onAuthResponse(authResponse, authException)
            } else {
                viewModel.state.value = RegistrationState.RegistrationError
            }
        }

    private fun startAuthorization() {
        // Reads the current value synchronously. When already logged in, nothing is launched,
        // because the isLoggedIn observer drives registration instead.
        val isRegistered = viewModel.isLoggedIn.value
        if (!isRegistered) {
            // Set before launching so the spinner shows and the buttons are hidden while the
            // authorization activity is open, leaving no retry button to tap twice.
            viewModel.state.value = RegistrationState.Registering
            loginLauncher.launch(viewModel.authorizationIntent)
        }
    }

    private fun onBackClicked() {
        findNavController().navigateUp()
    }

    private fun observeViewModel() {
        // registerDevice is asked on every true emission, including the current value replayed to
        // a new observer after the view is recreated; it starts no second registration.
        viewModel.isLoggedIn.asLiveData().observe(viewLifecycleOwner) {
            if (it) viewModel.registerDevice()
        }
        viewModel.state.asLiveData().observe(viewLifecycleOwner) {
            // This when is an expression with no else, so any new RegistrationState subtype must
            // be added here before the file compiles.
            val status = when (it) {
                RegistrationState.Registering -> resources.getString(R.string.registering_device)
                RegistrationState.DownloadingKey -> resources.getString(R.string.salto_downloading_key)
                RegistrationState.RegistrationError -> resources.getString(R.string.salto_error_registering_device)
                is RegistrationState.Registered -> resources.getString(R.string.salto_device_registered)
            }
            binding.deviceRegistrationInfo.text = status
            when (it) {
                is RegistrationState.Registered -> {
                    binding.registrationProgress.hide()
                    binding.buttonsGroup.hide()
                    binding.registrationStateIcon.show()
                    binding.registrationStateIcon.setImageResource(R.drawable.sc_check_circle_green)
                    // Keeps the green check visible for 2000 ms before leaving the screen.
                    delayOnLifecycle(2000L) {
                        findNavController().navigate(
                            SaltoLoginFragmentDirections.actionAfterRegistration("elsanix_register")
                        )
                    }
                    analytics.logEvent(
                        "elsanix_register_device",
                        bundleOf(
                            "success" to true
                        )
                    )
                }

                is RegistrationState.Registering,
                is RegistrationState.DownloadingKey -> {
                    binding.registrationProgress.show()
                    binding.registrationStateIcon.hide()
                    binding.buttonsGroup.hide()
                }

                is RegistrationState.RegistrationError -> {
                    binding.registrationProgress.hide()
                    binding.registrationStateIcon.show()
                    binding.registrationStateIcon.setImageResource(R.drawable.sc_exclamation)
                    // The buttons group holds the retry and back buttons and is shown only in the
                    // error state.
                    binding.buttonsGroup.show()
                    analytics.logEvent(
                        "elsanix_register_device",
                        bundleOf(
                            "success" to false
                        )
                    )
                }
            }
        }
    }

    private fun setupClickListeners() {
        binding.goBackButton.setOnClickListener { onBackClicked() }
        // Retrying goes through the same login check, so it launches nothing once the user is
        // logged in.
        binding.tryAgainButton.setOnClickListener { startAuthorization() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.appBar.toolbar.setupWithNavController(findNavController())
        // Called after setupWithNavController, which installs its own navigation icon, so this
        // replaces it with the close icon.
        binding.appBar.toolbar.setNavigationIcon(R.drawable.sc_x)
        // Observers are attached before startAuthorization, so the Registering state it sets is
        // rendered.
        observeViewModel()
        startAuthorization()
        setupClickListeners()
    }
}
