/*
 * Converts android.net.Uri to and from its string form with Uri.parse and toString.
 */
package com.ixretec.ixretec.api.utils

import android.net.Uri
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class UriAdapter : JsonSerializer<Uri>, JsonDeserializer<Uri> {

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): Uri {
        return Uri.parse(json?.asString)
    }

    override fun serialize(src: Uri?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
        // Kotlin's toString on a null src gives the text "null", not a JSON null.
        return JsonPrimitive(src.toString())
    }


}
