package com.ixretec.ixretec.ui.files

import apistandin.ApiStandIn
import com.ixretec.ixretec.activity.startSignedIn
import com.ixretec.ixretec.activity.ApiStandInRule
import org.junit.Rule
import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.view.View
import com.chainelsbv.ixretec.geldersepoort.R
import com.ixretec.ixretec.activity.FullsizeImageActivity
import com.ixretec.ixretec.api.model.File
import com.ixretec.ixretec.activity.SystemAccountManagerShadow
import com.ixretec.ixretec.activity.clickDrawerItem
import com.ixretec.ixretec.activity.clickableParent
import com.ixretec.ixretec.activity.idleUntil
import com.ixretec.ixretec.activity.layOutWindow
import com.ixretec.ixretec.activity.navController
import com.ixretec.ixretec.activity.shownText
import com.ixretec.ixretec.activity.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import androidx.core.content.FileProvider

/**
 * The community's drive: its folders and files from the drawer's Files item, and a file
 * handed to the system's DownloadManager, as the API stand-in serves them; a photo picked through
 * the app's file picker and uploaded to the drive, then opened full screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SystemAccountManagerShadow::class])
class FilesTest {

    @get:Rule
    val api = ApiStandInRule()

    @Test
    fun theDriveListsItsFilesAndATapDownloadsOne() {
        val activity = startSignedIn()
        assertTrue(activity.clickDrawerItem(activity.getString(R.string.tab_files)))
        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.filesFragment })
        val screen = activity.window.decorView
        assertTrue(idleUntil { activity.layOutWindow(); screen.shownText("notulen-oktober.txt") != null })

        screen.shownText("notulen-oktober.txt")!!.clickableParent().tap()

        val downloads = shadowOf(activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        assertEquals(1, downloads.requestCount)
        assertTrue(shadowOf((0L..1L).firstNotNullOf { downloads.getRequest(it) }).uri.toString().endsWith("/files/400000000000000013/notulen-oktober.txt"))
    }

    @Test
    fun aDownloadedFileOfNoKnownTypeIsOpened() {
        // a file the drive declares no type for, with an extension that tells none
        ApiStandIn.store.item("400000000000000013")!!.run { remove("mime_type"); addProperty("name", "notulen-oktober.msg") }
        // FileProvider keeps the folders it read in a static map, which outlives an earlier test's own files folder
        ReflectionHelpers.getStaticField<HashMap<*, *>>(FileProvider::class.java, "sCache").clear()
        val activity = startSignedIn()
        assertTrue(activity.clickDrawerItem(activity.getString(R.string.tab_files)))
        val screen = activity.window.decorView
        assertTrue(idleUntil { activity.layOutWindow(); screen.shownText("notulen-oktober.msg") != null })
        screen.shownText("notulen-oktober.msg")!!.clickableParent().tap()

        // the system's DownloadManager finishes the download
        val downloads = shadowOf(activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        val id = (0L..1L).first { downloads.getRequest(it) != null }
        shadowOf(downloads.getRequest(id)).status = DownloadManager.STATUS_SUCCESSFUL
        activity.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))

        var opened: Intent? = null
        assertTrue(idleUntil { opened = shadowOf(activity.application).nextStartedActivity; opened != null })
        assertEquals(Intent.ACTION_VIEW, opened!!.action)
        assertEquals("notulen-oktober.msg", opened!!.data?.lastPathSegment)
    }

    @Test
    @Config(qualifiers = "h1200dp")
    fun aPickedPhotoIsUploadedToTheDrive() {
        val activity = startSignedIn()
        // the own profile from the drawer's account header, then its edit screen with the photo picker
        assertTrue(idleUntil { activity.viewModel.getAccount().value != null })
        activity.findViewById<View>(R.id.drawer_account_image).performClick()
        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.accountFragment })
        shadowOf(activity).clickMenuItem(R.id.menu_edit_user_profile)
        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.userProfileEdit })
        // the current photo is taken away; the picker then offers the gallery
        assertTrue(idleUntil { activity.layOutWindow(); activity.findViewById<View>(R.id.uploaded_file_delete_btn)?.performClick() == true })
        assertTrue(idleUntil { activity.findViewById<View>(R.id.image_picker).isShown })
        activity.findViewById<View>(R.id.image_picker).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.media_button).performClick()

        // the system's photo picker answers with a photo of the device's gallery
        val photo = java.io.File(activity.filesDir.parentFile, "gallery/werkplaats.png").apply { parentFile!!.mkdirs() }
        photo.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val picker = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        assertTrue(idleUntil { activity.layOutWindow(); activity.window.decorView.shownText("werkplaats.png") != null })
        shadowOf(activity).clickMenuItem(R.id.menu_save)

        // the drive holds the photo, and the saved profile shows it
        assertTrue(idleUntil { activity.viewModel.getAccount().value?.image?.name == "werkplaats.png" })
        val id = activity.viewModel.getAccount().value!!.image!!.id
        assertTrue(ApiStandIn.store.collection("companies/110000000000000102/drive").any { it["id"].asString == id })
        assertTrue(ApiStandIn.store.files[id]!!.second.contentEquals(photo.readBytes()))
        assertEquals("image/png", ApiStandIn.store.files[id]!!.first)

        // back on the profile, the new photo opens full screen
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.accountFragment })
        val header = activity.findViewById<View>(R.id.company_toolbar_header)
        assertTrue(idleUntil { header.isShown })
        header.performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals("werkplaats.png", (opened.getSerializableExtra("file") as File).name)
        val image = Robolectric.buildActivity(FullsizeImageActivity::class.java, opened).setup().get()
        assertTrue(image.findViewById<View>(R.id.fullscreen_content_image).isShown)
    }
}
