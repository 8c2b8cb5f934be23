/*
 * Models the steps of device registration for a mobile key: registering, downloading the key,
 * registered with a device, or failed.
 */
package com.ixretec.ixretec.elsanix.ui.login

import com.ixretec.ixretec.elsanix.api.DeviceWithMobileKey

sealed class RegistrationState {
    object Registering : RegistrationState()

    data class Registered(private val device: DeviceWithMobileKey) : RegistrationState() {
        /**
         * Prints ACTIVATED with the device instead of the class name.
         */
        override fun toString(): String = "ACTIVATED(device=$device)"
    }

    object DownloadingKey : RegistrationState()

    object RegistrationError : RegistrationState()
}
