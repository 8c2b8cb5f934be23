package com.ixretec.ixretec.ui.survey

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import apistandin.ApiStandIn
import com.chainelsbv.ixretec.geldersepoort.R
import com.ixretec.ixretec.activity.ApiStandInRule
import com.ixretec.ixretec.activity.MainActivity
import com.ixretec.ixretec.activity.SystemAccountManagerShadow
import com.ixretec.ixretec.activity.clickableParent
import com.ixretec.ixretec.activity.idleUntil
import com.ixretec.ixretec.activity.layOutWindow
import com.ixretec.ixretec.activity.navController
import com.ixretec.ixretec.activity.shownText
import com.ixretec.ixretec.activity.startSignedIn
import com.ixretec.ixretec.activity.windowRoots
import com.ixretec.ixretec.db.QuestionSubmissions
import com.github.mikephil.charting.charts.Chart
import com.github.mikephil.charting.charts.HorizontalBarChart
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
 * Tom Bos answers the survey "Enquête bereikbaarheid" from its message and follows and unfollows
 * a channel on the timeline, checked in the API stand-in's state; Mark Peters answers it and reads its
 * results.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SystemAccountManagerShadow::class])
class SurveysTest {
    @get:Rule val api = ApiStandInRule()

    private val tom = "120000000000000004"
    private val submissions get() = ApiStandIn.store.collections["messages/140000000000000007/survey/submissions"].orEmpty()

    /** [email]'s MainActivity (Tom's by default) on the survey's first question, opened from the message's survey box. */
    private fun openSurvey(email: String = "tom@huizebos.example", password: String = "thuis1234"): MainActivity {
        // a phone being tapped is in touch mode; out of it Robolectric gives focus to the message card's picture, and a
        // reload that rebinds the card as the reply box shows then leaves the scroll view a focused view it no longer holds
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true)
        val activity = startSignedIn(email, password, "ixretec://message/140000000000000007", R.id.messageFragment)
        val screen = activity.window.decorView
        assertTrue(idleUntil { screen.shownText(activity.getString(R.string.survey_start)) != null })
        screen.shownText(activity.getString(R.string.survey_start))!!.performClick()
        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.surveyAnswerFormFragment })
        assertTrue(idleUntil { screen.shownText("Hoe komt u meestal naar het park?") != null })
        return activity
    }

    @Test
    fun anAnsweredSurveyIsStoredAndItsMessageShowsItAnswered() {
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
    fun aRequiredQuestionLeftEmptyIsNotSent() { // the form's own check
        val activity = openSurvey()
        activity.findViewById<View>(R.id.right_nav).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150)) // the pager turns 100 ms after the tap
        assertTrue(idleUntil { activity.findViewById<View>(R.id.survey_submit).isShown })

        activity.findViewById<View>(R.id.survey_submit).performClick()

        val error = activity.getString(R.string.error_required_field)
        assertTrue(idleUntil { activity.window.decorView.shownText(error) != null })
        assertEquals(2, submissions.size)
    }

    /** Tom opens [channel] on the timeline and taps its header's [button] once it shows. */
    private fun tapTheHeaderButtonOf(channel: String, button: Int): MainActivity {
        val activity = startSignedIn("tom@huizebos.example", "thuis1234")
        val screen = activity.window.decorView
        assertTrue(idleUntil { screen.shownText(channel) != null })
        screen.shownText(channel)!!.clickableParent().performClick()
        val text = activity.getString(button)
        assertTrue(idleUntil { screen.shownText(text) != null })
        screen.shownText(text)!!.performClick()
        return activity
    }

    /** The accounts that follow the channel [id], as the API stand-in keeps them (read under its lock: its server thread writes them). */
    private fun followers(id: String) = synchronized(ApiStandIn) { ApiStandIn.store.item(id)!!.getAsJsonArray("\$flag:followers").map { it.asString } }

    @Test
    fun aChannelIsFollowedFromItsHeader() {
        val activity = tapTheHeaderButtonOf("Evenementen", R.string.follow)

        assertTrue(idleUntil { tom in followers("130000000000000002") })
        assertTrue(idleUntil { activity.window.decorView.shownText(activity.getString(R.string.following)) != null })
    }

    @Test
    fun aChannelIsUnfollowedFromItsHeader() {
        val activity = tapTheHeaderButtonOf("Nieuws", R.string.following)
        val screen = activity.window.decorView
        val following = activity.getString(R.string.following)
        val ok = { windowRoots().last().shownText(activity.getString(R.string.ok)) }
        assertTrue(idleUntil { ok() != null })

        ok()!!.performClick()

        assertTrue(idleUntil { tom !in followers("130000000000000001") })
        val follow = activity.getString(R.string.follow)
        assertTrue(idleUntil { screen.shownText(following) == null && screen.shownText(follow) != null })
        assertTrue(screen.shownText("Nieuws van het parkmanagement") != null)
    }

    @Test
    fun eachResultBarStandsUnderTheLabelOfItsAnswer() { // with Mark's new answer
        val activity = openSurvey("mark@parkmanagement.example", "beheer123")
        val screen = activity.window.decorView
        screen.shownText("Openbaar vervoer")!!.performClick()
        activity.findViewById<View>(R.id.right_nav).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150)) // the pager turns 100 ms after the tap
        assertTrue(idleUntil { activity.findViewById<View>(R.id.survey_submit).isShown })
        activity.findViewById<View>(R.id.survey_submit).performClick()
        assertTrue(idleUntil { activity.findViewById<View>(R.id.survey_done_results_btn).isShown })
        activity.findViewById<View>(R.id.survey_done_results_btn).performClick()
        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.surveyResultsFragment })

        val chart = { screen.findViewById<HorizontalBarChart>(R.id.survey_bar_chart) }
        val bars = { chart()?.data?.getDataSetByIndex(0)?.entries.orEmpty() }
        assertTrue(idleUntil { bars().sumOf { it.y.toInt() } == 3 })
        val label = { x: Float -> chart().xAxis.valueFormatter.getAxisLabel(x, chart().xAxis) }
        val options = listOf("Auto", "Fiets", "Openbaar vervoer")
        // each bar's respondents chose the option its label names: Sara Auto, Anna Fiets, Mark Openbaar vervoer
        val shown = bars().filter { it.y > 0 }.associate { bar ->
            label(bar.x) to (bar.data as List<*>).map { (it as QuestionSubmissions).account.firstName + ":" + options[it.single_answer!!] }
        }
        assertEquals(mapOf("Auto" to listOf("Sara:Auto"), "Fiets" to listOf("Anna:Fiets"), "Openbaar vervoer" to listOf("Mark:Openbaar vervoer")), shown)

        // a tap on the bar drawn beside "Openbaar vervoer" lists Mark under that answer
        activity.layOutWindow()
        chart().draw(Canvas(Bitmap.createBitmap(chart().width, chart().height, Bitmap.Config.ARGB_8888))) // a frame
        val x = (1..3).first { label(it.toFloat()) == "Openbaar vervoer" }.toFloat()
        val y = Chart::class.java.getDeclaredMethod("categoryToPx", Float::class.java).apply { isAccessible = true }.invoke(chart(), x) as Float
        val content = Chart::class.java.getDeclaredField("content").apply { isAccessible = true }.get(chart()) as RectF
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { action ->
            chart().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, content.centerX(), y, 0))
        }
        val dialog = { windowRoots().last() }
        assertTrue(idleUntil { activity.layOutWindow(dialog()); dialog().shownText("Mark Peters") != null })
        assertTrue(dialog().shownText("Openbaar vervoer") != null)
    }
}
