package com.ixretec.ixretec.activity

import org.junit.Rule
import android.accounts.AccountManager
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import auth.AuthManager
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ixretec.ixretec.ui.main.AccountViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The main shell's routing: to the login screen when nobody is signed in, to the home screen
 * the signed-in account's state picks, and back to the login after logging out through the
 * drawer, and to the message of an Ixretec-ID link.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SystemAccountManagerShadow::class])
class MainActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @get:Rule
    val api = ApiStandInRule()

    /** The activity the app asked to start next, resolved through the manifest. */
    private fun nextStartedActivityName(): String? {
        val intent: Intent = shadowOf(app).nextStartedActivity ?: return null
        return app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name
    }

    @Test
    fun startsTheLoginWithoutAnAccountAndLandsOnTheHomeScreenAfterIt() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        assertTrue(idleUntil { shadowOf(app).peekNextStartedActivity() != null })
        val login = shadowOf(app).peekNextStartedActivity()
        assertEquals("com.ixretec.ixretec.ui.login.NewLoginActivity", app.packageManager.resolveActivity(login, 0)?.activityInfo?.name)
        logInOnTheLoginScreen("anna@devries.example", "welkom123")
        assertTrue(idleUntil { activity.viewModel.getAuthState().value is AccountViewModel.AuthState.LoggedIn })
        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.journalFragment })
    }

    @Test
    fun landsOnTheHomeScreenTheAccountStatePicks() {
        // Anna de Vries: a member of a launched community, with chat
        signIn("anna@devries.example", "welkom123")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val tabs = activity.findViewById<BottomNavigationView>(R.id.navigation_tabs)

        // NavStartStateMapper: the timeline as start destination, with the chat tab's bottom menu
        assertTrue(idleUntil { tabs.menu.findItem(R.id.nav_chat) != null })
        assertEquals(R.id.nav_message, activity.navController.graph.startDestinationId)
        assertEquals(R.id.journalFragment, activity.navController.currentDestination?.id)
    }

    @Test
    fun logoutInTheDrawerRemovesTheAccountAndStartsTheLogin() {
        signIn("anna@devries.example", "welkom123")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(idleUntil { activity.viewModel.getAccount().value != null })
        assertNull(nextStartedActivityName())

        // the drawer's sticky "Log out" item
        val logout = activity.findViewById<View>(R.id.slider).findViewsWithText(activity.getString(R.string.drawer_logout))
        logout.performClick()

        val accountType = app.getString(R.string.account_type)
        assertTrue(idleUntil { shadowOf(app).peekNextStartedActivity() != null })
        assertEquals(0, AccountManager.get(app).getAccountsByType(accountType).size)
        assertNull(AuthManager(app).getAccount(accountType))
        assertEquals("com.ixretec.ixretec.ui.login.NewLoginActivity", nextStartedActivityName())
    }

    @Test
    fun opensTheMessageOfAnIxretecIdLink() {
        signIn("anna@devries.example", "welkom123")
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://localhost/140000000000000001"))
        assertEquals(MainActivity::class.java.name, app.packageManager.resolveActivity(link, 0)?.activityInfo?.name)
        val activity = Robolectric.buildActivity(MainActivity::class.java, link).setup().get()

        // the redirect screen puts the prefix back in front of the id and opens the message's own deep link
        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.messageFragment })
        assertEquals("140000000000000001", activity.navController.currentBackStackEntry?.arguments?.getString("messageId"))
    }

    private fun View.findViewsWithText(text: String): View {
        val found = ArrayList<View>()
        findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
        assertNotNull("no view shows \"$text\"", found.firstOrNull())
        // the text view sits in the clickable item row
        var view: View = found.first()
        while (!view.isClickable && view.parent is View) view = view.parent as View
        return view
    }
}
