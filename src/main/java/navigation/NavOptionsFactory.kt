package navigation

import androidx.navigation.NavOptions
import com.chainelsbv.ixretec.geldersepoort.R

/**
 * Navigation options for opening a screen from code: the new screen slides in from the right and
 * slides back out to the right on back, as the app's other screen transitions do.
 */
object NavOptionsFactory {

    fun create(): NavOptions = NavOptions.Builder()
        .setEnterAnim(R.anim.slide_in_right)
        .setExitAnim(R.anim.slide_out_left)
        .setPopEnterAnim(R.anim.slide_in_left)
        .setPopExitAnim(R.anim.slide_out_right)
        .build()
}
