package navigation.analytics

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The argument of the Ixretec-ID redirect screen (ixretecDeeplinkRedirectFragment): the id that
 * follows the type prefix (14, 18 or 37) in the link's path.
 */
data class IxretecIdArgs(val id: String) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply { putString("id", id) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): IxretecIdArgs {
            bundle.setClassLoader(IxretecIdArgs::class.java.classLoader)
            val id = requireNotNull(bundle.getString("id")) { "Required argument \"id\" is missing" }
            return IxretecIdArgs(id)
        }
    }
}
