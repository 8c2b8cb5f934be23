package com.ixretec.ixretec.ui.survey

import android.os.Looper
import android.view.View
import android.widget.EditText
import apistandin.ApiStandIn
import com.chainelsbv.ixretec.geldersepoort.R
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowInstrumentation
import java.time.Duration

/**
 * Tom Bos answers the survey "Enquête bereikbaarheid" from its message (J50) and follows a channel
 * on the timeline (J30), checked in the API stand-in's state.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SystemAccountManagerShadow::class])
class SurveysTest {
    @get:Rule val api = ApiStandInRule()

    private val tom = "120000000000000004"
    private val submissions get() = ApiStandIn.store.collections["messages/140000000000000007/survey/submissions"].orEmpty()

    /** Tom's MainActivity on the survey's first question, opened from the message's survey box. */
    private fun openSurvey(): MainActivity {
        // a phone being tapped is in touch mode; out of it Robolectric gives focus to the message card's picture, and a
        // reload that rebinds the card as the reply box shows then leaves the scroll view a focused view it no longer holds
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true)
        val activity = startSignedIn("tom@huizebos.example", "thuis1234", "ixretec://message/140000000000000007", R.id.messageFragment)
        val screen = activity.window.decorView
        assertTrue(idleUntil { screen.shownText(activity.getString(R.string.survey_start)) != null })
        screen.shownText(activity.getString(R.string.survey_start))!!.performClick()
        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.surveyAnswerFormFragment })
        assertTrue(idleUntil { screen.shownText("Hoe komt u meestal naar het park?") != null })
        return activity
    }

    @Test
    fun anAnsweredSurveyIsStoredAndItsMessageShowsItAnswered() { // J50
        val activity = openSurvey()
        val screen = activity.window.decorView
        screen.shownText("Fiets")!!.performClick()
        activity.findViewById<View>(R.id.right_nav).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150)) // the pager turns 100 ms after the tap
        assertTrue(idleUntil { activity.findViewById<View>(R.id.survey_submit).isShown })
        activity.findViewById<EditText>(R.id.survey_open_answer_edit_text).setText("Meer fietsenrekken.")

        activity.findViewById<View>(R.id.survey_submit).performClick()

        assertTrue(idleUntil { submissions.size == 3 })
        val answers = submissions.first { it.getAsJsonObject("account")["id"].asString == tom }.getAsJsonArray("answers")
        assertEquals(setOf("1", "Meer fietsenrekken."), answers.map { it.asJsonObject["answer"].asString }.toSet())
        assertTrue(idleUntil { activity.findViewById<View>(R.id.survey_done_results_btn).isShown })
        activity.navController.popBackStack()
        assertTrue(idleUntil { screen.shownText(activity.getString(R.string.view_results)) != null })
    }

    @Test
    fun aRequiredQuestionLeftEmptyIsNotSent() { // J50, the form's own check
        val activity = openSurvey()
        activity.findViewById<View>(R.id.right_nav).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150)) // the pager turns 100 ms after the tap
        assertTrue(idleUntil { activity.findViewById<View>(R.id.survey_submit).isShown })

        activity.findViewById<View>(R.id.survey_submit).performClick()

        val error = activity.getString(R.string.error_required_field)
        assertTrue(idleUntil { activity.window.decorView.shownText(error) != null })
        assertEquals(2, submissions.size)
    }

    @Test
    fun aChannelIsFollowedFromItsHeader() { // J30
        val activity = startSignedIn("tom@huizebos.example", "thuis1234")
        val screen = activity.window.decorView
        assertTrue(idleUntil { screen.shownText("Evenementen") != null })
        screen.shownText("Evenementen")!!.clickableParent().performClick()
        val follow = activity.getString(R.string.follow)
        assertTrue(idleUntil { screen.shownText(follow) != null })

        screen.shownText(follow)!!.performClick()

        assertTrue(idleUntil { tom in ApiStandIn.store.item("130000000000000002")!!.getAsJsonArray("\$flag:followers").map { it.asString } })
        assertTrue(idleUntil { screen.shownText(activity.getString(R.string.following)) != null })
    }
}
