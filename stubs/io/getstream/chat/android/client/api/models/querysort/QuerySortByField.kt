// Stand-in for the Stream Chat SDK (not served here): only what this app calls.
package io.getstream.chat.android.client.api.models.querysort

import io.getstream.chat.android.client.models.fieldValue

/**
 * Order of query results: compares items with [comparator].
 */
interface QuerySorter<T : Any> {
    val comparator: Comparator<in T>
}

/**
 * Sorts by named fields in turn, each ascending or descending; with no field the items keep their order.
 */
class QuerySortByField<T : Any> private constructor(private val sortSpecs: List<Pair<String, Boolean>>) : QuerySorter<T> {

    constructor() : this(emptyList())

    override val comparator: Comparator<in T> = Comparator { a, b ->
        for ((field, descending) in sortSpecs) {
            @Suppress("UNCHECKED_CAST")
            val x = fieldValue(a, field) as Comparable<Any>?
            val y = fieldValue(b, field)
            val order = when {
                x == null && y == null -> 0
                x == null -> -1
                y == null -> 1
                else -> x.compareTo(y)
            }
            if (order != 0) return@Comparator if (descending) -order else order
        }
        0
    }

    companion object {
        fun <R : Any> descByName(fieldName: String): QuerySortByField<R> = QuerySortByField(listOf(fieldName to true))
    }
}
