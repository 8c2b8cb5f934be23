package authenticator

import android.app.Service
import android.content.Context

/**
 * The service the Android account framework binds to for the app's account type. Subclasses
 * return the binder of their AccountAuthenticator from onBind.
 */
abstract class AuthenticatorService : Service() {

    /**
     * The intent action of the screen on which the user logs in.
     */
    abstract fun getAuthenticationAction(c: Context): String
}
