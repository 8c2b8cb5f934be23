/*
 * Takes the item at a list index and returns the mapper's possibly-null result for it.
 */
package app.chat.compose

class IndexedItemLookup(
    private val mapper: (Any?) -> Any?,
    private val items: List<Any?>
) {
    fun lookupIndex(index: Int): Any? = mapper(items[index])
}
