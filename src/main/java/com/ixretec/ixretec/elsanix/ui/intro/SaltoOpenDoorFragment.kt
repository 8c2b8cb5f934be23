/*
 * Shows the first intro slide. When the view is created it sets up the toolbar, adds the skip
 * menu, makes the next button go to the permissions step and loads the walkthrough picture.
 * Skipping pops the back stack to `saltoHomeFragment`, the same as the permissions step does, so
 * either slide can end the walkthrough.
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
import app.binding.IntroSlideBinding
import app.ui2.setupToolbar
import app.ui2.viewBinding
import com.bumptech.glide.Glide
import com.chainelsbv.ixretec.geldersepoort.R

class SaltoOpenDoorFragment : Fragment(R.layout.fragment_salto_open_door) {

    val binding: IntroSlideBinding by viewBinding(IntroSlideBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.appbar.toolbar.run {
            setupToolbar(this)
        }
        addSkipMenu()
        bindNextButton()
        loadWalkthroughImage()
    }

    private fun loadWalkthroughImage() {
        // `Glide.with(this)` ties the load to this fragment's lifecycle, so the request is dropped
        // if the fragment goes away before the image arrives.
        Glide.with(this)
            .load(R.drawable.salto_walkthrough)
            .into(binding.imageOpenDoor)
    }

    private fun bindNextButton() {
        binding.buttonIntroNextSlide.setOnClickListener {
            // The action is defined on the open-door destination. Navigating with it from any
            // other current destination makes `navigate` throw `IllegalArgumentException`.
            findNavController()
                .navigate(SaltoIntroDirections.toEnablePermissions())
        }
    }

    private fun addSkipMenu() {
        // The provider is bound to `viewLifecycleOwner` so the skip item is removed with the view
        // and is not added twice when the user returns.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.menu_salto_skip_intro, menu)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                return when (menuItem.itemId) {
                    R.id.salto_skip_walk_trough -> {
                        this@SaltoOpenDoorFragment.findNavController()
                            .popBackStack(R.id.saltoHomeFragment, false)
                        true
                    }

                    else -> false
                }
            }
        }, viewLifecycleOwner)
    }
}
