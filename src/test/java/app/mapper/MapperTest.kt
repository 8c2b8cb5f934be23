/*
 * Checks Coil mappers under Robolectric with one Options built from the test application.
 * FileUriMapper turns file URIs into Files and returns null for other schemes, so later mappers
 * can try them. A drawable given by its id and the same drawable given by its name must map to one
 * android.resource Uri.
 */
package app.mapper

import android.app.Application
import android.net.Uri
import org.robolectric.RuntimeEnvironment
import coil.request.Options
import com.chainelsbv.ixretec.geldersepoort.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MapperTest {

    private val context = RuntimeEnvironment.getApplication()
    private val options = Options(context)

    @Test
    fun fileUrisBecomeFilesAndOtherUrisAreLeftToOtherMappers() {
        assertEquals(File("/sdcard/photo.jpg"), FileUriMapper().map(Uri.parse("file:///sdcard/photo.jpg"), options))
        assertNull(FileUriMapper().map(Uri.parse("https://example.com/photo.jpg"), options))
        assertNull(ResourceUriMapper().map(Uri.parse("https://example.com/photo.jpg"), options))
    }

    @Test
    fun aDrawableByIdAndByNameGivesTheSameResourceUri() {
        val byId = ResourceIdMapper().map(R.drawable.circle, options)
        val byName = ResourceUriMapper().map(Uri.parse("android.resource://${context.packageName}/drawable/circle"), options)
        // The id form puts the numeric resource id after the package name, so the name-based Uri
        // on the line above has to resolve to that id for the two to compare equal.
        assertEquals("android.resource://${context.packageName}/${R.drawable.circle}", byId.toString())
        assertEquals(byId, byName)
        assertNull(ResourceIdMapper().map(0x7f7fffff, options))
    }
}
