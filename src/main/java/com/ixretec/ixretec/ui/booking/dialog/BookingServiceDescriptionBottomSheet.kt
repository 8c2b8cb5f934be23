/*
 * Shows a bottom sheet with a booking service's name and its note, both taken from the booking
 * view model shared on the nav_booking graph. Each LiveData value is rendered from HTML through
 * HtmlUtils.fromHtmlWithBullets. The view binding exists only between onCreateView and
 * onDestroyView, and the observers are tied to viewLifecycleOwner, so they stop together with the
 * view.
 */
package com.ixretec.ixretec.ui.booking.dialog

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.createViewModelLazy
import androidx.hilt.navigation.HiltViewModelFactory
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.findNavController
import com.ixretec.ixretec.ui.booking.BookingViewModel
import com.ixretec.ixretec.util.HtmlUtils
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import app.binding.DiscountsDescriptionBinding

@AndroidEntryPoint(BottomSheetDialogFragment::class)
class BookingServiceDescriptionBottomSheet : Hilt_BookingServiceDescriptionBottomSheet() {

    /**
     * Looked up lazily, on first use of the view model, because the nav controller is only
     * reachable once the fragment is attached; nav_booking must be on the back stack at that
     * moment.
     */
    private val navBackStackEntry: NavBackStackEntry by lazy {
        findNavController().getBackStackEntry(R.id.nav_booking)
    }

    // Scoped to the booking navigation graph, so it is shared with the other booking screens.
    val viewModel: BookingViewModel by createViewModelLazy(
        BookingViewModel::class,
        storeProducer = { navBackStackEntry.viewModelStore },
        factoryProducer = { HiltViewModelFactory(requireActivity(), navBackStackEntry) }
    )

    private var binding: DiscountsDescriptionBinding? = null

    /**
     * Throws a NullPointerException if called before onCreateView or after onDestroyView, when
     * binding is null.
     */
    private fun requireBinding(): DiscountsDescriptionBinding {
        return binding!!
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        this.binding = DiscountsDescriptionBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without a LinkMovementMethod, links in the HTML note would be drawn but would not
        // respond to taps.
        requireBinding().description.movementMethod = LinkMovementMethod.getInstance()

        viewModel.serviceNote.observe(viewLifecycleOwner) { serviceNote ->
            requireBinding().description.text = HtmlUtils.fromHtmlWithBullets(serviceNote)
        }
        viewModel.serviceName.observe(viewLifecycleOwner) { serviceName ->
            requireBinding().serviceName.text = HtmlUtils.fromHtmlWithBullets(serviceName)
        }
    }

}
