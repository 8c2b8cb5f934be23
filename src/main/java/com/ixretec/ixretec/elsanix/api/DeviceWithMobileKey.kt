package com.ixretec.ixretec.elsanix.api

import java.io.Serializable

/**
 * The registered device and its mobile key, kept in the app's preferences as the digital key.
 */
data class DeviceWithMobileKey(
    val device: Device,
    val mobileKey: MobileKey
) : Serializable
