/*
 * Converts AlarmPreferences to and from the bytes of a DataStore file as UTF-8 JSON, using the
 * injected Gson for the mapping. If there is nothing to read, it returns a fresh default object.
 */
package app.datastore

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import com.google.gson.Gson
import com.google.gson.JsonParseException
import preferences.AlarmPreferences
import java.io.InputStream
import java.io.OutputStream
import javax.inject.Inject

/**
 * Stores [AlarmPreferences] as JSON, written with the app's configured Gson (which has the
 * AuthState and Uri adapters).
 */
class AppPreferencesSerializer @Inject constructor(private val gson: Gson) : Serializer<AlarmPreferences> {

    override val defaultValue: AlarmPreferences = AlarmPreferences()

    override suspend fun readFrom(input: InputStream): AlarmPreferences {
        val text = input.bufferedReader().readText()
        // An empty stream returns defaultValue instead of failing the JSON parse.
        if (text.isEmpty()) return defaultValue
        return try {
            // fromJson returns null for text such as the JSON literal null, and that case also
            // falls back to defaultValue.
            gson.fromJson(text, AlarmPreferences::class.java) ?: defaultValue
        } catch (e: JsonParseException) {
            // Malformed JSON is rethrown as CorruptionException, the type DataStore gives to a
            // corruption handler when one is set.
            throw CorruptionException("Cannot read the preferences", e)
        }
    }

    override suspend fun writeTo(t: AlarmPreferences, output: OutputStream) {
        // Writes UTF-8, the same charset readText uses when reading the file back.
        output.write(gson.toJson(t).toByteArray(Charsets.UTF_8))
    }
}
