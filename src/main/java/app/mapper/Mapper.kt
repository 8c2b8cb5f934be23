package app.mapper

import coil.request.Options

/**
 * Every call also receives the request options, which can carry a Context.
 */
interface Mapper<T, V> {
    /**
     * Converts a [T] into a [V].
     *
     * Returns `null` if [T] is not a type that this mapper knows how to map to [V].
     */
    fun map(data: T, options: Options): V?
}
