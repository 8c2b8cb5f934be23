package com.ixretec.ixretec.elsanix.ui.login

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * One step of setting up this phone for door access, as a slide: its picture, title and
 * subtitle.
 */
data class SettingStep(
    @param:DrawableRes val image: Int,
    @param:StringRes val title: Int,
    @param:StringRes val subtitle: Int
)
