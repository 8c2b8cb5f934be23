package com.ixretec.ixretec.ui.profile

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The account shown by AccountFragment: the graph's argument "accountId" (set by
 * action_global_accountFragment and the other actions to accountFragment).
 */
data class AccountFragmentArgs(
  val userId: String
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): AccountFragmentArgs {
      bundle.setClassLoader(AccountFragmentArgs::class.java.classLoader)
      val __userId : String?
      if (bundle.containsKey("accountId")) {
        __userId = bundle.getString("accountId")
        if (__userId == null) {
          throw IllegalArgumentException("Argument \"accountId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"accountId\" is missing and does not have an android:defaultValue")
      }
      return AccountFragmentArgs(__userId)
    }
  }
}
