/*
 * Deserializes polymorphic API models by reading a discriminator field, turning its value into a
 * class name in the api.model package and delegating to Gson for that class. Unknown names fall
 * back to a fixed class. Subclasses supply the field name, the fallback class and an optional name
 * mapper such as ServiceConfigClassName. Serialization delegates by the object's runtime class.
 */
package com.ixretec.ixretec.api.utils

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.JsonSyntaxException
import java.lang.reflect.Type

sealed class PolyTypeAdapter<T>(private val discriminator: String, private val fallback: Class<*>, private val createClass: ((String) -> String)? = null) : JsonDeserializer<T>, JsonSerializer<T> {

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): T {
        // A missing or non-primitive discriminator yields "fallback", which still goes through the
        // mapper, e.g. ServiceConfigClassName turns it into "fallbackConfig".
        val typeString = (json!!.asJsonObject.get(discriminator) as? JsonPrimitive)?.asString ?: "fallback"
        try {
            // The discriminator value (optionally mapped) names a model class in the api.model package
            val className = createClass?.invoke(typeString) ?: typeString
            val modelClass = Class.forName("com.ixretec.ixretec.api.model.$className")
            return context!!.deserialize(json, modelClass)
        } catch (ex : ClassNotFoundException) {
            ex.printStackTrace()
            return context!!.deserialize(json, fallback)
        } catch (ex : JsonSyntaxException){
            // Puts the offending JSON in the crash log before rethrowing.
            FirebaseCrashlytics.getInstance().log("PolytypeAdapter json: $json")
            throw ex
        }
    }

    override fun serialize(src: T, typeOfSrc: Type, context: JsonSerializationContext?): JsonElement {
        return context!!.serialize(src)
    }
}
