/*
 * Adapts DiskLruCache to the Cache interface and stores each entry as two files, index 0 for
 * metadata and index 1 for data. Keys are hashed before use, and snapshots and editors are wrapped
 * so callers see paths instead of indices.
 */
package cache.disk

import kotlinx.coroutines.CoroutineDispatcher
import okio.ByteString.Companion.encodeUtf8
import okio.FileSystem
import okio.Path

internal class DiskCache(
    val maxSize: Long,
    val directory: Path,
    override val fileSystem: FileSystem,
    cleanupDispatcher: CoroutineDispatcher,
) : Cache {

    private val cache = DiskLruCache(
        fileSystem = fileSystem,
        directory = directory,
        maxSize = maxSize,
        appVersion = 1,
        valueCount = 2,
        cleanupDispatcher = cleanupDispatcher,
    )

    /**
     * SHA-256 of the UTF-8 key, as lowercase hex, gives a fixed 64-character name whatever the
     * key's length.
     */
    private fun hashKey(key: String) = key.encodeUtf8().sha256().hex()

    /**
     * Returns null when the cache has no readable entry for the hashed key.
     */
    override fun openSnapshot(key: String): Cache.Snapshot? = cache[hashKey(key)]?.let(::Snapshot)

    override fun edit(key: String): Cache.Editor? = cache.edit(hashKey(key))?.let(::Editor)

    private class Snapshot(
        private val snapshot: DiskLruCache.Snapshot,
    ) : Cache.Snapshot {

        override val metadata: Path
            get() = snapshot.file(0)

        override val data: Path
            get() = snapshot.file(1)

        override fun edit(): Cache.Editor? = snapshot.edit()?.let(::Editor)

        override fun close() = snapshot.close()
    }

    private class Editor(
        private val editor: DiskLruCache.Editor,
    ) : Cache.Editor {

        override val metadata: Path
            get() = editor.file(0)

        override val data: Path
            get() = editor.file(1)

        override fun abort() = editor.abort()

        /**
         * Wraps the new snapshot, or returns null when the underlying editor produces none.
         */
        override fun newSnapshot(): Cache.Snapshot? = editor.newSnapshot()?.let(::Snapshot)
    }
}
