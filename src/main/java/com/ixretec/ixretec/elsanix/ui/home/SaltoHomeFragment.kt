/*
 * The fragment leaves all state to SaltoHomeViewModel and only reflects it. The hasDigitalKey flow
 * switches between the lock group and the setup slides with the login button, and serviceName sets
 * the toolbar title. The login button, the lock and the introduction menu item navigate through
 * SaltoHomeNavigation. Sign-out is a round trip: the view model builds the end-session intent,
 * logoutLauncher opens it, and the result goes back to the view model. The launcher is registered
 * as a field initializer, so it exists before the fragment starts, as the activity-result API
 * requires.
 */
package com.ixretec.ixretec.elsanix.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.MenuProvider
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.binding.SaltoLockSettingsBinding
import app.binding.SettingDeviceBinding
import app.ui2.setupToolbar
import app.ui2.viewBinding
import com.chainelsbv.ixretec.geldersepoort.R
import com.ixretec.ixretec.elsanix.ui.login.SettingStep
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import net.openid.appauth.AuthorizationException
import net.openid.appauth.EndSessionResponse

/**
 * The door-access home of the SALTO service. Without a digital key it shows the steps of setting
 * up this phone and the log-in button; with one, the lock that opens a door. Its menu shows the
 * introduction again and signs out of ElsaNix.
 */
@AndroidEntryPoint(Fragment::class)
class SaltoHomeFragment : Hilt_SaltoHomeFragment(R.layout.fragment_salto_home) {

    private val binding by viewBinding(SaltoLockSettingsBinding::bind)
    /**
     * The view model is scoped to this fragment, so its state survives view recreation but not the
     * fragment itself.
     */
    private val viewModel: SaltoHomeViewModel by viewModels()

    /**
     * The answer of the identity server's end-session page; the view model signs out whatever it
     * holds.
     */
    private val logoutLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // If the page returns without data, both arguments are null.
            val data = it.data
            viewModel.onEndSessionResponse(
                data?.let { intent -> EndSessionResponse.fromIntent(intent) },
                data?.let { intent -> AuthorizationException.fromIntent(intent) }
            )
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(binding.appbar.toolbar)
        // The menu provider is tied to viewLifecycleOwner, so it is removed when the view is
        // destroyed, and a recreated view does not add its items twice.
        addMenu()
        binding.viewPagerSettingSaltoDevice.adapter = SettingStepAdapter(viewModel.settingSteps)
        binding.slidesIndicator.setViewPager(binding.viewPagerSettingSaltoDevice)
        binding.login.setOnClickListener {
            findNavController().navigate(SaltoHomeNavigation.getLoginDirections())
        }
        binding.lockButtonContainer.setOnClickListener {
            findNavController().navigate(SaltoHomeNavigation.getLockDirections())
        }
        // An empty name keeps whatever title the toolbar already has.
        viewModel.serviceName.observe(viewLifecycleOwner) { name ->
            if (name.isNotEmpty()) binding.appbar.toolbar.title = name
        }
        // The lock group and the setup views are shown exclusively. For example, when hasKey is
        // true, the lock group is visible and the pager, the indicator and the login button are
        // hidden; when it is false, the reverse holds.
        viewModel.hasDigitalKey.asLiveData().observe(viewLifecycleOwner) { hasKey ->
            binding.saltoLockGroupContainer.isVisible = hasKey
            binding.viewPagerSettingSaltoDevice.isVisible = !hasKey
            binding.slidesIndicator.isVisible = !hasKey
            binding.login.isVisible = !hasKey
        }
        // This runs on every view creation, after the observers are set up, including when the
        // user comes back from the back stack.
        viewModel.registerUserId()
    }

    private fun addMenu() {
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.menu_salto_home, menu)
            }

            // Returning true marks the item as handled; any other item returns false, so other
            // menu handlers can take it.
            override fun onMenuItemSelected(menuItem: MenuItem): Boolean = when (menuItem.itemId) {
                R.id.salto_introduction -> {
                    findNavController().navigate(SaltoHomeNavigation.getOriginDirections("elsanix_home"))
                    true
                }
                R.id.salto_logout -> {
                    logout()
                    true
                }
                else -> false
            }
        }, viewLifecycleOwner)
    }

    /**
     * Opens the identity server's end-session page; without an id token there is no session to end.
     */
    private fun logout() {
        // The launch is scoped to the view, so leaving the screen cancels the pending request; a
        // null intent launches nothing.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.getLogoutIntent()?.let { logoutLauncher.launch(it) }
        }
    }

    /** The slides of [SettingStep]s. */
    private class SettingStepAdapter(private val steps: List<SettingStep>) :
        RecyclerView.Adapter<SettingStepAdapter.Holder>() {

        class Holder(val binding: SettingDeviceBinding) : RecyclerView.ViewHolder(binding.root)

        /**
         * The view is inflated with attachToRoot set to false because RecyclerView attaches item
         * views itself.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(
            SettingDeviceBinding.bind(
                LayoutInflater.from(parent.context).inflate(R.layout.fragment_setting_salto_device, parent, false)
            )
        )

        override fun getItemCount() = steps.size

        /**
         * Resource ids are passed rather than resolved values, so images and texts follow the
         * current configuration.
         */
        override fun onBindViewHolder(holder: Holder, position: Int) {
            val step = steps[position]
            holder.binding.settingImage.setImageResource(step.image)
            holder.binding.title.setText(step.title)
            holder.binding.subtitle.setText(step.subtitle)
        }
    }
}
