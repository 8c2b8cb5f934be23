/*
 * Shows a bottom sheet confirming a booking, using a Booking passed in through the fragment
 * arguments. newInstance stores the booking under the "booking" key, onCreate reads it back, and
 * onViewCreated uses it to fill the description and show or hide the approval notice. Tapping
 * "view booking" hands the booking id to the listener set with setOnBookingIdSelected.
 */
package com.ixretec.ixretec.ui.booking.form

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import databinding.BookingSuccessSheetBinding
import app.ui2.hide
import app.ui2.show
import com.ixretec.ixretec.api.model.Booking
import com.ixretec.ixretec.util.getFormattedText
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class BookingSuccessSheet : BottomSheetDialogFragment() {

  private var binding: BookingSuccessSheetBinding? = null
  /**
   * Throws if read before onCreateView assigns binding.
   */
  private val getBinding get() = binding!!

  private lateinit var booking: Booking

  private var onBookingIdSelected : ((String) -> Unit) ?= null
  fun setOnBookingIdSelected(listener : (String) -> Unit){
    onBookingIdSelected = listener
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // If arguments are null, booking stays uninitialized and onViewCreated throws when it reads
    // it, so create the sheet through newInstance.
    arguments?.let { booking = it.getSerializable("booking") as Booking }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    binding = BookingSuccessSheetBinding.inflate(inflater, container, false)
    return getBinding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    getBinding.descriptionText.text = requireContext().getFormattedText(
      R.string.booking_success_descr,
      booking.bookable.name,
      booking.formattedDate
    )

    if (booking.approvalState == Booking.ApprovalState.PENDING) getBinding.thankYouApproval.show() else getBinding.thankYouApproval.hide()

    getBinding.closeButton.setOnClickListener { dismiss() }
    getBinding.viewBookingButton.setOnClickListener {
      // With no listener set, the tap does nothing and the sheet stays open.
      onBookingIdSelected?.invoke(booking.id)
    }
  }

  companion object {
    fun newInstance(booking: Booking) : BookingSuccessSheet{
      return BookingSuccessSheet().apply {
        // The "booking" key must match the one read in onCreate.
        arguments = bundleOf("booking" to booking)
      }
    }
  }
}
