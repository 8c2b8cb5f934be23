/*
 * Stand-in for the app's REST API server (not available here): its in-memory state. Items are JSON
 * objects in the app's own shapes, kept in collections named by their concrete path
 * (`companies/110000000000000100/channels`) and in documents (`welcome`, `bans/{service}/terms`),
 * loaded from the seed file apistandin/seed.json; every item id is also indexed, so an item can be
 * read by its id under another path (`messages/{msg_id}`).
 */
package apistandin

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import java.time.Clock
import java.time.Instant
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter

/**
 * The server's data. Not thread-safe: [ApiStandIn] serves one request at a time.
 *
 * Hidden fields start with `$` and never leave the server: `$password` of an account,
 * `$flag:<word>` (the account ids that follow, like, read ... an item), a factor's `$secret`.
 */
class Store(seed: JsonObject) {

    val collections = LinkedHashMap<String, MutableList<JsonObject>>()
    val documents = LinkedHashMap<String, JsonObject>()
    private val index = HashMap<String, JsonObject>()

    /** Field values for new items, by collection path pattern (`*` matches one segment). */
    private val defaults = LinkedHashMap<String, JsonObject>()

    /** The OAuth clients: client id to secret. */
    val clients = HashMap<String, String>()

    private var counter = 9000L

    /** File contents by file id: (mime type, bytes); seeded files carry theirs as text in `$content` (images: base64). */
    val files = HashMap<String, Pair<String, ByteArray>>()

    /** The e-mails the server would have sent (confirmation and password links), newest last. */
    val mails = mutableListOf<String>()

    fun mail(to: String, text: String) {
        mails.add("To: $to\n$text")
        println("API stand-in mail to $to: $text")
    }

    init {
        val seeded = seed.getAsJsonObject("collections")?.entrySet().orEmpty()
        seeded.flatMap { it.value.asJsonArray }.filterIsInstance<JsonObject>().forEach { item -> item.id?.let { index.putIfAbsent(it, item) } }
        // "@<id>" anywhere in the seed stands for the item with that id (one shared object)
        seeded.forEach { (path, items) -> collections[path] = items.asJsonArray.map { ref(it) ?: it.asJsonObject }.toMutableList() }
        seed.getAsJsonObject("documents")?.entrySet()?.forEach { (path, doc) -> documents[path] = ref(doc) ?: doc.asJsonObject }
        seed.getAsJsonObject("defaults")?.entrySet()?.forEach { (path, doc) -> defaults[path] = doc.asJsonObject }
        seed.getAsJsonArray("clients")?.forEach {
            clients[it.asJsonObject["client_id"].asString] = it.asJsonObject["client_secret"].asString
        }
        collections.values.flatten().forEach { resolveRefs(it) }
        documents.values.forEach { resolveRefs(it) }
        index.values.filter { it.has("\$content") }.forEach {
            val mime = it["mime_type"]?.asString ?: "text/plain"
            val content = it["\$content"].asString
            files[it.id!!] = mime to if (mime.startsWith("image/")) java.util.Base64.getDecoder().decode(content) else content.toByteArray()
        }
    }

    private fun ref(v: JsonElement) = (v as? JsonPrimitive)?.takeIf { it.isString && it.asString.matches(REF) }
        ?.let { index[it.asString.substring(1)] ?: error("seed: unknown reference ${it.asString}") }

    private fun resolveRefs(e: JsonElement) {
        when (e) {
            is JsonObject -> e.entrySet().toList().forEach { (k, v) -> ref(v)?.let { e.add(k, it) } ?: resolveRefs(v) }
            is JsonArray -> for (i in 0 until e.size()) ref(e[i])?.let { e.set(i, it) } ?: resolveRefs(e[i])
            else -> {}
        }
    }

    fun item(id: String?): JsonObject? = id?.let { index[it] }

    fun collection(path: String): MutableList<JsonObject> = collections.getOrPut(path) { mutableListOf() }

    /** Adds [item] (which has an id) at the front of the collection at [path]. */
    fun add(path: String, item: JsonObject) {
        collection(path).add(0, item)
        index[item.id!!] = item
    }

    /** Removes the item from every collection; false when there is none with this id. */
    fun remove(id: String): Boolean {
        val item = index.remove(id) ?: return false
        collections.values.forEach { list -> list.removeIf { it === item } }
        return true
    }

    /**
     * A new id in the style of the collection's ids: the two-digit prefix of its items (the app
     * tells kinds apart by it, e.g. 37 = issue), else of the seed's defaults, then a counter.
     */
    fun newId(path: String): String {
        val prefix = collection(path).firstNotNullOfOrNull { it.id }?.take(2)
            ?: defaultsFor(path)?.get("\$prefix")?.asString ?: "99"
        var id: String
        do { id = prefix + (counter++).toString().padStart(16, '0') } while (index.containsKey(id))
        return id
    }

    fun defaultsFor(path: String): JsonObject? {
        val segments = path.split('/')
        return defaults.entries.firstOrNull { (pattern, _) ->
            val p = pattern.split('/')
            p.size == segments.size && p.indices.all { p[it] == "*" || p[it] == segments[it] }
        }?.value
    }

    /**
     * The items of the collections under an item: `<...>/<id>/<word>` or `<...>/<id>/<x>/<word>`
     * (replies, presences, poll/votes, survey/submissions).
     */
    fun children(id: String, word: String): List<JsonObject> = collections.entries.filter { (k, _) ->
        val s = k.split('/')
        s.last() == word && (s.getOrNull(s.size - 2) == id || s.getOrNull(s.size - 3) == id)
    }.flatMap { it.value }

    /**
     * What the account [me] sees of [item]: a copy with its per-account flags, what [me] may do with
     * it, and the counts of its children (replies, presences, votes, submissions), without hidden fields.
     */
    fun view(item: JsonObject, me: String?): JsonObject {
        // a scheduled message is published once its time has come
        if (item.scheduledAt?.let { it <= clock.instant() } == true) item.addProperty("publish_status", "published")
        val v = item.deepCopy()
        val id = v.id
        fun flag(o: JsonObject) {
            FLAGS.forEach { (word, fields) ->
                val set = o.getAsJsonArray("\$flag:$word") ?: return@forEach
                o.addProperty(fields.first, set.any { it.asString == me })
                fields.second?.let { o.addProperty(it, set.size()) }
            }
            // the items inside (a message's channel) carry the viewer's flags too
            o.entrySet().forEach { (_, e) -> (e as? JsonObject)?.let { flag(it) } }
        }
        flag(v)
        // what a role may do beyond everyone: "\$permissions:<rights>" adds to the item's permissions, and
        // "\$permissions:writer" what the item's writer may (delete their reply); the reporter of a resolved issue rates it
        val rights = me?.let { this.item(it) }?.get("rights")?.takeIf { it.isJsonPrimitive }?.asString
        val mine = me != null && item.accountId == me
        val issue = (item["msg_type"] as? JsonPrimitive)?.asString == "IssueV2"
        val extra = listOfNotNull(item.getAsJsonArray("\$permissions:$rights"), item.getAsJsonArray("\$permissions:writer")?.takeIf { mine }).flatten() +
            listOfNotNull(JsonPrimitive("issue.rating.rate").takeIf { mine && issue && (item["status"] as? JsonPrimitive)?.asString == "resolved" })
        if (extra.isNotEmpty()) (v.getAsJsonArray("permissions") ?: JsonArray().also { v.add("permissions", it) }).let { p ->
            extra.distinct().filter { it !in p }.forEach(p::add)
        }
        // an issue offers its status changes to whom may change its status
        if (issue && v.getAsJsonArray("permissions")?.contains(JsonPrimitive("issue.status.change")) != true) v.getAsJsonArray("transitions")?.let { t ->
            v.add("transitions", JsonArray().also { a -> t.filter { (it as? JsonObject)?.get("is_status_change")?.asBoolean != true }.forEach(a::add) })
        }
        if (id != null) {
            val replies = children(id, "replies")
            if (replies.isNotEmpty() || v.has("reply_count")) {
                v.addProperty("reply_count", replies.size)
                v.addProperty("has_replied", replies.any { it.accountId == me })
                v.add("latest_replies", JsonArray().also { a -> replies.take(3).forEach { a.add(strip(it.deepCopy())) } })
            }
            val presences = children(id, "presences")
            // an event counts its registrations, also while it has none
            if (presences.isNotEmpty() || v.has("present_count") || (v["msg_type"] as? JsonPrimitive)?.asString == "Event") {
                val mine = presences.firstOrNull { it.accountId == me }
                v.addProperty("present_count", presences.size)
                v.addProperty("is_present", mine != null)
                v.addProperty("presence_id", mine?.id)
                v.add("latest_registered", JsonArray().also { a -> presences.take(5).forEach { a.add(strip(it.deepCopy())) } })
            }
            v.getAsJsonObject("poll")?.let { poll ->
                val votes = children(id, "votes")
                val answers = poll.getAsJsonArray("answers") ?: JsonArray()
                answers.forEachIndexed { i, a ->
                    a.asJsonObject.addProperty("vote_count", votes.count { it["choice"]?.asInt == i })
                    a.asJsonObject.addProperty("is_my_choice", votes.any { it["choice"]?.asInt == i && it.accountId == me })
                }
                poll.addProperty("has_voted", votes.any { it.accountId == me })
            }
            v.getAsJsonObject("survey")?.let { survey ->
                val submissions = children(id, "submissions")
                survey.addProperty("submission_count", submissions.size)
                survey.addProperty("has_completed", submissions.any { it.accountId == me })
                survey.getAsJsonArray("questions")?.let { survey.addProperty("question_count", it.size()) }
            }
        }
        return strip(v)
    }

    /** Removes the hidden fields, also of the items inside. */
    private fun strip(o: JsonObject): JsonObject {
        o.keySet().filter { it.startsWith("$") }.forEach { o.remove(it) }
        o.entrySet().forEach { (_, v) ->
            if (v is JsonObject) strip(v)
            if (v is JsonArray) v.forEach { (it as? JsonObject)?.let(::strip) }
        }
        return o
    }

    companion object {
        /** A reference to a seeded item: "@" and its (numeric) id. */
        private val REF = Regex("@\\d+")

        /** Per-account flags: path word to (the viewer's boolean field, count field). */
        val FLAGS = mapOf(
            "followers" to ("is_following" to "follow_count"),
            "interested" to ("is_interested" to "interest_count"),
            "read" to ("is_read" to null),
            "favorite" to ("is_favorite" to null),
        )

        /** The server's clock, in the host's zone; a test may set it to a later time ([ApiStandIn.reset] sets it back). */
        @Volatile
        var clock: Clock = Clock.systemDefaultZone()

        fun now(): String = OffsetDateTime.now(clock).withNano(0).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)

        /** The seed from the class path. */
        fun fromSeed(resource: String = "apistandin/seed.json"): Store {
            val stream = Store::class.java.classLoader.getResourceAsStream(resource)
                ?: error("API stand-in: $resource is not on the class path")
            return Store(stream.reader().use { JsonParser.parseReader(it).asJsonObject })
        }
    }
}

/** The id of a stored item, if it has one. */
val JsonObject.id: String? get() = (this["id"] as? JsonPrimitive)?.asString

/** When a message scheduled for later (publish_status "scheduled") is to be published; null for any other item. */
val JsonObject.scheduledAt: Instant? get() = takeIf { (it["publish_status"] as? JsonPrimitive)?.asString == "scheduled" }
    ?.let { OffsetDateTime.parse(it["scheduled_at"].asString).toInstant() }

/** The id of the item's author account. */
val JsonObject.accountId: String? get() = (this["account"] as? JsonObject)?.id ?: (this["account_id"] as? JsonPrimitive)?.asString
