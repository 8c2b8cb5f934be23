package com.ixretec.ixretec.ui.settings

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The arguments of companySettings: the company whose profile settings (the job title) are edited.
 */
data class UserProfileCompanySettingsFragmentArgs(
  val companyId: String
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): UserProfileCompanySettingsFragmentArgs {
      bundle.setClassLoader(UserProfileCompanySettingsFragmentArgs::class.java.classLoader)
      val companyId = bundle.getString("companyId")
        ?: throw IllegalArgumentException("Required argument \"companyId\" is missing or null")
      return UserProfileCompanySettingsFragmentArgs(companyId)
    }
  }
}
