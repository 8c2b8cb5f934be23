package cache.disk

import okio.Closeable
import okio.FileSystem
import okio.Path

/**
 * A cache of entries on disk, each a metadata file and a data file, addressed by a string key.
 */
internal interface Cache {

    val fileSystem: FileSystem

    /**
     * The entry for the key, or null when there is none. Close the snapshot when done reading.
     */
    fun openSnapshot(key: String): Snapshot?

    /**
     * An editor for the key's entry, or null while another edit of it is in progress.
     */
    fun edit(key: String): Editor?

    /** A readable entry. */
    interface Snapshot : Closeable {
        val metadata: Path
        val data: Path

        /** Closes this snapshot and opens an editor of its entry, or null while it is being edited. */
        fun edit(): Editor?
    }

    /** An entry being written: write [metadata] and [data], then commit with [newSnapshot] or drop with [abort]. */
    interface Editor {
        val metadata: Path
        val data: Path

        fun abort()

        /** Commits the written files and opens a snapshot of the entry. */
        fun newSnapshot(): Snapshot?
    }
}
