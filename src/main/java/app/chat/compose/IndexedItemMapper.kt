/*
 * Takes the item at a list index and returns the mapper's non-null result for it.
 */
package app.chat.compose

class IndexedItemMapper(
    private val mapper: (Any?) -> Any,
    private val items: List<Any?>
) {
    fun mapIndex(index: Int): Any = mapper(items[index])
}
