/*
 * Exercises DiskCache over a temporary folder with Dispatchers.Unconfined. A key has no snapshot
 * until an editor writes its metadata and data files and commits them with newSnapshot. After
 * that, openSnapshot returns the stored data.
 */
package cache.disk

import kotlinx.coroutines.Dispatchers
import okio.FileSystem
import okio.Path.Companion.toOkioPath
import okio.buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

class DiskCacheTest {

    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun aCommittedEntryIsReadBackAndAKeyIsEditedByOneWriterAtATime() {
        val cache: Cache = DiskCache(1024, folder.root.toOkioPath(), FileSystem.SYSTEM, Dispatchers.Unconfined)
        assertNull(cache.openSnapshot("https://example.com/a.png"))

        val editor = cache.edit("https://example.com/a.png")!!
        // While the first editor is still open, a second edit of the same key returns null.
        assertNull(cache.edit("https://example.com/a.png"))
        cache.fileSystem.write(editor.metadata) { writeUtf8("image/png") }
        cache.fileSystem.write(editor.data) { writeUtf8("pixels") }
        editor.newSnapshot()!!.close()

        cache.openSnapshot("https://example.com/a.png")!!.use {
            assertEquals("pixels", cache.fileSystem.source(it.data).buffer().readUtf8())
        }
    }
}
