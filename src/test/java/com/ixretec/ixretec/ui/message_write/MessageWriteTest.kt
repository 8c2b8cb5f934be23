package com.ixretec.ixretec.ui.message_write

import android.view.View
import android.widget.EditText
import apistandin.ApiStandIn
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.android.material.textfield.TextInputLayout
import com.ixretec.ixretec.activity.ApiStandInRule
import com.ixretec.ixretec.activity.MainActivity
import com.ixretec.ixretec.activity.SystemAccountManagerShadow
import com.ixretec.ixretec.activity.clickableParent
import com.ixretec.ixretec.activity.idleUntil
import com.ixretec.ixretec.activity.navController
import com.ixretec.ixretec.activity.shownText
import com.ixretec.ixretec.activity.startSignedIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Writing a message (J43-J48) from the journal's write button: a channel, a message type and its
 * form, sent to the API stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SystemAccountManagerShadow::class], qualifiers = "w411dp-h891dp-xxhdpi")
class MessageWriteTest {

    @get:Rule
    val api = ApiStandInRule()

    private val timeline = "companies/110000000000000100/timeline"

    /** Opens the write form from the journal's write button, picks [channel] and [type], and goes to the write step. */
    private fun openForm(channel: String, type: String): MainActivity {
        val activity = startSignedIn()
        activity.findViewById<View>(R.id.fab).performClick()
        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.newMessageWriteFragment })
        val screen = activity.window.decorView
        assertTrue(idleUntil { screen.shownText(channel) != null })
        screen.shownText(channel)!!.clickableParent().performClick()
        assertTrue(idleUntil { screen.shownText(type) != null })
        screen.shownText(type)!!.clickableParent().performClick()
        activity.findViewById<View>(R.id.next_button).performClick()
        assertTrue(idleUntil { activity.findViewById<View>(R.id.submit_button).isShown })
        return activity
    }

    private fun MainActivity.type(layoutId: Int, text: String) {
        (findViewById<View>(layoutId) as? TextInputLayout)?.editText?.setText(text)
            ?: findViewById<EditText>(layoutId).setText(text)
    }

    @Test
    fun aNewsMessageIsSentToItsChannelAndShownOnTheTimeline() {
        val activity = openForm("Marktplaats", "News")
        activity.type(R.id.editTextMessagTitle, "Pallets over")
        activity.type(R.id.editTextMessagContent, "Wie wil er tien pallets hebben?")

        activity.findViewById<View>(R.id.submit_button).performClick()

        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.journalFragment })
        val sent = ApiStandIn.store.collection(timeline).first { it["title"]?.asString == "Pallets over" }
        assertEquals("130000000000000003", sent["channel_id"].asString)
        assertEquals("Wie wil er tien pallets hebben?", sent["content"].asString)
    }

    @Test
    fun aNewsMessageWithoutATitleIsNotSent() {
        val activity = openForm("Marktplaats", "News")
        activity.type(R.id.editTextMessagContent, "Zonder titel")

        activity.findViewById<View>(R.id.submit_button).performClick()
        idleUntil(2) { false }

        assertEquals(R.id.newMessageWriteFragment, activity.navController.currentDestination?.id)
        assertTrue(activity.findViewById<TextInputLayout>(R.id.editTextMessagTitle).error != null)
        assertTrue(ApiStandIn.store.collection(timeline).none { it["content"]?.asString == "Zonder titel" })
    }
}
