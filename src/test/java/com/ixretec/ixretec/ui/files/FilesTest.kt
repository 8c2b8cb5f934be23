package com.ixretec.ixretec.ui.files

import com.ixretec.ixretec.activity.startSignedIn
import com.ixretec.ixretec.activity.ApiStandInRule
import org.junit.Rule
import android.app.DownloadManager
import android.content.Context
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import com.chainelsbv.ixretec.geldersepoort.R
import com.ixretec.ixretec.activity.SystemAccountManagerShadow
import com.ixretec.ixretec.activity.clickableParent
import com.ixretec.ixretec.activity.idleUntil
import com.ixretec.ixretec.activity.navController
import com.ixretec.ixretec.activity.shownText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The community's drive (J114): its folders and files from the drawer's Files item, and a file
 * handed to the system's DownloadManager, as the API stand-in serves them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SystemAccountManagerShadow::class])
class FilesTest {

    @get:Rule
    val api = ApiStandInRule()

    @Test
    fun theDriveListsItsFilesAndATapDownloadsOne() {
        val activity = startSignedIn()
        val slider = activity.findViewById<View>(R.id.slider)
        (slider.parent as DrawerLayout).openDrawer(slider, false)
        val found = ArrayList<View>()
        assertTrue(idleUntil { slider.findViewsWithText(found, activity.getString(R.string.tab_files), View.FIND_VIEWS_WITH_TEXT); found.isNotEmpty() })
        found.first().clickableParent().performClick()
        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.filesFragment })
        val screen = activity.window.decorView
        assertTrue(idleUntil { screen.shownText("notulen-oktober.txt") != null })

        screen.shownText("notulen-oktober.txt")!!.clickableParent().performClick()

        val downloads = shadowOf(activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        assertEquals(1, downloads.requestCount)
        assertTrue(shadowOf((0L..1L).firstNotNullOf { downloads.getRequest(it) }).uri.toString().endsWith("/files/400000000000000013/notulen-oktober.txt"))
    }
}
