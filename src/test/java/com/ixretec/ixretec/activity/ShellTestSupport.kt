package com.ixretec.ixretec.activity

import account.AccountAuthenticator
import android.accounts.Account
import android.accounts.AccountManager
import android.accounts.AccountManagerCallback
import android.accounts.AccountManagerFuture
import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.oauth.OauthRepository
import auth.AuthManager
import com.chainelsbv.ixretec.geldersepoort.R
import com.ixretec.ixretec.api.utils.ConfiguredGsonBuilder
import com.ixretec.ixretec.auth.oauth.OauthService
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAccountManager
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * The system's part of [AccountManager.addAccount], which Robolectric leaves out: the request goes
 * to the app's own authenticator (the one IxretecAuthenticatorService binds, [AccountAuthenticator])
 * and its answer (for the user token: the login screen's intent) comes back to the caller.
 */
@Implements(AccountManager::class)
class SystemAccountManagerShadow : ShadowAccountManager() {

    @Implementation
    override fun addAccount(
        accountType: String,
        authTokenType: String?,
        requiredFeatures: Array<out String>?,
        addAccountOptions: Bundle?,
        activity: Activity?,
        callback: AccountManagerCallback<Bundle>?,
        handler: Handler?
    ): AccountManagerFuture<Bundle> {
        val app = RuntimeEnvironment.getApplication()
        val answer = AccountAuthenticator(
            app,
            oauthRepository(),
            app.getString(R.string.authentication_ACTION),
            app.getString(R.string.authentication_anonymous_ACTION)
        ).addAccount(null, accountType, authTokenType, requiredFeatures, addAccountOptions)
        val future = object : AccountManagerFuture<Bundle> {
            override fun cancel(mayInterruptIfRunning: Boolean) = false
            override fun isCancelled() = false
            override fun isDone() = true
            override fun getResult() = answer
            override fun getResult(timeout: Long, unit: TimeUnit?) = answer
        }
        callback?.let { (handler ?: Handler(Looper.getMainLooper())).post { it.run(future) } }
        return future
    }
}

/** The app's OAuth client against R.string.base_url (the API stand-in), built as the app's module builds it. */
fun oauthRepository(): OauthRepository {
    val app = RuntimeEnvironment.getApplication()
    val service = Retrofit.Builder()
        .baseUrl(app.getString(R.string.base_url) + "/")
        .addConverterFactory(GsonConverterFactory.create(ConfiguredGsonBuilder().builder.create()))
        .build()
        .create(OauthService::class.java)
    return OauthRepository(app, service)
}

/**
 * Signs [email] in the way the login screen stores a login: a password token from the token
 * endpoint, an AccountManager account named after the e-mail holding the access and refresh
 * token, made the active account of the app's type.
 */
fun signIn(email: String, password: String) {
    val app = RuntimeEnvironment.getApplication()
    val accountType = app.getString(R.string.account_type)
    val tokenType = app.getString(R.string.authentication_TOKEN)
    val token = runBlocking { oauthRepository().passwordLogin(email, password, tokenType) }.body()!!
    val accountManager = AccountManager.get(app)
    val account = Account(email, accountType)
    accountManager.addAccountExplicitly(account, null, null)
    accountManager.setAuthToken(account, tokenType, token.accessToken)
    token.refreshToken?.let { accountManager.setAuthToken(account, "${tokenType}_refresh", it) }
    AuthManager.setActiveAccount(app, accountType, email)
}

/** Runs the main looper (and waits for background work such as OkHttp calls) until [done], at most [seconds]. */
fun idleUntil(seconds: Int = 20, done: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + seconds * 1000L
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return true
        Thread.sleep(50)
    }
    return done()
}

/** The controller of MainActivity's NavHostFragment. */
val MainActivity.navController: NavController
    get() = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

/** The shown text view under this view whose text contains [text], or null. */
fun View.findShownText(text: String): TextView? = when {
    this is TextView && isShown && this.text.contains(text) -> this
    this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findShownText(text) }
    else -> null
}

/** The nearest view from this one up that reacts to a click. */
fun View.clickableParent(): View {
    var view: View = this
    while (!view.hasOnClickListeners() && view.parent is View) view = view.parent as View
    return view
}

/** The Compose semantics nodes of the composables under this view, merged as a user perceives them. */
fun View.composeNodes(): List<SemanticsNode> = when (this) {
    is ViewRootForTest -> semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
    is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).composeNodes() }
    else -> emptyList()
}

/** The composable under this view that shows [text] (also as the text of an input), or null. */
fun View.composeNode(text: String): SemanticsNode? = composeNodes().firstOrNull { node ->
    node.config.getOrNull(SemanticsProperties.Text)?.any { it.text.contains(text) } == true ||
        node.config.getOrNull(SemanticsProperties.EditableText)?.text?.contains(text) == true
}

/** Clicks the composable that shows [text]. */
fun View.clickCompose(text: String) {
    composeNode(text)!!.config[SemanticsActions.OnClick].action!!.invoke()
}

/** Types [text] into the [index]th text input of the composables under this view. */
fun View.typeCompose(index: Int, text: String) {
    composeNodes().filter { SemanticsActions.SetText in it.config }[index]
        .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
}
