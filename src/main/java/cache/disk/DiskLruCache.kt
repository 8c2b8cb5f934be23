package cache.disk

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import okio.Closeable
import okio.FileSystem
import okio.Path

/**
 * Entries of [valueCount] files each in [directory], kept under [maxSize] bytes by deleting the least recently
 * used entries on [cleanupDispatcher]. Entry files are named "key.index"; an edit writes "key.index.tmp" files,
 * which replace the entry's files when it is committed. The recently-used order is kept in memory and starts from
 * the files' modification times; a directory written for another [appVersion] or [valueCount] is cleared.
 * Entries that are being read or edited are not deleted.
 */
internal class DiskLruCache(
    private val fileSystem: FileSystem,
    private val directory: Path,
    private val maxSize: Long,
    private val appVersion: Int,
    private val valueCount: Int,
    cleanupDispatcher: CoroutineDispatcher,
) {

    /** Committed entries and their size in bytes, least recently used first. */
    private val entries = LinkedHashMap<String, Long>(16, 0.75f, true)
    private val editing = HashSet<String>()
    private val readers = HashMap<String, Int>()
    private val cleanupScope = CoroutineScope(SupervisorJob() + cleanupDispatcher)
    private var size = 0L
    private var initialized = false

    /**
     * A snapshot of the committed entry, or null when there is none.
     */
    @Synchronized
    operator fun get(key: String): Snapshot? {
        initialize()
        if (entries[key] == null) return null
        readers[key] = (readers[key] ?: 0) + 1
        return Snapshot(key)
    }

    /**
     * An editor of the entry, or null while another edit of it is in progress.
     */
    @Synchronized
    fun edit(key: String): Editor? {
        initialize()
        if (!editing.add(key)) return null
        return Editor(key)
    }

    private fun cleanFile(key: String, index: Int) = directory / "$key.$index"

    private fun dirtyFile(key: String, index: Int) = directory / "$key.$index.tmp"

    private fun initialize() {
        if (initialized) return
        initialized = true
        fileSystem.createDirectories(directory)
        val versionFile = directory / VERSION_FILE
        val version = "$appVersion $valueCount"
        val found = fileSystem.list(directory).filter { it != versionFile }
        if (!fileSystem.exists(versionFile) || fileSystem.read(versionFile) { readUtf8() } != version) {
            found.forEach { fileSystem.deleteRecursively(it) }
            fileSystem.write(versionFile) { writeUtf8(version) }
            return
        }
        // Unfinished edits and incomplete entries are dropped; the others are used, oldest first.
        found.filter { it.name.endsWith(".tmp") }.forEach { fileSystem.delete(it) }
        found.filter { !it.name.endsWith(".tmp") }
            .groupBy { it.name.substringBeforeLast('.') }
            .filter { (key, files) ->
                val complete = (0 until valueCount).all { fileSystem.exists(cleanFile(key, it)) }
                if (!complete) files.forEach { fileSystem.delete(it) }
                complete
            }
            .map { (key, files) -> Triple(key, files.sumOf { sizeOf(it) }, files.maxOf { modifiedAt(it) }) }
            .sortedBy { it.third }
            .forEach { (key, bytes, _) ->
                entries[key] = bytes
                size += bytes
            }
    }

    private fun sizeOf(file: Path) = fileSystem.metadata(file).size ?: 0L

    private fun modifiedAt(file: Path) = fileSystem.metadata(file).lastModifiedAtMillis ?: 0L

    private fun launchCleanup() {
        cleanupScope.launch { trimToSize() }
    }

    @Synchronized
    private fun trimToSize() {
        val iterator = entries.entries.iterator()
        while (size > maxSize && iterator.hasNext()) {
            val (key, bytes) = iterator.next()
            if (key in editing || (readers[key] ?: 0) > 0) continue
            for (index in 0 until valueCount) fileSystem.delete(cleanFile(key, index))
            size -= bytes
            iterator.remove()
        }
    }

    @Synchronized
    private fun closeSnapshot(key: String) {
        val count = (readers[key] ?: 1) - 1
        if (count > 0) readers[key] = count else readers.remove(key)
        if (size > maxSize) launchCleanup()
    }

    @Synchronized
    private fun completeEdit(key: String, success: Boolean) {
        editing.remove(key)
        if (!success) {
            for (index in 0 until valueCount) fileSystem.delete(dirtyFile(key, index))
            return
        }
        // A file that was not written keeps its committed content, or is created empty for a new entry.
        var bytes = 0L
        for (index in 0 until valueCount) {
            val dirty = dirtyFile(key, index)
            val clean = cleanFile(key, index)
            if (fileSystem.exists(dirty)) {
                fileSystem.atomicMove(dirty, clean)
            } else if (!fileSystem.exists(clean)) {
                fileSystem.write(clean) {}
            }
            bytes += sizeOf(clean)
        }
        size += bytes - (entries[key] ?: 0L)
        entries[key] = bytes
        if (size > maxSize) launchCleanup()
    }

    /** A committed entry; it is not deleted while open. */
    inner class Snapshot(private val key: String) : Closeable {

        private var closed = false

        fun file(index: Int): Path = cleanFile(key, index)

        /** Closes the snapshot and opens an editor of its entry. */
        fun edit(): Editor? {
            close()
            return this@DiskLruCache.edit(key)
        }

        override fun close() {
            if (closed) return
            closed = true
            closeSnapshot(key)
        }
    }

    /** An edit of an entry; the files it hands out are written and then committed or aborted. */
    inner class Editor(private val key: String) {

        private var done = false

        fun file(index: Int): Path = dirtyFile(key, index)

        fun abort() = complete(false)

        /** Commits the edit and opens a snapshot of the entry. */
        fun newSnapshot(): Snapshot? {
            complete(true)
            return get(key)
        }

        private fun complete(success: Boolean) {
            check(!done) { "The edit is already finished" }
            done = true
            completeEdit(key, success)
        }
    }

    private companion object {
        const val VERSION_FILE = "version"
    }
}
