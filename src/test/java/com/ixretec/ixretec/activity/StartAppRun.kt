package com.ixretec.ixretec.activity

import org.junit.Rule
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Starts the app as a user opens it: the API stand-in serves, a seeded user (Anna de Vries) is
 * signed in, MainActivity starts and lands on her home screen; prints what that first screen holds.
 * The README's start command runs it (`mvn -B test -Dtest=StartAppRun`); its name keeps it out of
 * the normal test run (MainActivityTest covers the same start).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SystemAccountManagerShadow::class])
class StartAppRun {

    @get:Rule
    val api = ApiStandInRule()

    @Test
    fun showTheFirstScreen() {
        signIn("anna@devries.example", "welkom123")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val tabs = activity.findViewById<BottomNavigationView>(R.id.navigation_tabs)

        // the home screen is chosen once her account and environments are in; then let it load
        assertTrue(idleUntil { tabs.menu.findItem(R.id.nav_chat) != null })
        val timeline = activity.findViewById<RecyclerView>(R.id.recycler_view)
        idleUntil { (timeline?.adapter?.itemCount ?: 0) > 0 }
        idleUntil(3) { false }

        println("=== the first screen ===")
        println("title: ${activity.supportActionBar?.title ?: activity.title}")
        println("screen: ${activity.navController.currentDestination?.label ?: activity.navController.currentDestination?.displayName}")
        println("bottom tabs: " + (0 until tabs.menu.size()).map { tabs.menu.getItem(it).title }.joinToString(" | "))
        println("visible texts:")
        activity.window.decorView.visibleTexts().forEach { println("  $it") }
        println("drawer:")
        activity.findViewById<View>(R.id.slider).allTexts().forEach { println("  $it") }
    }

    private fun View.visibleTexts(): List<String> = texts { it.isShown }

    private fun View.allTexts(): List<String> = texts { true }

    private fun View.texts(keep: (View) -> Boolean): List<String> = when {
        this is TextView && keep(this) && text.isNotBlank() -> listOf(text.toString())
        this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts(keep) }
        else -> emptyList()
    }
}
