package com.ixretec.ixretec.activity

import android.Manifest
import android.accounts.Account
import android.accounts.AccountManager
import android.accounts.AccountManagerCallback
import android.accounts.AccountManagerFuture
import android.accounts.IAccountAuthenticator
import android.accounts.IAccountAuthenticatorResponse
import android.accounts.OperationCanceledException
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.binding.LoginFormBinding
import app.oauth.OauthRepository
import auth.AuthManager
import com.chainelsbv.ixretec.geldersepoort.R
import com.ixretec.ixretec.api.utils.ConfiguredGsonBuilder
import com.ixretec.ixretec.auth.IxretecAuthenticatorService
import com.ixretec.ixretec.auth.oauth.OauthService
import com.ixretec.ixretec.ui.login.NewLoginActivity
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAccountManager
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * The system's part of [AccountManager.addAccount], which Robolectric leaves out: the request
 * goes to the authenticator IxretecAuthenticatorService binds; when it answers with the login
 * screen and the caller gave an activity, the screen is started from it and the caller gets
 * the screen's result, as Android's AccountManager does.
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
        var answer: Bundle? = null
        var answered = false
        val future = object : AccountManagerFuture<Bundle> {
            override fun cancel(mayInterruptIfRunning: Boolean) = false
            override fun isCancelled() = false
            override fun isDone() = answer != null
            override fun getResult() = answer ?: throw OperationCanceledException()
            override fun getResult(timeout: Long, unit: TimeUnit?) = getResult()
        }
        fun deliver(bundle: Bundle?) {
            // the request is answered once: a later answer (the login screen's, when the
            // screen's intent was already handed back) finds it closed
            if (answered) return
            answered = true
            answer = bundle
            callback?.let { (handler ?: Handler(Looper.getMainLooper())).post { it.run(future) } }
        }
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCOUNT_MANAGER)
        val service = Robolectric.setupService(IxretecAuthenticatorService::class.java)
        IAccountAuthenticator.Stub.asInterface(service.onBind(Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT)))
            .addAccount(object : IAccountAuthenticatorResponse.Stub() {
                override fun onResult(value: Bundle) {
                    @Suppress("DEPRECATION")
                    val intent: Intent? = value.getParcelable(AccountManager.KEY_INTENT)
                    if (intent != null && activity != null) activity.startActivity(intent) else deliver(value)
                }

                override fun onRequestContinued() {
                }

                override fun onError(errorCode: Int, errorMessage: String?) = deliver(null)
            }, accountType, authTokenType, requiredFeatures, addAccountOptions ?: Bundle())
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

/** Logs in with [email] and [password] on the login screen the app has just asked to start (the authenticator's intent). */
fun logInOnTheLoginScreen(email: String, password: String) {
    val app = RuntimeEnvironment.getApplication()
    val login = Robolectric.buildActivity(NewLoginActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    val navHost = login.supportFragmentManager.findFragmentById(R.id.my_nav_host_fragment)!!
    val form = LoginFormBinding.bind(navHost.childFragmentManager.fragments[0].requireView())
    form.emailInput.editText!!.setText(email)
    form.passwordInput.editText!!.setText(password)
    form.loginButton.performClick()
}

/**
 * Clicks the drawer's item that shows [label], once the drawer (laid out as on a phone) shows it;
 * false when it does not within [seconds].
 */
fun MainActivity.clickDrawerItem(label: String, seconds: Int = 20): Boolean {
    val slider = findViewById<View>(R.id.slider)
    val found = ArrayList<View>()
    val shown = idleUntil(seconds) {
        slider.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        slider.layout(0, 0, 800, 1600)
        found.clear()
        slider.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT)
        found.isNotEmpty()
    }
    if (!shown) return false
    var item = found.first()
    while (!item.isClickable && item.parent is View) item = item.parent as View
    return item.performClick()
}

/**
 * Logs out from the drawer, which ends on the login screen; it covers this activity, which the system stops. The
 * seconds a user takes to reach the drawer pass first (the journal marks the channel shown as read 1.5 s after it).
 */
fun MainActivity.logOut() {
    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
    org.junit.Assert.assertTrue(clickDrawerItem(getString(R.string.drawer_logout)))
    org.junit.Assert.assertTrue(idleUntil {
        shadowOf(application).nextStartedActivity?.let { packageManager.resolveActivity(it, 0)?.activityInfo?.name } == NewLoginActivity::class.java.name
    })
    org.robolectric.shadows.ShadowInstrumentation.getInstrumentation().run { callActivityOnPause(this@logOut); callActivityOnStop(this@logOut) }
}

/**
 * Android's own java.text.SimpleDateFormat (libcore, on ICU) takes the stand-alone day-of-week
 * letter 'c' of the patterns Android gives (e.g. for the skeleton "cccc"); the host JVM's does
 * not. This gives the best pattern with 'E', which formats a date the same.
 */
@Implements(android.text.format.DateFormat::class)
class DayPatternShadow {
    companion object {
        @JvmStatic
        @Implementation
        fun getBestDateTimePattern(locale: java.util.Locale, skeleton: String): String =
            android.icu.text.DateTimePatternGenerator.getInstance(locale).getBestPattern(skeleton).replace('c', 'E')
    }
}

/** The shown text view under this view whose text contains [text], or null. */
fun android.view.View.shownText(text: String): android.widget.TextView? = when {
    this is android.widget.TextView && isShown && this.text.contains(text) -> this
    this is android.view.ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).shownText(text) }
    else -> null
}

/**
 * Looks for a shown text view under this view whose text contains [text] at each frame (a pre-draw listener), from now on;
 * the answer tells whether one was shown at any frame since. Every Robolectric frame advances the clock, so while the screen
 * animates a snackbar can come and go within one idle of the looper, unseen by a look between idles.
 */
fun android.view.View.shownAtAFrame(text: String): () -> Boolean {
    var shown = false
    viewTreeObserver.addOnPreDrawListener { shown = shown || shownText(text) != null; true }
    return { shown || shownText(text) != null }
}

/** This view or the nearest parent that has a click listener (the row a text sits in). */
fun android.view.View.clickableParent(): android.view.View {
    var view: android.view.View = this
    while (!view.hasOnClickListeners() && view.parent is android.view.View) view = view.parent as android.view.View
    return view
}

/** The fragment shown in MainActivity's NavHostFragment (a dialog destination too). */
val MainActivity.shownFragment: androidx.fragment.app.Fragment
    get() = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
        .childFragmentManager.fragments.last()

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
    // laid out first, as Compose's own test rule does: a lazy list makes its rows only when it is measured
    return windowRoots().reversed().flatMap { roots(it) }.onEach { it.measureAndLayoutForTest() }
        .flatMap { walk(it.semanticsOwner.unmergedRootSemanticsNode) }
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

/**
 * Runs the app's late work before a test ends. Robolectric drops what is left on the main looper; a Compose UI dispatcher task
 * among it would leave that (process-wide) dispatcher waiting for it, and every later test's paged lists and flows with it. The
 * app's late work (a call in flight, its save, the post back) would land in the next test: it is waited for, a few seconds at
 * most, until no pool thread works and the main looper has nothing due at five checks in a row (work just handed to a pool
 * thread that has not yet started it looks idle at one). ApiStandInRule calls it, and so do the tests that stop the stand-in
 * themselves.
 */
fun awaitTheAppsLateWork() {
    val looper = shadowOf(Looper.getMainLooper())
    val end = System.currentTimeMillis() + 5_000
    var quietChecks = 0
    while (true) {
        val ran = !looper.isIdle
        repeat(10_000) { if (!looper.isIdle) looper.runOneTask() }
        quietChecks = if (!ran && looper.isIdle && busyPoolThreads().isEmpty()) quietChecks + 1 else 0
        if (quietChecks == 5 || System.currentTimeMillis() > end) break
        Thread.sleep(10)
    }
}

/**
 * Material's SnackbarManager is one for the process, and Robolectric does not reset it: a snackbar an earlier test left shown
 * stays its current one (its timeout went with that test's looper), and the next snackbar shown waits behind it, held by the
 * manager only weakly: a GC meanwhile drops it unshown. A user's app has no snackbar of another test's screen: it is forgotten.
 */
fun forgetEarlierTestsSnackbar() {
    val manager = Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredMethod("getInstance").apply { isAccessible = true }.invoke(null)
    for (name in listOf("currentSnackbar", "nextSnackbar")) manager.javaClass.getDeclaredField(name).apply { isAccessible = true }.set(manager, null)
}

/**
 * The threads of executors and coroutine dispatchers that run a task (other than this test's thread); one waiting for
 * its next task (in its pool's queue, OkHttp's task runner, a reference queue loop as Glide's) is not busy.
 */
private fun busyPoolThreads() = Thread.getAllStackTraces().filter { (thread, stack) ->
    val frames = stack.map { "${it.className}.${it.methodName}" }
    thread != Thread.currentThread() &&
        frames.any { it == "java.util.concurrent.ThreadPoolExecutor.runWorker" || it == "kotlinx.coroutines.scheduling.CoroutineScheduler\$Worker.run" } &&
        frames.none { it == "java.util.concurrent.ThreadPoolExecutor.getTask" || it == "kotlinx.coroutines.scheduling.CoroutineScheduler\$Worker.park" ||
            it == "okhttp3.internal.concurrent.TaskRunner.awaitTaskToRun" || it == "java.lang.ref.ReferenceQueue.remove" }
}.keys.map { it.name }

/** Starts the API stand-in with its seed before each test and stops it after: `@get:Rule val api = ApiStandInRule()`. */
class ApiStandInRule : org.junit.rules.ExternalResource() {
    override fun before() {
        apistandin.ApiStandIn.start()
        apistandin.ApiStandIn.reset()
        forgetEarlierTestsSnackbar()
    }

    override fun after() {
        awaitTheAppsLateWork()
        apistandin.ApiStandIn.stop()
    }
}

/**
 * Signs [email] in, starts MainActivity and waits for the journal; then, when [link] is given, opens it
 * (a service's deep link, as the services list opens it) and waits for [destination].
 */
fun startSignedIn(
    email: String = "anna@devries.example",
    password: String = "welkom123",
    link: String? = null,
    destination: Int? = null,
): MainActivity {
    signIn(email, password)
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    org.junit.Assert.assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.journalFragment })
    if (link != null) activity.navController.navigate(android.net.Uri.parse(link))
    if (destination != null) org.junit.Assert.assertTrue(idleUntil { activity.navController.currentDestination?.id == destination })
    return activity
}

/** Taps Delete in the reply actions sheet once it is offered: shown, and enabled once the sheet has read the reply. */
fun Activity.tapDeleteInTheReplyActions() {
    val delete = { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btnDelete) }
    org.junit.Assert.assertTrue(idleUntil { delete()?.run { isShown && isEnabled } == true })
    layOutWindow(org.robolectric.shadows.ShadowDialog.getLatestDialog().window!!.decorView)
    delete()!!.tap()
}

/**
 * Lays the activity's window ([root], or a dialog's over it) out at the screen's size, as the next frame would (Robolectric
 * does not always run that frame, e.g. for rows added to a list already on screen, so no row is bound).
 */
fun Activity.layOutWindow(root: View = window.decorView) {
    val size = resources.displayMetrics
    root.measure(View.MeasureSpec.makeMeasureSpec(size.widthPixels, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(size.heightPixels, View.MeasureSpec.EXACTLY))
    root.layout(0, 0, size.widthPixels, size.heightPixels)
}

/**
 * Taps this view as a user does: it must be shown; it is scrolled into view as a user scrolls to it, and its centre must
 * then lie in its window; a touch down and up there go to the window's root, so a view lying over it (an app bar, a
 * sheet) gets the tap instead. Lay the window out first.
 */
fun View.tap() {
    check(isShown) { "$this is not shown" }
    requestRectangleOnScreen(android.graphics.Rect(0, 0, width, height), true)
    val at = IntArray(2).also { getLocationInWindow(it) }
    val x = at[0] + width / 2f
    val y = at[1] + height / 2f
    check(width > 0 && height > 0 && x >= 0 && y >= 0 && x < rootView.width && y < rootView.height) { "$this lies off its window" }
    val time = android.os.SystemClock.uptimeMillis()
    for (action in intArrayOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP)) {
        val event = android.view.MotionEvent.obtain(time, time, action, x, y, 0)
        rootView.dispatchTouchEvent(event)
        event.recycle()
    }
    shadowOf(Looper.getMainLooper()).idle()
}
