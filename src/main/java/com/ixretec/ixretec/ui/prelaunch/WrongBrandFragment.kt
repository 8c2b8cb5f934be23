/*
 * Shows a notice naming the account's brand and offers a logout button. When the view is created,
 * it sets up the toolbar and fills the notice from the brand flow of the activity-scoped
 * AccountViewModel. Logout logs an analytics event, starts a background Google sign-out when Play
 * services are available, and then asks the view model to log out.
 */
package com.ixretec.ixretec.ui.prelaunch

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import app.ui2.setupToolbar
import app.ui2.viewBinding
import com.ixretec.ixretec.databinding.FragmentWrongBrandBinding
import com.ixretec.ixretec.ui.main.AccountViewModel
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class WrongBrandFragment : Hilt_WrongBrandFragment(R.layout.fragment_wrong_brand) {

    companion object

    private val binding by viewBinding(FragmentWrongBrandBinding::bind)

    /** Injected when the fragment attaches. */
    @Inject lateinit var analytics: FirebaseAnalytics

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(binding.appbar.toolbar)

        // Collection is tied to the view lifecycle, so it stops when the view is destroyed; a null
        // brand leaves the notice text unchanged.
        accountViewModel.getBrand().asLiveData(viewLifecycleOwner.lifecycleScope.coroutineContext).observe(viewLifecycleOwner) { brand ->
            brand?.let {
                binding.noticeText.text = getString(R.string.wrong_brand_notice, it.name)
            }
        }

        binding.logoutButton.setOnClickListener { viewV -> onLogoutClicked(viewV) }
    }

    private fun onLogoutClicked(v: View) {
        analytics.logEvent("logout", null)

        // Google sign-out is only possible when Play services are available
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(requireContext()).let { result ->
            if (result == ConnectionResult.SUCCESS) {
                // The sign-out coroutine runs on the IO dispatcher in the view's lifecycle scope
                // and is cancelled if the view goes away first; the view-model logout below does
                // not wait for it.
                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                    Identity.getSignInClient(requireContext()).signOut().await()
                }
            }
        }

        accountViewModel.logout(getString(R.string.account_type), getString(R.string.authentication_TOKEN))
    }

    /**
     * Scoped to the hosting activity, so this is the same instance that any fragment of that
     * activity gets through activityViewModels.
     */
    private val accountViewModel: AccountViewModel by activityViewModels()

}
