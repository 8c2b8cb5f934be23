/*
 * Covers two label paths and the paging request bookkeeping. LabelTagHandler.transformLabels
 * rewrites label-classed elements into custom tags chosen by class, and HtmlUtils.fromHtmlWithTags
 * turns such labels into StatusChipSpan ranges. PagingRequestHelper runs one request per type at a
 * time and reports RUNNING, FAILED or SUCCESS through observeNetworkState. Robolectric supplies
 * Spanned, the application context and the main looper that delivers those states.
 */
package com.ixretec.ixretec.util

import android.app.Application
import android.text.Spanned
import app.ui2.StatusChipSpan
import com.ixretec.ixretec.api.network.NetworkState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.Executor

/**
 * Status labels in HTML (role and issue labels of replies and contacts) and the paging request
 * bookkeeping of the list screens.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HtmlLabelsTest {

    @Test
    fun labelsBecomeStatusTagsByTheirClass() {
        val html = "<p>Issue <label class=\"label label-open\">Open</label> and " +
            "<span class=\"label positive\">Done</span> <span class=\"label\">Role</span> <b>bold</b></p>"

        // Class mapping as shown: label-open becomes labelOpen, positive becomes labelResolved,
        // and a bare label becomes labelDefault. Both label and span elements are rewritten, while
        // other markup such as b is kept.
        assertEquals(
            "<p>Issue <labelOpen>Open</labelOpen> and <labelResolved>Done</labelResolved> " +
                "<labelDefault>Role</labelDefault> <b>bold</b></p>",
            LabelTagHandler.transformLabels(html)
        )
    }

    @Test
    fun labelTextIsDrawnAsAStatusChip() {
        val context = RuntimeEnvironment.getApplication()
        val text = HtmlUtils.fromHtmlWithTags(
            context,
            "Role: <span class=\"label issue-status-label default\">Manager</span> " +
                "<label class=\"label pending\">Busy</label>"
        ) as Spanned

        // Spans are sorted by start so the list follows text order. Only the label texts are
        // covered, not "Role: ".
        val chips = text.getSpans(0, text.length, StatusChipSpan::class.java)
            .sortedBy { text.getSpanStart(it) }
            .map { text.subSequence(text.getSpanStart(it), text.getSpanEnd(it)).toString() }
        assertEquals(listOf("Manager", "Busy"), chips)
    }

    @Test
    fun aRequestTypeRunsOnceAtATimeAndReportsItsEnd() {
        // The executor runs each request inline, so the callback is captured before
        // runIfNotRunning returns.
        val helper = PagingRequestHelper(Executor { it.run() })
        val states = mutableListOf<NetworkState.Status>()
        // The state is posted to the main thread; each step is delivered before the next one.
        helper.observeNetworkState().observeForever { states.add(it.status) }
        var callback: PagingRequestHelper.Request.Callback? = null

        assertTrue(helper.runIfNotRunning(PagingRequestHelper.RequestType.INITIAL) { callback = it })
        ShadowLooper.idleMainLooper()
        // While the first INITIAL request has not reported, a second one is refused and its block
        // is not run.
        assertFalse(helper.runIfNotRunning(PagingRequestHelper.RequestType.INITIAL) { })
        callback!!.recordFailure(IllegalStateException("offline"))
        ShadowLooper.idleMainLooper()
        // After a failure the same type may run again. Here it succeeds at once.
        assertTrue(helper.runIfNotRunning(PagingRequestHelper.RequestType.INITIAL) { it.recordSuccess() })
        ShadowLooper.idleMainLooper()

        // The third run posts RUNNING and then SUCCESS before the looper idles. Only the last
        // posted value reaches the observer, so the list holds three states.
        assertEquals(listOf(NetworkState.Status.RUNNING, NetworkState.Status.FAILED, NetworkState.Status.SUCCESS), states)
    }
}
