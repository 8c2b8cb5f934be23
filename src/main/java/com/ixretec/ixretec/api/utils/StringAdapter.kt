/*
 * Deserializes every String field from its JSON primitive text, so numbers and booleans also
 * become strings, e.g. 5 becomes "5".
 */
package com.ixretec.ixretec.api.utils

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class StringAdapter: JsonDeserializer<String>{
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): String {
        // An empty primitive yields ""; any other element yields its asString text.
        return if (json != null && json.isJsonPrimitive && json.asString.isNullOrEmpty()) "" else json!!.asString
    }
}
