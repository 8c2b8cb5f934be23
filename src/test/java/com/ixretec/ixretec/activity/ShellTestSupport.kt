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
import androidx.compose.ui.semantics.getOrNull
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

/** The root views of the app's windows (activities, dialogs, popups), the topmost last. */
fun windowRoots(): List<android.view.View> {
    val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
    val views = global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global)
    return (views as List<*>).filterIsInstance<android.view.View>().filter { it.isAttachedToWindow }
}

/** The semantics nodes of the Compose content of all windows (every ComposeView), topmost window first. */
fun composeNodes(): List<androidx.compose.ui.semantics.SemanticsNode> {
    fun walk(node: androidx.compose.ui.semantics.SemanticsNode): List<androidx.compose.ui.semantics.SemanticsNode> =
        listOf(node) + node.children.flatMap { walk(it) }
    fun roots(view: android.view.View): List<androidx.compose.ui.node.RootForTest> = when (view) {
        is androidx.compose.ui.node.RootForTest -> listOf(view)
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
        else -> emptyList()
    }
    return windowRoots().reversed().flatMap { roots(it) }.flatMap { walk(it.semanticsOwner.unmergedRootSemanticsNode) }
}

/** The texts (content descriptions, typed text) Compose shows. */
fun composeTexts(): List<String> = composeNodes().flatMap { node ->
    node.config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.Text).orEmpty().map { it.text } +
        node.config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.ContentDescription).orEmpty() +
        listOfNotNull(node.config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.EditableText)?.text)
}

/** Taps the Compose element that shows [text] (or has it as content description), in the topmost window that has one. */
fun clickCompose(text: String) {
    fun shows(node: androidx.compose.ui.semantics.SemanticsNode): Boolean =
        node.config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.Text).orEmpty().any { it.text.contains(text) } ||
            node.config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.ContentDescription).orEmpty().any { it.contains(text) } ||
            node.children.any { androidx.compose.ui.semantics.SemanticsActions.OnClick !in it.config && shows(it) }
    val node = checkNotNull(composeNodes().firstOrNull { androidx.compose.ui.semantics.SemanticsActions.OnClick in it.config && shows(it) }) {
        "Nothing to tap shows \"$text\""
    }
    node.config[androidx.compose.ui.semantics.SemanticsActions.OnClick].action!!.invoke()
}

/** Types [text] into the first Compose text field. */
fun typeCompose(text: String) {
    val field = composeNodes().first { androidx.compose.ui.semantics.SemanticsActions.SetText in it.config }
    field.config[androidx.compose.ui.semantics.SemanticsActions.SetText].action!!.invoke(androidx.compose.ui.text.AnnotatedString(text))
}

/**
 * Runs the main looper's tasks a bounded number at a time (Compose draws on frames; an endless
 * animation keeps posting them, so the looper is never idle) until [done], at most [seconds].
 */
fun idleFramesUntil(seconds: Int = 20, done: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + seconds * 1000L
    val looper = shadowOf(Looper.getMainLooper())
    while (System.currentTimeMillis() < end) {
        repeat(100) { if (!looper.isIdle) looper.runOneTask() }
        if (done()) return true
        Thread.sleep(20)
    }
    return done()
}
