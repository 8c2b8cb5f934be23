/*
 * A bottom sheet that shows a service's name and note as HTML. It reads both from
 * RequestFormsViewModel, which is shared through the forms navigation graph. The binding exists
 * only between onCreateView and onDestroyView, and the LiveData observers are tied to the view
 * lifecycle so that they never outlive it.
 */
package com.ixretec.ixretec.ui.forms.dialog

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import app.binding.DiscountsDescriptionBinding
import com.ixretec.ixretec.ui.forms.RequestFormsViewModel
import com.ixretec.ixretec.util.HtmlUtils
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BottomSheetDialogFragment::class)
class RequestFormsServiceDescriptionBottomSheet : Hilt_RequestFormsServiceDescriptionBottomSheet() {
    /**
     * Null whenever no view exists; requireBinding throws if it is used outside the view's
     * lifetime.
     */
    private var binding: DiscountsDescriptionBinding? = null
    private val requireBinding get() = binding!!
    // Scoped to the forms navigation graph, shared with the other form screens
    val viewModel: RequestFormsViewModel by hiltNavGraphViewModels(R.id.nav_forms)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DiscountsDescriptionBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the fragment does not hold a destroyed view.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without LinkMovementMethod, links in the HTML note would show but not respond to taps.
        requireBinding.description.movementMethod  = LinkMovementMethod.getInstance()
        // Observing with viewLifecycleOwner stops updates before the binding is cleared, so
        // requireBinding is safe inside these lambdas.
        viewModel.serviceNote.observe(viewLifecycleOwner) {
            requireBinding.description.text = HtmlUtils.fromHtmlWithBullets(it)
        }
        viewModel.serviceName.observe(viewLifecycleOwner) {
            requireBinding.serviceName.text = HtmlUtils.fromHtmlWithBullets(it)
        }
    }
}
