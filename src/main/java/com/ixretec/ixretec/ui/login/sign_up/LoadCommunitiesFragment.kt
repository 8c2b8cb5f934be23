/*
 * Acts as a loading screen that picks the next sign-up step: it selects the app's brand on the
 * shared sign-up view model, then waits for hasCommunities. Success with true, or an error, goes
 * to the sign-up form. Success with false or null data goes to the no-communities screen, which is
 * given the app name. Any other status leaves the loader showing.
 */
package com.ixretec.ixretec.ui.login.sign_up

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import com.ixretec.ixretec.mvp.Resource
import com.chainelsbv.ixretec.geldersepoort.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(Fragment::class)
class LoadCommunitiesFragment : Hilt_LoadCommunitiesFragment(R.layout.fragment_loader) {
    /**
     * Scoped to login_nav_graph, so this is the same instance the other sign-up screens use.
     */
    private val viewModel by navGraphViewModels<SignUpViewModel>(R.id.login_nav_graph) { defaultViewModelProviderFactory }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Called before observing, on every view creation.
        viewModel.selectBrand(getString(R.string.brand))
        viewModel.hasCommunities.observe(getViewLifecycleOwner(), Observer { result: Resource<Boolean> ->
            if (result.status == Resource.Status.SUCCESS) {
                // Comparing with Boolean.TRUE treats a null result as false.
                if (java.lang.Boolean.TRUE == result.data) {
                    findNavController().navigate(
                        SignupFormDirections.toSignupForm()
                    )
                } else {
                    findNavController().navigate(SignupFormDirections.toNoCommunities(getString(R.string.app_name)))
                }
            } else if (result.status == Resource.Status.ERROR) {
                // An error still lets the user reach the form instead of stopping here.
                findNavController().navigate(
                    SignupFormDirections.toSignupForm()
                )
            }
        })
    }
}
