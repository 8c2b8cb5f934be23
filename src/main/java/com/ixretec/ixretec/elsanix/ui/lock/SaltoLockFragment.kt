/*
 * Drives a lock-opening screen: it checks the location and Bluetooth permissions, asks the view
 * model to open the lock, and renders each LockState the view model emits. Permission results come
 * back through two launchers, and both call checkPermissionsAndScan again, so the checks run as a
 * chain until everything is granted or one is denied. A KeyExpired state navigates to another
 * screen. When the user comes back, a saved-state result on this fragment's back-stack entry
 * decides whether to scan again or leave. The state observer and the result listener are attached
 * in onViewCreated before the first scan starts.
 */
package com.ixretec.ixretec.elsanix.ui.lock

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AnimationUtils
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.setupWithNavController
import app.binding.SaltoFragmentUnlockBinding
import com.ixretec.ixretec.util.resolveThemeAttribute
import com.ixretec.ixretec.util.delayOnLifecycle
import com.ixretec.ixretec.util.resolveThemeColor
import com.ixretec.ixretec.util.startAnimationThen
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.android.material.transition.platform.MaterialContainerTransform
import com.google.firebase.analytics.FirebaseAnalytics
import app.ui2.hide
import app.ui2.show
import app.ui2.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Hilt generates Hilt_SaltoLockFragment as a subclass of SaltoBaseFragment, and that generated
 * class performs the field injection of analytics.
 */
@AndroidEntryPoint(SaltoBaseFragment::class)
class SaltoLockFragment : Hilt_SaltoLockFragment(R.layout.salto_fragment_unlock) {
    private val binding by viewBinding(SaltoFragmentUnlockBinding::bind)
    private val viewModel: SaltoLockViewModel by viewModels()

    /**
     * Used only in the Failure and Opened branches, to log the outcome of an open attempt.
     */
    @Inject
    lateinit var analytics: FirebaseAnalytics

    /**
     * BLUETOOTH_SCAN and BLUETOOTH_CONNECT are runtime permissions only from API 31 (S), so older
     * devices report true without asking.
     */
    private fun hasBluetoothPermissions(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.BLUETOOTH_SCAN) ==
                    PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.BLUETOOTH_CONNECT) ==
                    PackageManager.PERMISSION_GRANTED
        } else {
            true
        }
    }

    /**
     * Checks run in a fixed order, location first and Bluetooth second. For example, with location
     * missing, the location launcher fires; once it is granted, its callback re-enters here,
     * location passes, and the Bluetooth request is launched; once that is granted, openLock runs.
     */
    private fun checkPermissionsAndScan() {
        // Check location permission first
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // The return stops openLock from running before the user has answered. Re-entry
            // happens only through the launcher callback.
            locationPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
            return
        }

        // Check Bluetooth permissions
        if (!hasBluetoothPermissions()) {
            bluetoothPermissionLauncher.launch(
                arrayOf(
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT
                )
            )
            return
        }

        // All permissions granted
        viewModel.openLock()
    }

    /**
     * Registered in a property initializer, so registration happens while the fragment is
     * constructed, which the Activity Result API requires. The scan is retried only if every
     * requested permission in the result map was granted; otherwise the view model is given an
     * error message to show.
     */
    private val bluetoothPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        val allGranted = permissions.all { it.value }
        if (allGranted) {
            checkPermissionsAndScan()
        } else {
            viewModel.showError(R.string.salto_error_bluetooth_permissions)
        }
    }

    /**
     * A single-permission launcher for ACCESS_FINE_LOCATION. A grant moves the chain on to the
     * Bluetooth check, and a denial reports the location error through the view model.
     */
    private val locationPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            checkPermissionsAndScan()
        } else {
            viewModel.showError(R.string.salto_error_location_permissions)
        }
    }

    // Retries once a returning screen reports a reactivated device, otherwise leaves this screen.
    private fun registerBackStackResultListener() {
        val navController = findNavController()
        // This is the entry of this fragment itself, not the current top of the stack. Its
        // lifecycle reaches ON_RESUME again when a screen pushed above it, such as the key-expired
        // screen, is popped.
        val backStackEntry = navController.getBackStackEntry(R.id.saltoLockFragment)
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME &&
                backStackEntry.savedStateHandle.contains("salto.reactivated_device")
            ) {
                // Removing the key consumes the result, so a later resume without a new result
                // does nothing.
                val reactivated = backStackEntry.savedStateHandle.remove<Boolean>(
                    "salto.reactivated_device",
                )
                // Only an explicit true triggers a new scan. A false or null value pops this
                // screen.
                if (reactivated == true) checkPermissionsAndScan() else navController.popBackStack()
            }
        }
        backStackEntry.lifecycle.addObserver(observer)
        // The back-stack entry can outlive this fragment's view, so the observer is removed on
        // view destruction. Without this, a recreated view would add a second observer and act on
        // the same result twice.
        viewLifecycleOwner.lifecycle.addObserver(
            LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) {
                    backStackEntry.lifecycle.removeObserver(observer)
                }
            },
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set in onCreate so the transition exists before the enter transition runs. The container
        // is filled with the theme's surface colour and has no scrim.
        sharedElementEnterTransition = MaterialContainerTransform().apply {
            scrimColor = Color.TRANSPARENT
            setContainerColor(requireContext().resolveThemeColor(R.attr.colorSurface))
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // The toolbar's back navigation follows the nav graph, with its icon replaced by a close
        // glyph.
        binding.toolbar.setupWithNavController(findNavController())
        binding.toolbar.setNavigationIcon(R.drawable.sc_x)
        observeLockState()
        registerBackStackResultListener()
        checkPermissionsAndScan()
        setupClickListeners()
        // A second listener, on the key "reactivated_device" of the current entry. It reacts only
        // to true, and a false value is ignored here, unlike the listener above, which pops.
        findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<Boolean>("reactivated_device")?.observe(
            viewLifecycleOwner,
        ) { reactivated ->
            if (reactivated) {
                checkPermissionsAndScan()
            }
        }
    }

    private fun setupClickListeners() {
        binding.backButton.setOnClickListener { findNavController().popBackStack() }
        binding.retryButton.setOnClickListener {
            // Resets the background, which is set to the negative colour after a failure
            // animation, before the scan restarts.
            binding.root.setBackgroundColor(requireContext().resolveThemeAttribute(R.attr.colorSurface))
            checkPermissionsAndScan() // Retry by checking permissions first
        }
    }

    private fun observeLockState() {
        // Loaded once per call and shared by the Failure and Opened branches, with a duration of
        // 700 ms.
        val animation = AnimationUtils.loadAnimation(requireContext(), R.anim.circle_animation_explosion).apply {
            duration = 700
            interpolator = AccelerateDecelerateInterpolator()
        }
        // The flow is turned into LiveData bound to the view lifecycle, so updates stop when the
        // view is destroyed.
        viewModel.getState().asLiveData().observe(viewLifecycleOwner) { state ->
            binding.statusTitle.text =
                when (state) {
                    LockState.Connecting -> resources.getString(R.string.searching_for_locks)
                    LockState.Locking -> resources.getString(R.string.unlocking)
                    LockState.Cancelled -> resources.getString(R.string.lock_found)
                    LockState.KeyExpired -> getString(R.string.reactivating_device)
                    LockState.Opened -> resources.getString(R.string.unlocked)
                    LockState.Idle -> ""
                    is LockState.Failure -> resources.getString(R.string.error_occurred)
                }
            binding.unlockingState.text =
                when (state) {
                    LockState.Connecting, LockState.Locking -> resources.getString(R.string.should_take_only_a_moment)
                    LockState.Cancelled, LockState.Opened -> ""
                    LockState.Idle -> resources.getString(R.string.waiting_for_user)
                    is LockState.Failure -> getString(state.errorMessage)
                    LockState.KeyExpired -> ""
                }
            // Visual changes per state. Idle leaves every view untouched.
            when (state) {
                LockState.Idle -> {}
                // Restores neutral tints and primary text colours. This undoes the styling a
                // previous Failure applied when the user retries.
                LockState.Connecting -> {
                    binding.progressBarRegistrationSalto.show()
                    binding.iconSaltoLock.hide()
                    binding.buttonsGroup.hide()
                    binding.iconBackground.background
                        .setTint(
                            requireContext().resolveThemeAttribute(
                                R.attr.colorNeutralLight,
                            ),
                        )
                    binding.statusTitle
                        .setTextColor(
                            requireContext().resolveThemeAttribute(
                                android.R.attr.textColorPrimary,
                            ),
                        )
                    binding.unlockingState
                        .setTextColor(
                            requireContext().resolveThemeAttribute(
                                android.R.attr.textColorPrimary,
                            ),
                        )
                    binding.toolbar.setNavigationIconTint(
                        requireContext().resolveThemeAttribute(
                            android.R.attr.textColorPrimary,
                        ),
                    )
                }
                // Cancelled and Locking only show progress. They keep whatever colours the
                // Connecting branch set.
                LockState.Cancelled, LockState.Locking -> {
                    binding.progressBarRegistrationSalto.show()
                    binding.iconSaltoLock.hide()
                    binding.buttonsGroup.hide()
                }
                is LockState.Failure -> {
                    // Logs the open_lock event with success false each time a Failure state is
                    // rendered.
                    analytics.logEvent("elsanix_open_lock", bundleOf("success" to false))
                    binding.progressBarRegistrationSalto.hide()
                    binding.statusTitle.setTextColor(requireContext().resolveThemeAttribute(R.attr.colorSurface))
                    binding.iconBackground.background.setTint(requireContext().resolveThemeAttribute(R.attr.colorSurface))
                    binding.unlockingState.setTextColor(requireContext().resolveThemeAttribute(R.attr.colorSurface))
                    binding.unlockingState.show()
                    binding.iconSaltoLock.setImageResource(R.drawable.ic_error_circle)
                    binding.iconSaltoLock.show()
                    binding.buttonsGroup.show()
                    // The colour change of the toolbar icon, the background and the icon backdrop
                    // happens in the callback given to startAnimationThen, after the negative
                    // animation.
                    binding.animationNegative.startAnimationThen(animation) {
                        binding.toolbar.setNavigationIconTint(
                            requireContext().resolveThemeAttribute(R.attr.colorOnPrimary),
                        )
                        binding.root.setBackgroundColor(requireContext().resolveThemeAttribute(R.attr.colorNegative))
                        binding.iconBackground.show()
                    }
                }
                LockState.Opened -> {
                    // Logs success true, mirroring the Failure branch.
                    analytics.logEvent("elsanix_open_lock", bundleOf("success" to true))
                    binding.progressBarRegistrationSalto.hide()
                    binding.unlockingState.hide()
                    binding.iconSaltoLock.show()
                    binding.statusTitle.setTextColor(requireContext().resolveThemeAttribute(R.attr.colorSurface))
                    binding.iconBackground.background.setTint(requireContext().resolveThemeAttribute(R.attr.colorSurface))
                    binding.iconSaltoLock.setImageResource(R.drawable.ic_salto_lock)
                    binding.iconSaltoLock.setColorFilter(requireContext().resolveThemeAttribute(R.attr.colorPositive))
                    binding.animationPositive.startAnimationThen(animation) {
                        binding.toolbar.setNavigationIconTint(
                            requireContext().resolveThemeAttribute(R.attr.colorOnPrimary),
                        )
                        binding.root.setBackgroundColor(requireContext().resolveThemeAttribute(R.attr.colorPositive))
                        binding.iconBackground.show()
                    }
                    // The retry and back buttons are hidden because this screen closes on its own.
                    binding.buttonsGroup.hide()
                    // Pops this screen 5,700 ms after the Opened state is rendered, using
                    // delayOnLifecycle.
                    delayOnLifecycle(5_700) {
                        findNavController().popBackStack()
                    }
                }
                LockState.KeyExpired -> {
                    // The result of the reactivation screen is handled by
                    // registerBackStackResultListener when this entry resumes.
                    findNavController().navigate(
                        SaltoLockFragmentDirections.toKeyExpired(),
                    )
                }
            }
        }
    }

    companion object
}
