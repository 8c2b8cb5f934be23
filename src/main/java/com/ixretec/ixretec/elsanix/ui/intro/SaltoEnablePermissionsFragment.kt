/*
 * Runs the permissions step of the intro walkthrough. When the view is created it sets up the
 * toolbar, registers the skip menu, fills the subtitle with the `app_name` string and wires the
 * two buttons. The back button goes up one step. The home button and the skip item both pop the
 * back stack down to `saltoHomeFragment`, which stays on the stack.
 */
package com.ixretec.ixretec.elsanix.ui.intro

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.binding.EnablePermissionsBinding
import app.ui2.setupToolbar
import app.ui2.viewBinding
import com.chainelsbv.ixretec.geldersepoort.R

class SaltoEnablePermissionsFragment : Fragment(R.layout.fragment_salto_enable_permissions) {

    val binding: EnablePermissionsBinding by viewBinding(EnablePermissionsBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.appbar.toolbar.run {
            setupToolbar(this)
        }
        addSkipMenu()
        binding.textSubtitleEnablePermissions.text = resources.getString(
            R.string.salto_subtitle_enable_permissions, resources.getString(
                com.karumi.dexter.R.string.app_name
            )
        )

        setupClickListeners()
    }

    private fun setupClickListeners() {
        binding.buttonOpenPreviousFragment.setOnClickListener {
            findNavController().navigateUp()
        }
        binding.buttonOpenHomeFragment.setOnClickListener {
            // With `false`, everything above `saltoHomeFragment` is removed but that destination
            // stays. If it is not on the back stack, the call returns false and nothing changes.
            findNavController().popBackStack(R.id.saltoHomeFragment, false)
        }
    }

    private fun addSkipMenu() {
        // Binding the provider to `viewLifecycleOwner` removes the skip item when the view is
        // destroyed. Without that, each return to this screen would add another provider.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.menu_salto_skip_intro, menu)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                return when (menuItem.itemId) {
                    R.id.salto_skip_walk_trough -> {
                        this@SaltoEnablePermissionsFragment.findNavController()
                            .popBackStack(R.id.saltoHomeFragment, false)
                        true
                    }

                    else -> false
                }
            }
        }, viewLifecycleOwner,)
    }
}
