package com.ixretec.ixretec.api.utils

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import com.ixretec.ixretec.api.model.BookingSlotSelectionRow
import com.ixretec.ixretec.api.model.ContentBlock
import com.ixretec.ixretec.api.model.ServiceConfig

/**
 * Registers the app's polymorphic model types on a GsonBuilder: a service's settings are read
 * into the ServiceConfig subclass its "type" names (ServiceConfigClassName) and a slot picker row
 * into a slot or a header row (SlotSelectionRowClassName), a block of a custom service page into the
 * ContentBlock subclass of its "type" (text, button, images, files). A type without a class of its
 * own is read as the base class.
 */
object PolyTypes {

    private const val BASE_PACKAGE = "com.ixretec.ixretec.api.model."

    fun registerAll(builder: GsonBuilder): GsonBuilder = builder
        .registerTypeAdapterFactory(PolyTypeFactory(ServiceConfig::class.java, "type", ServiceConfigClassName))
        .registerTypeAdapterFactory(PolyTypeFactory(BookingSlotSelectionRow::class.java, "type", SlotSelectionRowClassName))
        .registerTypeAdapterFactory(PolyTypeFactory(ContentBlock::class.java, "type", ::contentBlockClass))

    /**
     * "text" and "button" name TextContentBlock and ButtonContentBlock; the plural "images" and
     * "files" name ImageContentBlock and FileContentBlock.
     */
    private fun contentBlockClass(type: String): String =
        type.removeSuffix("s").replaceFirstChar { it.uppercaseChar() } + "ContentBlock"

    /**
     * Reads a value of base (or a subclass) into the class createClass names for its discriminator
     * field; writes values with the adapter of their runtime class.
     */
    private class PolyTypeFactory<B>(
        private val base: Class<B>,
        private val discriminator: String,
        private val createClass: (String) -> String
    ) : TypeAdapterFactory {

        override fun <T : Any?> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
            if (type.rawType != base) return null
            val factory = this
            val elementAdapter = gson.getAdapter(JsonElement::class.java)
            val adapter = object : TypeAdapter<B>() {
                override fun write(out: JsonWriter, value: B?) {
                    if (value == null) {
                        out.nullValue()
                        return
                    }
                    @Suppress("UNCHECKED_CAST")
                    val delegate = gson.getDelegateAdapter(factory, TypeToken.get(value.javaClass)) as TypeAdapter<B>
                    delegate.write(out, value)
                }

                override fun read(reader: JsonReader): B? {
                    val json = elementAdapter.read(reader)
                    if (json == null || json.isJsonNull) return null
                    val typeName = (json as? JsonObject)?.get(discriminator)?.takeIf { it.isJsonPrimitive }?.asString
                    val modelClass: Class<*> = typeName?.let {
                        try {
                            Class.forName(BASE_PACKAGE + createClass(it)).takeIf { c -> base.isAssignableFrom(c) }
                        } catch (e: ClassNotFoundException) {
                            null
                        }
                    } ?: base
                    @Suppress("UNCHECKED_CAST")
                    val delegate = gson.getDelegateAdapter(factory, TypeToken.get(modelClass)) as TypeAdapter<B>
                    return delegate.fromJsonTree(json)
                }
            }
            @Suppress("UNCHECKED_CAST")
            return adapter.nullSafe() as TypeAdapter<T>
        }
    }
}
