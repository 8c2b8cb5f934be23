/*
 * Converts java.util.Currency to and from its ISO 4217 code string, such as "EUR".
 */
package com.ixretec.ixretec.api.utils

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import java.util.Currency

class CurrencyCodeAdapter : JsonSerializer<Currency>, JsonDeserializer<Currency> {


    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): Currency {
        // An unknown code makes getInstance throw IllegalArgumentException, which aborts parsing
        // of the whole response.
        return Currency.getInstance(json?.asString)
    }

    override fun serialize(src: Currency?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
        // Writes only the code, e.g. Currency EUR becomes "EUR".
        return JsonPrimitive(src?.currencyCode)
    }




}
