/*
 * Runs device registration from a bottom sheet and shows its progress. The view model's state flow
 * is watched as LiveData tied to the view lifecycle, and each state sets the status text, the
 * progress bar and the result icon. On success it writes a result flag for the screen below and
 * closes the sheet after a delay. On error the sheet stays open with a warning icon.
 */
package com.ixretec.ixretec.elsanix.ui.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.findNavController
import app.binding.DeviceRegistrationBinding
import com.ixretec.ixretec.util.delayOnLifecycle
import com.chainelsbv.ixretec.geldersepoort.R
import app.ui2.hide
import app.ui2.show

@AndroidEntryPoint(BottomSheetDialogFragment::class)
class ReactiveDeviceBottomSheet : Hilt_ReactiveDeviceBottomSheet() {
  /**
   * Scoped to this fragment by viewModels(), so the registration state belongs to this sheet
   * alone.
   */
  private val viewModel: SaltoLoginViewModel by viewModels()

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View = inflater.inflate(R.layout.salto_bottomsheet_reactivate, container)

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?,
  ) {
    super.onViewCreated(view, savedInstanceState)

    val binding = DeviceRegistrationBinding.bind(view)

    val livedata = viewModel.state.asLiveData()

    livedata.observe(viewLifecycleOwner) {

      // Used as an expression, this when must cover every RegistrationState case, so adding a
      // state stops compilation until it gets a text.
      binding.deviceRegistrationInfo.text = when (it) {
        RegistrationState.DownloadingKey -> {
          resources.getString(R.string.salto_downloading_key)
        }

        RegistrationState.Registering -> {
          resources.getString(R.string.registering_device)
        }
        is RegistrationState.Registered -> {
          resources.getString(R.string.salto_device_registered)
        }

        RegistrationState.RegistrationError -> {
          resources.getString(R.string.salto_error_registering_device)
        }
      }

      when (it) {
        is RegistrationState.Registered -> {
          binding.progressBarRegistrationSalto.hide()
          binding.iconRegistrationStateSalto.show()

          binding.iconRegistrationStateSalto.setImageResource(R.drawable.sc_check_circle_green)
          // The key "salto.reactivated_device" is set on the previous entry's saved state so the
          // screen under this sheet can read the result once it is back on top.
          findNavController()
            .previousBackStackEntry
            ?.savedStateHandle
            ?.set("salto.reactivated_device", true)

          // The delay keeps the green check in view before the sheet pops itself.
          this@ReactiveDeviceBottomSheet.delayOnLifecycle(1000L) {
            findNavController().popBackStack()
          }
        }

        RegistrationState.RegistrationError -> {
          binding.progressBarRegistrationSalto.hide()
          binding.iconRegistrationStateSalto.show()
          binding.iconRegistrationStateSalto.setImageResource(R.drawable.sc_exclamation)
        }

        RegistrationState.DownloadingKey,
        RegistrationState.Registering,
        -> {
          // Seen as a plain View so the visibility extension is used, not the indicator's own show()
          (binding.progressBarRegistrationSalto as View).show()
          binding.iconRegistrationStateSalto.hide()
        }
      }
    }

    // Called on every onViewCreated, so a recreated view starts registration again.
    viewModel.registerDevice()
  }
}
