package com.ixretec.ixretec.api.utils

import com.ixretec.ixretec.api.model.GenericResource
import com.ixretec.ixretec.api.model.Resource
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import javax.inject.Inject

/**
 * Turns file-area items into the flat rows they are cached as, and back. The row's fields are
 * the items' JSON keys in camel case ("child_count" is childCount), so the conversion goes
 * through the JSON tree; reading back picks the Resource subclass from resource_type
 * (ResourceAdapter).
 */
class GenericResourceTransformer @Inject constructor(private val gson: Gson) {

    fun toGenericResource(resource: Resource): GenericResource =
        gson.fromJson(renameKeys(gson.toJsonTree(resource), ::snakeToCamel), GenericResource::class.java)

    fun toGenericResource(resources: List<Resource>): List<GenericResource> = resources.map { toGenericResource(it) }

    fun fromGenericResource(resource: GenericResource): Resource =
        gson.fromJson(renameKeys(gson.toJsonTree(resource), ::camelToSnake), Resource::class.java)

    /**
     * Renames the top-level keys only; nested objects (company, account, ...) keep their keys.
     */
    private fun renameKeys(json: JsonElement, rename: (String) -> String): JsonObject {
        val renamed = JsonObject()
        json.asJsonObject.entrySet().forEach { (key, value) -> renamed.add(rename(key), value) }
        return renamed
    }

    private fun snakeToCamel(key: String): String =
        key.split('_').mapIndexed { i, part -> if (i == 0) part else part.replaceFirstChar { it.uppercaseChar() } }.joinToString("")

    private fun camelToSnake(key: String): String =
        key.fold(StringBuilder()) { sb, c -> if (c.isUpperCase()) sb.append('_').append(c.lowercaseChar()) else sb.append(c) }.toString()
}
