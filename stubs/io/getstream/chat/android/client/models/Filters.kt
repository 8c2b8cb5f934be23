// Stand-in for the Stream Chat SDK (not served here): only what this app calls.
package io.getstream.chat.android.client.models

/**
 * Conditions of a channel or member query. Each one is tested against the values a field holds: a single value
 * or, for a list field such as a channel's "members", every element.
 */
sealed class FilterObject {
    internal abstract fun matches(item: Any): Boolean

    internal fun values(item: Any, fieldName: String): List<Any?> =
        when (val value = fieldValue(item, fieldName)) {
            is Collection<*> -> value.toList()
            else -> listOf(value)
        }
}

class AndFilterObject internal constructor(val filterObjects: Set<FilterObject>) : FilterObject() {
    override fun matches(item: Any) = filterObjects.all { it.matches(item) }
}

class EqualsFilterObject internal constructor(val fieldName: String, val value: Any) : FilterObject() {
    override fun matches(item: Any) = value in values(item, fieldName)
}

class InFilterObject internal constructor(val fieldName: String, val values: Set<Any>) : FilterObject() {
    override fun matches(item: Any) = values(item, fieldName).any { it in values }
}

class AutocompleteFilterObject internal constructor(val fieldName: String, val value: String) : FilterObject() {
    override fun matches(item: Any) =
        values(item, fieldName).any { it?.toString()?.split(' ')?.any { word -> word.startsWith(value, ignoreCase = true) } == true }
}

object NeutralFilterObject : FilterObject() {
    override fun matches(item: Any) = true
}

object Filters {
    fun neutral(): FilterObject = NeutralFilterObject

    fun and(vararg filterObjects: FilterObject): FilterObject = AndFilterObject(filterObjects.toSet())

    fun eq(fieldName: String, value: Any): FilterObject = EqualsFilterObject(fieldName, value)

    fun `in`(fieldName: String, vararg values: String): FilterObject = InFilterObject(fieldName, values.toSet())

    fun autocomplete(fieldName: String, value: String): FilterObject = AutocompleteFilterObject(fieldName, value)
}

/**
 * The value of query field [name] of a channel or member, as the chat server names its fields.
 */
internal fun fieldValue(item: Any, name: String): Any? = when (item) {
    is Channel -> when (name) {
        "cid" -> item.cid
        "id" -> item.id
        "type" -> item.type
        "name" -> item.name
        "members" -> item.members.map { it.user.id }
        "created_at" -> item.createdAt
        "last_updated", "last_message_at" -> item.lastMessageAt ?: item.createdAt
        else -> item.extraData[name]
    }
    is Member -> when (name) {
        "id", "user_id" -> item.user.id
        "name" -> item.user.name
        "channel_role" -> item.channelRole
        else -> null
    }
    else -> null
}
