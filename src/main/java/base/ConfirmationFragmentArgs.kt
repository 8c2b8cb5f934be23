package base

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The arguments of the confirmation screen (nav_main's confirmationFragment): the e-mail
 * confirmation token of the link that opened it, if any.
 */
data class ConfirmationFragmentArgs(
    val token: String? = null,
    val showBottomNav: Boolean = true,
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ConfirmationFragmentArgs {
            // Set before reading so values unparcel with this app's class loader.
            bundle.setClassLoader(ConfirmationFragmentArgs::class.java.classLoader)
            return ConfirmationFragmentArgs(
                token = bundle.getString("token"),
                showBottomNav = bundle.getBoolean("showBottomNav", true),
            )
        }
    }
}
