/*
 * Gson calls deserialize for each Message-typed value. It reads msg_type, loads the model class of
 * that name, and hands the JSON to the calling context for that subclass, or to plainGson for
 * Message itself. serialize makes the same choice by runtime class, so writing and reading take
 * matching paths.
 */
package com.ixretec.ixretec.api.utils

import android.net.Uri
import com.ixretec.ixretec.api.model.Message
import com.ixretec.ixretec.api.model.Resource
import com.ixretec.ixretec.api.model.SurveyQuestion
import com.ixretec.ixretec.elsanix.api.AuthStateJsonConverter
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.fatboyindustrial.gsonjavatime.Converters as Encoder
import net.openid.appauth.AuthState
import java.lang.reflect.Type
import java.util.Currency
import java.util.Date

/**
 * Reads a timeline message into the class its "msg_type" names (Issue, Event, Question, ...).
 * Plain messages and unknown kinds are read as [Message] itself; that needs a Gson without this
 * adapter, which is otherwise configured like ConfiguredGsonBuilder.
 */
class MessageAdapter : JsonDeserializer<Message>, JsonSerializer<Message> {

    /**
     * Built lazily on first use. It leaves this adapter out, so reading or writing a plain Message
     * does not come back here and recurse.
     */
    private val plainGson: Gson by lazy {
        PolyTypes.registerAll(Encoder.registerAll(GsonBuilder())).setDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ")
            .registerTypeAdapter(Resource::class.java, ResourceAdapter())
            .registerTypeAdapter(Date::class.java, DateTypeAdapter())
            .registerTypeAdapter(SurveyQuestion::class.java, SurveyQuestionAdapter())
            .registerTypeAdapter(Uri::class.java, UriAdapter())
            .registerTypeAdapter(Currency::class.java, CurrencyCodeAdapter())
            .registerTypeAdapter(String::class.java, StringAdapter())
            .registerTypeAdapter(AuthState::class.java, AuthStateJsonConverter())
            .create()
    }

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): Message? {
        if (json == null || json.isJsonNull) return null
        val msgType = json.asJsonObject.get("msg_type")?.takeIf { it.isJsonPrimitive }?.asString
        val modelClass = msgType?.let {
            try {
                // The name is joined to the model package as is: msg_type "Issue" loads
                // com.ixretec.ixretec.api.model.Issue. A missing class, or one that is not a
                // Message, gives null.
                Class.forName("com.ixretec.ixretec.api.model.$it").takeIf { c -> Message::class.java.isAssignableFrom(c) }
            } catch (e: ClassNotFoundException) {
                null
            }
        }
        // No msg_type, a non-primitive one, or no matching class all end here.
        return if (modelClass == null || modelClass == Message::class.java) {
            plainGson.fromJson(json, Message::class.java)
        } else {
            // context belongs to the Gson that called in, so the subclass is read with that Gson's
            // settings.
            context!!.deserialize(json, modelClass)
        }
    }

    override fun serialize(src: Message?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
        if (src == null) return null
        // The runtime class decides which fields are written.
        return if (src.javaClass == Message::class.java) plainGson.toJsonTree(src) else context!!.serialize(src, src.javaClass)
    }
}
