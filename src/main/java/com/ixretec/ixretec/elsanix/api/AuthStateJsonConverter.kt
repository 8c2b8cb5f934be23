/*
 * Gson adapter pair for AppAuth's AuthState that stores the whole state as one JSON string value,
 * not as a nested object, so Gson does not read or write AuthState's fields itself wherever this
 * converter is registered.
 */
package com.ixretec.ixretec.elsanix.api

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import net.openid.appauth.AuthState
import org.json.JSONException
import java.lang.reflect.Type

/**
 * Writes an AppAuth AuthState as its own JSON serialization string (AuthState.jsonSerializeString)
 * and reads it back with AuthState.jsonDeserialize.
 */
class AuthStateJsonConverter : JsonSerializer<AuthState>, JsonDeserializer<AuthState> {

    /**
     * A null state gives no element; any other state becomes one string primitive.
     */
    override fun serialize(src: AuthState?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? =
        src?.let { JsonPrimitive(it.jsonSerializeString()) }

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): AuthState? {
        // A missing or JSON-null value reads back as no state rather than as an error.
        if (json == null || json.isJsonNull) return null
        return try {
            // asString expects the string primitive that serialize writes.
            AuthState.jsonDeserialize(json.asString)
        } catch (e: JSONException) {
            // AppAuth's JSONException is wrapped so that callers of Gson see a JsonParseException
            // for a malformed stored state.
            throw JsonParseException(e)
        }
    }
}
