/*
 * Shows the about screen with a version line, a terms link that depends on the current community,
 * and a powered-by group. It also records an analytics screen view and event each time the view is
 * created. The terms text is rebuilt whenever the account view model's community stream emits.
 */
package com.ixretec.ixretec.ui.help

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.fragment.app.Fragment
import app.binding.AboutDialogBinding
import com.ixretec.ixretec.ui.main.AccountViewModel
import com.ixretec.ixretec.util.getFormattedText
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.firebase.analytics.FirebaseAnalytics
import dagger.hilt.android.AndroidEntryPoint
import app.ui2.setupToolbar
import app.ui2.show
import app.ui2.viewBinding
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class AboutFragment : Hilt_AboutFragment(R.layout.activity_about) {

    private val binding by viewBinding(AboutDialogBinding::bind)
    val accountViewModelDelegate: AccountViewModel by activityViewModels()

    @Inject
    lateinit var analytics: FirebaseAnalytics

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar(binding.appBar.toolbar)
        // The version is a fixed string formatted into R.string.version and is not read from
        // package metadata.
        binding.textViewVersion.text = getString(R.string.version, "4.6.9")

        // Converting the community flow to LiveData with the view lifecycle's context ties
        // collection to the view, so updates stop when the view is destroyed.
        accountViewModelDelegate.getCommunity().asLiveData(
            viewLifecycleOwner.lifecycleScope.coroutineContext
        ).observe(viewLifecycleOwner) {
            var termsUrl =
                it?.let { "https://" + getString(R.string.ixretec_url) + "/${it.id}/terms" }
                    ?: "https://" + getString(R.string.ixretec_url) + "/terms"

            termsUrl.apply {
                binding.terms.text = requireContext().getFormattedText(
                    R.string.terms_and_conditions,
                    termsUrl
                )

                // Without a LinkMovementMethod, link spans in the formatted terms text would show
                // but not respond to taps.
                binding.terms.movementMethod = LinkMovementMethod.getInstance()
            }
        }

        // Both analytics calls run once per onViewCreated, so recreating the view logs them again.
        analytics.setCurrentScreen(requireActivity(), "about", null)
        analytics.logEvent("view_about", null)
        binding.poweredByGroup.show()
    }
}
