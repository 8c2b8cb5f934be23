/*
 * Shows a bottom sheet with a service's name and note, both read from the view model shared across
 * the discounts navigation graph and rendered from HTML with bullet support. The binding exists
 * only between onCreateView and onDestroyView. The observers are tied to the view lifecycle, so
 * they stop when the view is destroyed and the text updates whenever the view model emits.
 */
package com.ixretec.ixretec.ui.discounts

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.navGraphViewModels
import app.binding.DiscountsDescriptionBinding
import com.ixretec.ixretec.util.HtmlUtils
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BottomSheetDialogFragment::class)
class DiscountDescriptionFragment : Hilt_DiscountDescriptionFragment() {
    private var _binding: DiscountsDescriptionBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView; reading it outside that window throws
     * a NullPointerException.
     */
    private val binding get() = _binding!!

    // Shared with the other screens of the discounts navigation graph
    val viewModel: DiscountsViewModel by navGraphViewModels(R.id.nav_discounts) {
        defaultViewModelProviderFactory
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DiscountsDescriptionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy, because the fragment instance can outlive its view.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Makes links inside the HTML note clickable; without a movement method, link spans render
        // but do not respond to taps.
        binding.description.movementMethod = LinkMovementMethod.getInstance()
        viewModel.serviceNote.observe(viewLifecycleOwner) {
            binding.description.text = HtmlUtils.fromHtmlWithBullets(it)
        }
        viewModel.serviceName.observe(viewLifecycleOwner) {
            binding.serviceName.text = HtmlUtils.fromHtmlWithBullets(it)
        }
    }
}
