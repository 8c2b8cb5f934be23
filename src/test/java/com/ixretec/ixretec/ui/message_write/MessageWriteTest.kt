/*
 * Drives the message-writing flow end to end under Robolectric, with the app talking to the API
 * store that the tests then read back. Each test signs in and opens the write form from the
 * journal's floating button through openTypeStep and openForm. It fills the form and submits,
 * checks the JSON the store recorded, and finally checks that the message shows on a timeline and
 * opens. Every field lookup works on the activity those helpers return, so they must run first.
 * Within a test the store persists across logOut and a new sign-in, so a second user sees what the
 * first one sent.
 */
package com.ixretec.ixretec.ui.message_write

import android.Manifest
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.location.Location
import android.location.LocationManager
import android.graphics.Color
import android.net.Uri
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.datetime.DateTimeUtils
import apistandin.ApiStandIn
import apistandin.Store
import com.chainelsbv.ixretec.geldersepoort.R
import com.github.mikephil.charting.charts.HorizontalBarChart
import com.google.android.material.textfield.TextInputLayout
import com.ixretec.ixretec.activity.ApiStandInRule
import com.ixretec.ixretec.activity.MainActivity
import com.ixretec.ixretec.activity.SystemAccountManagerShadow
import com.ixretec.ixretec.activity.clickableParent
import com.ixretec.ixretec.activity.idleUntil
import com.ixretec.ixretec.activity.layOutWindow
import com.ixretec.ixretec.activity.logOut
import com.ixretec.ixretec.activity.navController
import com.ixretec.ixretec.activity.shownFragment
import com.ixretec.ixretec.activity.shownText
import com.ixretec.ixretec.activity.startSignedIn
import com.ixretec.ixretec.activity.tap
import com.ixretec.ixretec.activity.windowRoots
import com.ixretec.ixretec.ui.messages.JournalFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.time.Clock
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.text.DateFormat
import java.util.Date

/**
 * Writing a message from the journal's write button: a channel, a message type and its
 * form, sent to the API stand-in; the message sent shows on the timeline and opens, a scheduled one as its channel's
 * upcoming card first.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SystemAccountManagerShadow::class], qualifiers = "w411dp-h891dp-xxhdpi")
class MessageWriteTest {

    /**
     * JUnit applies this rule around every test; the tests read ApiStandIn.store directly
     * afterwards to see what the form posted.
     */
    @get:Rule
    val api = ApiStandInRule()

    /**
     * The store collection path that the news tests search for their post; the other tests search
     * every collection through sent.
     */
    private val timeline = "companies/110000000000000100/timeline"

    /** Opens the write form from the journal's write button and picks [channel] and [type] on its type step. */
    private fun openTypeStep(channel: String, type: String, email: String, password: String): MainActivity {
        // Signs in with the given credentials and returns the running MainActivity on the journal.
        val activity = startSignedIn(email, password)
        // The wait below fails the test if the click never navigates to the write fragment.
        activity.findViewById<View>(R.id.fab).performClick()
        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.newMessageWriteFragment })
        val screen = activity.window.decorView
        // The channel list loads asynchronously, so the label is waited for before its nearest
        // clickable ancestor is clicked; the label itself need not carry the listener.
        assertTrue(idleUntil { screen.shownText(channel) != null })
        screen.shownText(channel)!!.clickableParent().performClick()
        // The type list only appears after a channel is picked, so it is awaited the same way.
        assertTrue(idleUntil { screen.shownText(type) != null })
        screen.shownText(type)!!.clickableParent().performClick()
        return activity
    }

    /** Opens the write form (signed in as [email]), picks [channel] and [type], and goes to the write step. */
    private fun openForm(
        channel: String, type: String, email: String = "anna@devries.example", password: String = "welkom123",
        onTypeStep: (MainActivity) -> Unit = {},
    ): MainActivity {
        // onTypeStep runs while the type step is still shown, before Next; the recipients test
        // uses it to choose targets there.
        val activity = openTypeStep(channel, type, email, password)
        onTypeStep(activity)
        // Next leaves the type step, and a shown submit button is what marks the write step as
        // reached.
        activity.findViewById<View>(R.id.next_button).performClick()
        assertTrue(idleUntil { activity.findViewById<View>(R.id.submit_button).isShown })
        return activity
    }

    /**
     * The sent message [title] shows on the timeline shown (or on [channel]'s, tapped first) and opens on its own
     * screen.
     */
    private fun MainActivity.opensFromTheTimeline(title: String, channel: String? = null) {
        // With channel null, the timeline already shown is searched, such as the user's own first
        // timeline right after sign-in.
        val screen = window.decorView
        if (channel != null) {
            assertTrue(idleUntil { screen.shownText(channel) != null })
            // Lays out the window so the channel row found has been measured and placed before it
            // is tapped.
            layOutWindow()
            screen.shownText(channel)!!.clickableParent().tap()
        }
        // Layout runs inside the predicate, so each poll gives the recycler a chance to bind the
        // row that carries the title.
        assertTrue(idleUntil { layOutWindow(); screen.shownText(title) != null })
        // Tapping the row opens the message screen, which the next wait checks through the nav
        // controller.
        screen.shownText(title)!!.clickableParent().tap()
        assertTrue(idleUntil { navController.currentDestination?.id == R.id.messageFragment })
        // Searches only the shown fragment's view, so the timeline row left behind cannot satisfy
        // the check.
        assertTrue(idleUntil { layOutWindow(); shownFragment.view?.shownText(title) != null })
    }

    /**
     * If the id names a TextInputLayout, its inner EditText is filled; otherwise the id must be a
     * plain EditText, or the cast in the fallback throws.
     */
    private fun MainActivity.type(layoutId: Int, text: String) {
        (findViewById<View>(layoutId) as? TextInputLayout)?.editText?.setText(text)
            ?: findViewById<EditText>(layoutId).setText(text)
    }

    @Test
    fun aNewsMessageIsSentToItsChannelAndShownOnTheTimeline() {
        // Anna's default credentials from openForm are used for this test.
        val activity = openForm("Marktplaats", "News")
        activity.type(R.id.editTextMessagTitle, "Tien pallets te geef")
        activity.type(R.id.editTextMessagContent, "Wie wil er tien pallets hebben?")

        // The title and content are the only fields filled in this test.
        activity.findViewById<View>(R.id.submit_button).performClick()

        // A return to the journal is how a successful send shows.
        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.journalFragment })
        // first throws if nothing in the collection carries this title, so this line alone already
        // asserts that the post happened.
        val sent = ApiStandIn.store.collection(timeline).first { it["title"]?.asString == "Tien pallets te geef" }
        // The channel id expected for the channel picked on the type step.
        assertEquals("130000000000000003", sent["channel_id"].asString)
        assertEquals("Wie wil er tien pallets hebben?", sent["content"].asString)
        // The test ends by tapping the channel in the slider, then the message.
        activity.opensFromTheTimeline("Tien pallets te geef", "Marktplaats")
    }

    @Test
    fun aNewsMessageWithoutATitleIsNotSent() {
        // Only the content is filled, so the title is left empty.
        val activity = openForm("Marktplaats", "News")
        activity.type(R.id.editTextMessagContent, "Zonder titel")

        activity.findViewById<View>(R.id.submit_button).performClick()
        // The predicate is never true, so this only idles a bounded number of rounds, giving a
        // wrong navigation or post time to happen before the asserts below.
        idleUntil(2) { false }

        // The form stays on the write fragment.
        assertEquals(R.id.newMessageWriteFragment, activity.navController.currentDestination?.id)
        // The title field's error is set.
        assertTrue(activity.findViewById<TextInputLayout>(R.id.editTextMessagTitle).error != null)
        // Nothing with this content reached the timeline collection.
        assertTrue(ApiStandIn.store.collection(timeline).none { it["content"]?.asString == "Zonder titel" })
    }

    @Test
    fun backAsksAgainAfterTheWriterChoseToStay() {
        // Stops on the type step, without going on to the write step.
        val activity = openTypeStep("Marktplaats", "News", "anna@devries.example", "welkom123")
        // Each back press is followed by one idle round so the navigation or dialog it starts can
        // settle.
        fun back() = activity.onBackPressedDispatcher.onBackPressed().also { idleUntil(1) { false } }
        back() // to the channel step
        repeat(2) { // each back there asks whether to leave the message; the writer stays
            back()
            // The confirmation dialog is awaited before its negative button, which means stay, is
            // clicked.
            assertTrue(idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        }
        // After two refusals the flow is still on the write fragment, which shows that the
        // question is asked on every back press, not only the first one.
        assertEquals(R.id.newMessageWriteFragment, activity.navController.currentDestination?.id)
    }

    /** Sara writes the news message [title] on Marktplaats and schedules it for 11 January 2027 7:45, picked in the pickers. */
    private fun scheduleAsSara(title: String): MainActivity {
        // Signs in as a different user from the default one.
        val activity = openForm("Marktplaats", "News", "sara@bakkerijjansen.example", "bakker123")
        activity.type(R.id.editTextMessagTitle, title)
        activity.type(R.id.editTextMessagContent, "Op de eerste maandag van het jaar")
        // The schedule button is the form's second submit button; it is waited for until shown and
        // then clicked.
        val schedule = activity.findViewById<View>(R.id.extra_submit_button)
        assertTrue(idleUntil { schedule.isShown })
        schedule.performClick()
        // A lambda re-reads the topmost window root on each call, because the scheduling dialog
        // opens after the click and the picker dialogs stack above it for a while.
        val dialog = { windowRoots().last() }
        assertTrue(idleUntil { dialog().findViewById<View>(R.id.confirm_button)?.isShown == true })
        // Both fields are looked up before any picker opens, so they stay valid after the pickers
        // close.
        val date = dialog().findViewById<TextInputLayout>(R.id.date).editText!!
        val time = dialog().findViewById<TextInputLayout>(R.id.time).editText!!
        // Clicking the date field opens a DatePickerDialog.
        date.performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(2027, 0, 11) }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // A non-empty field shows that the picker's result was written back before the time is
        // picked.
        assertTrue(idleUntil { date.text.isNotEmpty() })
        // Clicking the time field opens a TimePickerDialog; updateTime(7, 45) is 07:45 on the
        // 24-hour clock.
        time.performClick()
        (ShadowDialog.getLatestDialog() as TimePickerDialog).apply { updateTime(7, 45) }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(idleUntil { time.text.isNotEmpty() })

        // Confirming submits the scheduled message.
        dialog().findViewById<View>(R.id.confirm_button).performClick()

        // A return to the journal marks the schedule as sent.
        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.journalFragment })
        return activity
    }

    /** Opens Marktplaats in the channel slider; once its timeline shows, pulls it down when [pull] (channels and messages reload). */
    private fun MainActivity.openMarktplaats(pull: Boolean) {
        // Layout runs inside each poll so the channel slider binds its row.
        val screen = window.decorView
        assertTrue(idleUntil { layOutWindow(); screen.shownText("Marktplaats") != null })
        screen.shownText("Marktplaats")!!.clickableParent().tap()
        // This seeded message title only appears once the channel's timeline has loaded.
        assertTrue(idleUntil { layOutWindow(); screen.shownText("Pallets over") != null })
        // Calls the swipe-refresh callback directly rather than performing the pull gesture.
        if (pull) (shownFragment as JournalFragment).onRefresh()
    }

    /** The notice of a message scheduled for 11 January 2027 7:45, as the upcoming card and the timeline show it. */
    private fun MainActivity.scheduledFor() = getString(R.string.scheduled_at, DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT)
        .format(Date.from(LocalDateTime.of(2027, 1, 11, 7, 45).atZone(ZoneId.systemDefault()).toInstant())))

    /** The card above the shown timeline that shows the message [title] with its scheduled time, once it shows. */
    private fun MainActivity.upcomingCard(title: String): View {
        // Only the title's clickable ancestor that also contains the scheduled notice counts, so a
        // plain timeline row with the same title is not mistaken for the card.
        val card = { window.decorView.shownText(title)?.clickableParent()?.takeIf { it.shownText(scheduledFor()) != null } }
        assertTrue(idleUntil { layOutWindow(); card() != null })
        // The lambda is called again so the view returned is the one currently bound.
        return card()!!
    }

    @Test
    fun aMessageIsScheduledForTheDayAndTimePicked() {
        // Sara schedules the message through the helper, which ends back on the journal.
        val activity = scheduleAsSara("Nieuwjaarsontbijt")
        // sent searches every collection, because the scheduled post need not land in the timeline
        // path.
        val sent = sent("Nieuwjaarsontbijt")
        assertEquals("scheduled", sent["publish_status"].asString)
        // A prefix match checks the date, hour and minute picked, whatever follows them in the
        // stored string.
        assertTrue(sent["scheduled_at"].asString.startsWith("2027-01-11T07:45"))
        // Sara sees it as the upcoming card of Marktplaats, with its date
        activity.openMarktplaats(pull = true)
        // upcomingCard asserts by itself that the card with the notice shows.
        activity.upcomingCard("Nieuwjaarsontbijt")
        // Tom does not see it before its time, and sees it on Marktplaats once it is due
        activity.logOut()
        // The second user signs in on the same store.
        val tom = startSignedIn("tom@huizebos.example", "thuis1234")
        // pull is false because the timeline only needs to show; the refresh comes after the clock
        // moves.
        tom.openMarktplaats(pull = false)
        // Checked as soon as the timeline has shown, before the store's clock reaches the
        // scheduled time.
        assertNull(tom.window.decorView.shownText("Nieuwjaarsontbijt"))
        // One minute after the scheduled 07:45 in the same zone that scheduledFor formats in.
        val due = LocalDateTime.of(2027, 1, 11, 7, 46).atZone(ZoneId.systemDefault())
        // Fixing the store's clock makes it treat the message as due on the next load.
        Store.clock = Clock.fixed(due.toInstant(), due.zone)
        (tom.shownFragment as JournalFragment).onRefresh() // pulled down
        // The refreshed timeline now lists the message.
        assertTrue(idleUntil { tom.layOutWindow(); tom.window.decorView.shownText("Nieuwjaarsontbijt") != null })
    }

    @Test
    fun theUpcomingCardListsTheScheduledMessages() {
        // Schedules a message, then tests the card above the timeline.
        val activity = scheduleAsSara("Koffie met de wethouder")
        // pull is true so the timeline reloads and lists the new scheduled message.
        activity.openMarktplaats(pull = true)

        // Tapping the card opens the scheduled messages list.
        activity.upcomingCard("Koffie met de wethouder").tap()

        // the system channel "scheduled" lists it, with its notice, in place of the card
        val screen = activity.window.decorView
        // Matching the view id ensures the notice found is the list row's notice view, not the
        // card's text.
        assertTrue(idleUntil { activity.layOutWindow(); screen.shownText(activity.scheduledFor())?.id == R.id.scheduled_notice_text })
        // The message title also shows in the list.
        assertTrue(screen.shownText("Koffie met de wethouder") != null)
    }

    @Test
    fun marktplaatsOpensAgainAfterTheScheduledMessages() {
        // Schedules a message, then opens the scheduled list from its card.
        val activity = scheduleAsSara("Koffie met de wethouder")
        activity.openMarktplaats(pull = true)
        // The same tap on the upcoming card as in the previous test.
        activity.upcomingCard("Koffie met de wethouder").tap()
        // The scheduled list is open once its notice row shows.
        assertTrue(idleUntil { activity.layOutWindow(); activity.window.decorView.shownText(activity.scheduledFor())?.id == R.id.scheduled_notice_text })

        // openMarktplaats waits for the seeded title, so returning to the channel's timeline is
        // itself the assertion.
        activity.openMarktplaats(pull = false) // its timeline shows again
    }

    /** The message the API stand-in stored with [title], wherever the form posted it. */
    private fun sent(title: String) = ApiStandIn.store.collections.values.flatten()
        .first { it["title"]?.takeIf { t -> t.isJsonPrimitive }?.asString == title }

    /**
     * Formats a January 2027 day with the app's own date formatter, so the typed text is in the
     * form's expected format; for example, date(4) gives 4 January 2027.
     */
    private fun date(day: Int) = LocalDate.of(2027, 1, day).format(DateTimeUtils.dateFormatter)

    /**
     * Formats the whole hour, for example time(16) for 16:00, with the app's time formatter.
     */
    private fun time(hour: Int) = LocalTime.of(hour, 0).format(DateTimeUtils.timeFormatter)

    /** Taps the words [text] of this text view (a link in it), as a user's finger does. */
    private fun TextView.tapText(text: String) {
        // Aims at the middle character of the words: for "see View" and the text "View", the index
        // is 4 and the length 4, so the offset is 4 + 2 = 6.
        val offset = this.text.indexOf(text) + text.length / 2
        // The layout line holding that offset gives the vertical band of the tap.
        val line = layout.getLineForOffset(offset)
        // Window coordinates, because the events are sent to the root view, which works in window
        // space.
        val at = IntArray(2).also { getLocationInWindow(it) }
        // Padding is added because layout positions are relative to the text area, not to the
        // view's edge.
        val x = at[0] + totalPaddingLeft + layout.getPrimaryHorizontal(offset)
        // Vertical middle of that line: top and bottom are averaged, then shifted by the view's
        // position and top padding.
        val y = at[1] + totalPaddingTop + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f
        // A down and then an up event at the same point form a tap; both carry a down time and an
        // event time of 0.
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { rootView.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, x, y, 0)) }
    }

    /**
     * The results link is a span inside a text view, so the tap must land on the right glyphs;
     * that is why native graphics are used.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as on a phone: the results link is tapped where its words are
    fun aPollIsSentAnsweredByAnotherAndCounted() {
        // Signs in as the poll's author.
        val activity = openForm("Marktplaats", "Survey", "reviewer@demo.example", "review123")
        val title = "Welke dag lunchen we samen?"
        activity.type(R.id.editTextMessagTitle, title)
        activity.type(R.id.editTextMessagContent, "Kies een dag")
        // Adds one answer row to the poll's answers.
        activity.findViewById<View>(R.id.textViewAddNewAnswer).performClick()
        val answers = activity.findViewById<RecyclerView>(R.id.linearLayoutAnswers)
        // The test expects three answer rows after one add and waits for all of them to be bound
        // before typing.
        assertTrue(idleUntil { activity.layOutWindow(); answers.childCount == 3 })
        val days = listOf("Dinsdag", "Donderdag", "Vrijdag")
        // Rows are filled by index, so the answer order is the order of the days list.
        days.forEachIndexed { i, answer ->
            answers.getChildAt(i).findViewById<EditText>(R.id.editTextAnswer).setText(answer)
        }

        // The poll is submitted with its three answers.
        activity.findViewById<View>(R.id.submit_button).performClick()

        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.journalFragment })
        // The form posts the answers under survey.questions[0].single_choice_group.
        val question = sent(title)["survey"].asJsonObject["questions"].asJsonArray[0].asJsonObject
        // The answers are checked in the order they were typed.
        assertEquals(days, question["single_choice_group"].asJsonArray.map { it.asString })
        activity.opensFromTheTimeline(title, "Marktplaats")
        // The survey question count for one question, as its plural string shows it.
        assertTrue(activity.shownFragment.view!!.shownText(activity.resources.getQuantityString(R.plurals.survey_question_count, 1, 1)) != null)
        activity.logOut()
        // Sara, who follows Marktplaats, answers it with Donderdag
        val sara = startSignedIn("sara@bakkerijjansen.example", "bakker123")
        // With no channel given, she finds the poll on the timeline first shown after sign-in.
        sara.opensFromTheTimeline(title)
        // Taps the survey's start label.
        sara.shownFragment.view!!.shownText(sara.getString(R.string.survey_start))!!.tap()
        // once the survey has loaded (its progress bar gone): the load's answer, older than her submission, would be saved over it
        assertTrue(idleUntil {
            sara.layOutWindow()
            sara.window.decorView.shownText("Donderdag") != null && sara.shownFragment.view?.findViewById<View>(R.id.progressBar)?.isShown == false
        })
        // The answer is only tapped after the wait above.
        sara.window.decorView.shownText("Donderdag")!!.tap()
        // The submit button is awaited, then tapped.
        assertTrue(idleUntil { sara.layOutWindow(); sara.findViewById<View>(R.id.survey_submit).isShown })
        sara.findViewById<View>(R.id.survey_submit).tap()
        // The thanks text confirms that the answer was submitted.
        assertTrue(idleUntil { sara.window.decorView.shownText(sara.getString(R.string.survey_done_thanks)) != null })
        // Back returns from the survey to the message screen.
        sara.onBackPressedDispatcher.onBackPressed()
        assertTrue(idleUntil { sara.navController.currentDestination?.id == R.id.messageFragment })
        sara.logOut()
        // the poll's results are its author's company's: Robin's card links to them, one vote, for Donderdag
        val robin = startSignedIn("reviewer@demo.example", "review123")
        // pull is false, so the timeline is opened without a reload.
        robin.openMarktplaats(pull = false)
        val results = robin.getString(R.string.view_results)
        assertTrue(idleUntil { robin.layOutWindow(); robin.window.decorView.shownText(title) != null })
        // the link's words are drawn (they were transparent, so the line ended in " |")
        val info = robin.window.decorView.shownText(results)!!
        // single fails unless the text holds exactly one ClickableSpan.
        val link = (info.text as Spanned).getSpans(0, info.text.length, ClickableSpan::class.java).single()
        // Applies the span's styling to a fresh paint and requires a colour that is not fully
        // transparent.
        assertNotEquals(0, Color.alpha(TextPaint().also { link.updateDrawState(it) }.color))
        // tapText aims the touch at the link's words inside the text view.
        info.tapText(results)
        // The tap opens the results screen.
        assertTrue(idleUntil { robin.navController.currentDestination?.id == R.id.surveyResultsFragment })
        val chart = { robin.window.decorView.findViewById<HorizontalBarChart>(R.id.survey_bar_chart) }
        // Takes the entries of the first data set and keeps those with at least one vote, so
        // answers that nobody chose drop out.
        val bars = { chart()?.data?.getDataSetByIndex(0)?.entries.orEmpty().filter { it.y > 0 } }
        assertTrue(idleUntil { bars().isNotEmpty() })
        // Each kept bar is mapped to its axis label and vote count; only one vote for the chosen
        // day may remain.
        assertEquals(mapOf("Donderdag" to 1), bars().associate { chart().xAxis.valueFormatter.getAxisLabel(it.x, chart().xAxis) to it.y.toInt() })
    }

    @Test
    fun anOfferIsSentWithItsPeriodAndTags() {
        // Uses the default credentials from openForm.
        val activity = openForm("Marktplaats", "Offer")
        activity.type(R.id.editTextMessagTitle, "Heftruck te huur")
        activity.type(R.id.editTextMessagContent, "Per week")
        // The period runs from 4 January to 8 January 2027 in the app's date format.
        activity.type(R.id.textViewDateFrom, date(4))
        activity.type(R.id.textViewDateTill, date(8))
        // Tag fields 1 and 3 are filled and tag field 2 is left empty; the expected list of two
        // shows that the empty field is left out.
        activity.type(R.id.editTextTag1, "heftruck")
        activity.type(R.id.editTextTag3, "verhuur")

        activity.findViewById<View>(R.id.submit_button).performClick()

        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.journalFragment })
        val offer = sent("Heftruck te huur")
        assertEquals(listOf("heftruck", "verhuur"), offer["tags"].asJsonArray.map { it.asString })
        // The start date is stored under start_date.
        assertTrue(offer["start_date"].asString.startsWith("2027-01-04"))
        // The end date is stored under end_date.
        assertTrue(offer["end_date"].asString.startsWith("2027-01-08"))
        activity.opensFromTheTimeline("Heftruck te huur", "Marktplaats")
    }

    @Test
    fun anEventIsSentWithItsDayAndTimesAndShownToTheChannelsFollowers() {
        // Tom does not follow Evenementen; Sara does
        val activity = openForm("Evenementen", "Event", email = "tom@huizebos.example", password = "thuis1234")
        activity.type(R.id.editTextMessagTitle, "Nieuwjaarsreceptie")
        activity.type(R.id.editTextMessagContent, "Iedereen welkom")
        // The location typed here is checked as the post's place.
        activity.type(R.id.editTextLocation, "Kantine")
        activity.type(R.id.textViewDate, date(15))
        // The event runs from 16:00 to 19:00 on 15 January 2027.
        activity.type(R.id.textViewStartTime, time(16))
        activity.type(R.id.textViewTimeTill, time(19))

        // The event is submitted like the other message types.
        activity.findViewById<View>(R.id.submit_button).performClick()

        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.journalFragment })
        val event = sent("Nieuwjaarsreceptie")
        // The location field is posted as place.
        assertEquals("Kantine", event["place"].asString)
        assertTrue(event["start_date_time"].asString.startsWith("2027-01-15"))
        // A string comparison is enough here because both timestamps come in the same ISO layout,
        // which sorts by time.
        assertTrue(event["start_date_time"].asString < event["end_date_time"].asString)
        // The event opens from the timeline of the channel it was written in.
        activity.opensFromTheTimeline("Nieuwjaarsreceptie", "Evenementen")
        // Tom logs out; Sara's own timeline (Mijn tijdlijn, the journal's first) shows it
        activity.logOut()
        // The follower finds it on the first timeline shown after sign-in.
        startSignedIn("sara@bakkerijjansen.example", "bakker123").opensFromTheTimeline("Nieuwjaarsreceptie")
    }

    @Test
    fun anAlertIsSentWithItsTypeAndTheDevicePosition() {
        // Robolectric's spinner tells its listener of every setSelection, also of the one selected already, so the
        // form's type spinner and its view model would select each other forever; Android's own tells of changes only
        System.setProperty("robolectric.useRealSpinnerSelection", "true")
        // The property is set before the form exists, so its spinner is created with it.
        try {
            sendAnAlert()
        } finally {
            // Cleared in finally, so other tests get the default spinner even when this one fails.
            System.clearProperty("robolectric.useRealSpinnerSelection")
        }
    }

    /**
     * Robolectric's shadows supply the location permission and a last known GPS fix.
     */
    private fun sendAnAlert() {
        val app = RuntimeEnvironment.getApplication()
        // The fine-location permission is granted before the form is opened.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // The time is set to now so the fix counts as recent.
        val here = Location(LocationManager.GPS_PROVIDER).apply { latitude = 51.93; longitude = 6.06; time = System.currentTimeMillis() }
        shadowOf(app.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here)
        // The Incident type opens the alert form.
        val activity = openForm("Marktplaats", "Incident")
        val types = activity.findViewById<Spinner>(R.id.spinner_alert_type)
        // The five alert types load asynchronously, so the adapter's count is waited for.
        assertTrue(idleUntil { types.adapter?.count == 5 })
        // The type is picked by its label; first throws if no label contains the word.
        types.setSelection((0 until types.adapter.count).first { types.adapter.getItem(it).toString().contains("Calamiteit") })
        // Content and place are typed before sending.
        activity.type(R.id.editTextMessagContent, "Gaslucht bij hal 3")
        activity.type(R.id.editTextMessagWhere, "Hal 3")

        // The alert is submitted with the device position.
        activity.findViewById<View>(R.id.submit_button).performClick()

        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.journalFragment })
        // The alert is found by its content, since it has no title.
        val alert = ApiStandIn.store.collections.values.flatten().first { it["content"]?.asString == "Gaslucht bij hal 3" }
        // The type is posted as an object, and its id is compared.
        assertEquals("350000000000000002", alert["type"].asJsonObject["id"].asString)
        // The coordinates are in GeoJSON order, longitude first: the fix set at 51.93, 6.06 is
        // posted as [6.06, 51.93].
        assertEquals(listOf(6.06, 51.93), alert["location"].asJsonObject["coordinates"].asJsonArray.map { it.asDouble })
        // one of the community's warnings, open: listed with its status on Meldingen (opened as the services list opens it), and it opens there
        assertEquals("open", alert["status"].asString)
        // Navigates by deep link straight to the warnings list.
        activity.navController.navigate(Uri.parse("exampleapp://communities/110000000000000100/services/warnings/200000000000000011"))
        // The deep link lands on the warnings screen.
        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.warningsFragment })
        // The new alert's row is found by its place text, then its clickable ancestor.
        val row = { activity.window.decorView.shownText("Hal 3")?.clickableParent() }
        // as the server lists them, beside the seeded ones
        assertTrue(idleUntil {
            activity.layOutWindow()
            // Parkweg is a seeded warning; requiring it as well shows that the full server list
            // has loaded, not only the new row.
            activity.window.decorView.shownText("Parkweg") != null &&
                row()?.findViewById<TextView>(R.id.textViewStatus)?.text?.toString() == activity.getString(R.string.status_open)
        })
        // The row is tapped once it shows its open status.
        row()!!.tap()
        // Tapping the row opens the message screen.
        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.messageFragment })
        // The message screen is opened with the posted alert's id as its messageId argument.
        assertEquals(alert["id"].asString, activity.navController.currentBackStackEntry?.arguments?.getString("messageId"))
        // The alert's content shows on its own screen.
        assertTrue(idleUntil { activity.window.decorView.shownText("Gaslucht bij hal 3") != null })
    }

    @Test
    fun aMessageGoesToTheRecipientsChosenOnTheTypeStep() {
        // The targeting UI opens dialogs and sheets in windows of their own, so lookups go to the
        // topmost window root.
        fun top() = windowRoots().last()
        // Waits for the text in the top window, then clicks its clickable ancestor.
        fun tap(text: String) {
            assertTrue(idleUntil { top().shownText(text) != null })
            top().shownText(text)!!.clickableParent().performClick()
        }
        val activity = openForm("Marktplaats", "News") { activity ->
            activity.findViewById<View>(R.id.messageWriteTargets).performClick()
            // Under companies, two companies are chosen.
            tap("Bedrijven")
            tap("Bakkerij Jansen")
            tap("Security Oost")
            // The sheet's back button returns to the list of kinds, so a group can be chosen too.
            top().findViewById<View>(R.id.back_button).performClick()
            // Under groups, one group is chosen.
            tap("Groepen")
            tap("Bewoners")
            // A lambda, because the top window changes as sheets open and close.
            val summary = { top().findViewById<TextView>(R.id.queryResultIncluding) }
            // The summary names both chosen companies and the chosen group.
            assertTrue(idleUntil { summary().text.contains("Bakkerij Jansen, Security Oost") && summary().text.contains("Bewoners") })
            // The summary must not print a missing name as null.
            assertTrue(!summary().text.contains("null"))
            // the summary opens the chosen recipients, a paged list per kind, where one is removed
            summary().performClick()
            tap(activity.getString(R.string.show_recipients))
            val recipients = { top().findViewById<RecyclerView>(R.id.recycler_view) }
            // The chosen recipients show as two rows.
            assertTrue(idleUntil { recipients()?.childCount == 2 })
            tap("Security Oost")
            // android.R.id.button1 is the positive button of the confirmation dialog.
            assertTrue(idleUntil { top().findViewById<View>(android.R.id.button1)?.isShown == true })
            top().findViewById<View>(android.R.id.button1).performClick()
            // After the removal, one row is left and the removed company is gone.
            assertTrue(idleUntil { recipients()?.childCount == 1 && top().shownText("Security Oost") == null })
            // The excluding summary may sit in a lower window, so each window root is searched.
            val excluded = { windowRoots().firstNotNullOf { it.findViewById<TextView>(R.id.queryResultExcluding) } }
            // The removed company is listed as excluded.
            assertTrue(idleUntil { excluded().text.contains("Security Oost") && !excluded().text.contains("null") })
            // Done closes the targeting dialog, and the sheets opened from it with it
            windowRoots().firstNotNullOf { it.findViewById<View>(R.id.menu_targeting_done) }.performClick()
            // Back on the form, the included summary still shows the company that remains chosen.
            assertTrue(idleUntil { activity.findViewById<TextView>(R.id.queryResultIncluding).text.contains("Bakkerij Jansen") })
        }
        // Title and content are typed after the targets are set.
        activity.type(R.id.editTextMessagTitle, "Brood voor de kantine")
        activity.type(R.id.editTextMessagContent, "Alleen voor de bakker en de bewoners")

        // The message is sent to the chosen targets.
        activity.findViewById<View>(R.id.submit_button).performClick()

        // A return to the journal marks success.
        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.journalFragment })
        // The chosen companies are posted under targets.companies as objects with ids.
        val targets = sent("Brood voor de kantine")["targets"].asJsonObject["companies"].asJsonArray
        // The expected company ids, in the order the test chose them.
        assertEquals(listOf("110000000000000103", "110000000000000104"), targets.map { it.asJsonObject["id"].asString })
    }
}
