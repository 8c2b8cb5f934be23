/*
 * Shows the ban terms as HTML with tappable links and lets the user accept them. The terms text
 * and the accept button's enabled state come from a view model shared across the storeban nav
 * graph. Tapping accept observes the accept request and shows the progress bar while it is
 * loading. The view binding exists only between onCreateView and onDestroyView.
 */
package com.ixretec.ixretec.ui.storeban

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import app.binding.StorebanFragmentTermsBinding
import app.ui2.hide
import app.ui2.show
import dagger.hilt.android.AndroidEntryPoint
import com.ixretec.ixretec.mvp.Resource
import com.ixretec.ixretec.util.fromHtmlWithBullets
import com.chainelsbv.ixretec.geldersepoort.R

@AndroidEntryPoint(BaseFragment::class)
class StorebanTermsFragment : Hilt_StorebanTermsFragment() {
    private val navArgs by navArgs<ViewStorebanFragmentArgs>()
    private var _binding: StorebanFragmentTermsBinding? = null
    /**
     * This throws if it is read outside the onCreateView to onDestroyView window, while _binding
     * is null.
     */
    private val binding get() = _binding!!
    // Shared with the other screens of the storeban nav graph, created by this fragment's factory
    private val viewModel: StorebanListViewModel by navGraphViewModels(R.id.nav_storeban) {
        defaultViewModelProviderFactory
    }

    private fun onAcceptClicked() {
        // Each tap observes a new stream from acceptTerms, tied to the view lifecycle. Any status
        // other than LOADING, whether success or error, hides the progress bar.
        viewModel.acceptTerms().asLiveData(viewLifecycleOwner.lifecycleScope.coroutineContext).observe(viewLifecycleOwner) {
            when(it.status) {
                Resource.Status.LOADING -> binding.progressBar.show()
                else -> binding.progressBar.hide()
            }
        }

    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = StorebanFragmentTermsBinding.inflate(inflater, container, false)

        return binding.root
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without this, links inside the HTML terms would not respond to taps.
        binding.terms.movementMethod = LinkMovementMethod.getInstance()

        viewModel.banTerms.observe(viewLifecycleOwner) {
            // A null value leaves the previously shown terms text unchanged.
            if (it != null)
                binding.terms.text = fromHtmlWithBullets(it.text)
        }

        viewModel.banTermsStatus.observe(viewLifecycleOwner) {
            binding.acceptButton.isEnabled = it.isAllowedToAccept
        }

        binding.acceptButton.setOnClickListener {
            onAcceptClicked()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding stops the destroyed view from being held while the fragment stays
        // on the back stack.
        _binding = null
    }
}
