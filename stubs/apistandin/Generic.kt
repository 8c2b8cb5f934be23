/*
 * Stand-in for the app's REST API server (not available here): the generic resource handling that
 * serves most endpoints from the in-memory store (list, read, create, update, delete, and actions
 * on an item such as followers, interested, read, status).
 */
package apistandin

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

/**
 * GET of a collection lists it (filtered by the query parameters that name item fields, searched
 * by `q`/`text_query`/`input`, cut by `from`/`to` cursors, paged by `page` and `count`); GET of an
 * item or document returns it; POST adds an item with a new id; PUT/PATCH of an item merges the
 * body; DELETE removes. POST/PUT/DELETE on `<item>/<word>` act on that item.
 */
object Generic {

    /** Other paths that name the same collection: template to (collection template, fixed filters). */
    private val ALIASES = mapOf(
        "companies/{id}/messages" to ("companies/{id}/timeline" to mapOf()),
        "companies/{id}/events" to ("companies/{id}/timeline" to mapOf("msg_type" to "Event")),
        "companies/{id}/accounts" to ("accounts" to mapOf("companies" to "{id}")),
        "companies/{id}/turnover/reports/{company_id}" to ("turnover/reports" to mapOf("company" to "{company_id}")),
        // an issue is a message: its public replies are the message's replies
        "issues/{id}/replies" to ("messages/{id}/replies" to mapOf()),
    )

    /** Query parameters that page, sort or shape the answer rather than filter it. */
    private val NOT_FILTERS = setOf("page", "count", "per_page", "limit", "offset", "sort_order", "sort_on", "sort_by",
        "from", "to", "after", "include", "q", "text_query", "input")

    private const val PAGE_SIZE = 25

    fun handle(r: Request): Answer {
        val store = ApiStandIn.store
        val lastIsId = r.route.placeholders.last() != null
        return when (r.method) {
            "GET" -> if (r.route.returnsList) list(r) else
                (store.documents[r.storePath] ?: (if (lastIsId || r.path.last() != r.route.segments.last()) store.item(r.path.last()) else null))
                    ?.let { Answer(200, store.view(it, r.meId)) } ?: throw ApiError(404, "Not found: ${r.storePath}")
            "POST" -> if (r.route.segments.last() in Store.FLAGS || isAction(r)) action(r) else create(r, collectionPath(r).first)
            "PUT", "PATCH" -> if (lastIsId) update(r) else action(r)
            "DELETE" -> when {
                lastIsId -> if (store.remove(r.path.last())) Answer.OK else throw ApiError(404, "Not found: ${r.storePath}")
                r.route.segments.last() in Store.FLAGS -> action(r)
                else -> deleteMatching(r)
            }
            else -> throw ApiError(405, "Method ${r.method} not allowed")
        }
    }

    /** A POST on a path that no GET lists, under a stored item, is an action on that item (status, attachments). */
    private fun isAction(r: Request) = !ApiStandIn.routes.isCollection(r.route.template) &&
        r.route.placeholders.any { it != null && ApiStandIn.store.item(r.values[it]) != null }

    /**
     * The store path of the collection a request names, with fixed filters: aliases, and
     * `.../mine` (the parent collection, the signed-in user's items only).
     */
    fun collectionPath(r: Request): Pair<String, Map<String, String>> {
        ALIASES[r.route.template]?.let { (template, filters) ->
            fun fill(s: String) = Regex("\\{(\\w+)}").replace(s) { m -> r.values[m.groupValues[1]] ?: "" }
            return fill(template) to filters.mapValues { fill(it.value) }
        }
        if (r.path.last() == "mine") return r.path.dropLast(1).joinToString("/") to mapOf("account" to r.me().id!!)
        return r.storePath to mapOf()
    }

    fun list(r: Request, items: List<JsonObject>? = null): Answer {
        val store = ApiStandIn.store
        val (path, fixed) = collectionPath(r)
        var list = items ?: store.collections[path].orEmpty().filter { item -> fixed.all { (k, v) -> matches(item, k, listOf(v)) == true } }
        // query parameters that name a field of the items filter them (comma-separated: any of)
        r.query.filterKeys { it !in NOT_FILTERS }.forEach { (name, values) ->
            val field = name.removeSuffix("[]")
            val wanted = values.flatMap { it.split(',') }.filter { it.isNotEmpty() }
            if (wanted.isNotEmpty() && list.any { matches(it, field, wanted) != null }) {
                list = list.filter { matches(it, field, wanted) == true }
            }
        }
        listOf("q", "text_query", "input").mapNotNull { r.q(it) }.filter { it.isNotBlank() }.forEach { text ->
            list = list.filter { contains(it, text.lowercase(), 0) }
        }
        if (list.any { sortKey(it) != null }) {
            list = list.sortedByDescending { sortKey(it) ?: Double.MIN_VALUE }
            if (r.q("sort_order").equals("asc", true)) list = list.reversed()
        }
        // a cursor is a score (the timeline), or a time in epoch seconds or milliseconds (events, bans)
        fun key(o: JsonObject, cursor: Double) =
            (if (cursor < 1e9) sortKey(o) else timeKey(o, "start_date_time", "start_date", "date", "created_at")) ?: 0.0
        fun cursor(name: String) = r.q(name)?.toDoubleOrNull()?.let { if (it > 1e11) it / 1000 else it }
        cursor("to")?.let { to -> list = list.filter { key(it, to) < to } }
        cursor("from")?.let { from -> list = list.filter { key(it, from) >= from } }
        return page(r, list.map { store.view(it, r.meId) })
    }

    /**
     * One page of [all]: `page` (from 1) and `count` (or `per_page`/`limit`), `offset`. A paged
     * answer carries an RFC 5988 Link header (first, prev, next, last); a list cut by `count` alone
     * on a route with a `to` cursor links to the older items with `rel="prev"`.
     */
    fun page(r: Request, all: List<JsonObject>): Answer {
        val size = (r.q("count") ?: r.q("per_page") ?: r.q("limit"))?.toIntOrNull()?.takeIf { it > 0 }
        val offset = r.q("offset")?.toIntOrNull() ?: 0
        val page = r.q("page")?.toIntOrNull()
        val links = mutableListOf<String>()
        fun link(rel: String, name: String, value: Any) =
            links.add("<${r.url}?${ApiStandIn.formText(r.query + (name to listOf(value.toString())))}>; rel=\"$rel\"")
        val shown = if (page != null) {
            val perPage = size ?: PAGE_SIZE
            val current = maxOf(page, 1)
            val last = maxOf(1, (all.size - offset + perPage - 1) / perPage)
            link("first", "page", 1)
            if (current > 1) link("prev", "page", current - 1)
            if (current < last) link("next", "page", current + 1)
            link("last", "page", last)
            all.drop(offset + (current - 1) * perPage).take(perPage)
        } else if (size != null) {
            all.drop(offset).take(size).also { shown ->
                if (all.size > offset + size && "to" in r.route.queryNames) sortKey(shown.last())?.let { link("prev", "to", it.toLong()) }
            }
        } else all.drop(offset)
        val headers = if (links.isEmpty()) mapOf() else mapOf("Link" to links.joinToString(", "))
        return Answer(200, JsonArray().also { a -> shown.forEach { a.add(it) } }, headers)
    }

    /** Whether the item's [field] (or `<field>_id`; an object by its id, an array by any element) is one of [values]; null when it has no such field. */
    fun matches(item: JsonObject, field: String, values: List<String>): Boolean? {
        val f = item[field] ?: item["${field}_id"] ?: item["\$flag:$field"] ?: return null
        return leaves(f).any { it in values }
    }

    private fun leaves(e: JsonElement): List<String> = when (e) {
        is JsonPrimitive -> listOf(e.asString)
        is JsonObject -> listOfNotNull((e["id"] ?: e["value"])?.takeIf { it.isJsonPrimitive }?.asString)
        is JsonArray -> e.flatMap { leaves(it) }
        else -> listOf()
    }

    private fun contains(e: JsonElement, text: String, depth: Int): Boolean = when {
        depth > 3 -> false
        e is JsonPrimitive -> e.isString && e.asString.lowercase().contains(text)
        e is JsonObject -> e.entrySet().any { (k, v) -> !k.startsWith("$") && contains(v, text, depth + 1) }
        e is JsonArray -> e.any { contains(it, text, depth + 1) }
        else -> false
    }

    /** Adds the body as a new item of the collection at [path]. */
    fun create(r: Request, path: String, body: JsonObject? = null): Answer {
        val item = body ?: (r.body as? JsonObject)?.deepCopy() ?: JsonObject()
        stamp(item, path, r)
        ApiStandIn.store.add(path, item)
        return Answer(201, ApiStandIn.store.view(item, r.meId))
    }

    /**
     * Gives a new item what the server fills in: a new id, the seed's defaults for its collection
     * (with its per-account flags), the creation time, the items it names by id, its author (account
     * and active company) and, in scored lists, the next score.
     */
    fun stamp(item: JsonObject, path: String, r: Request) {
        val store = ApiStandIn.store
        item.addProperty("id", store.newId(path))
        store.defaultsFor(path)?.entrySet()?.forEach { (k, v) ->
            if ((!k.startsWith("$") || k.startsWith("\$permissions:") || k.startsWith("\$flag:")) && (!item.has(k) || item[k].isJsonNull)) item.add(k, expand(v, r))
        }
        if (!item.has("created_at")) item.addProperty("created_at", Store.now())
        // an item named by "<name>_id" (other than the parent in the path) is also given whole as
        // "<name>" (a new message's channel): the stored item itself, as the seed's "@<id>", so each
        // viewer sees it with their own flags (the channel's is_following)
        item.entrySet().toList().forEach { (k, v) ->
            val name = k.removeSuffix("_id")
            if (k.endsWith("_id") && !item.has(name) && v is JsonPrimitive && v.asString != r.lastValue) {
                store.item(v.asString)?.let { item.add(name, it) }
            }
        }
        r.me?.let { me ->
            if (!item.has("account")) item.add("account", store.view(me, null))
            if (!item.has("company")) activeCompany(me)?.let { item.add("company", store.view(it, null)) }
        }
        val scores = store.collections[path].orEmpty().mapNotNull { (it["score"] as? JsonPrimitive)?.asDouble }
        if (scores.isNotEmpty()) item.addProperty("score", scores.max().toLong() + 1)
    }

    /** Default values: `$me`, `$company`, `$now` and `$parent` (the id in the path) are filled in. */
    private fun expand(v: JsonElement, r: Request): JsonElement {
        val text = (v as? JsonPrimitive)?.takeIf { it.isString }?.asString ?: return v.deepCopy()
        val store = ApiStandIn.store
        return when (text) {
            "\$me" -> r.me?.let { store.view(it, null) } ?: v
            "\$company" -> r.me?.let { activeCompany(it) }?.let { store.view(it, null) } ?: v
            "\$now" -> JsonPrimitive(Store.now())
            "\$parent" -> JsonPrimitive(r.lastValue)
            else -> v
        }
    }

    fun activeCompany(me: JsonObject): JsonObject? = ApiStandIn.store.item((me["active_company"] as? JsonPrimitive)?.asString)

    /** PUT/PATCH of an item (or document): the body's fields replace the item's. */
    fun update(r: Request): Answer {
        val store = ApiStandIn.store
        val item = store.item(r.path.last()) ?: store.documents[r.storePath] ?: throw ApiError(404, "Not found: ${r.storePath}")
        r.body().entrySet().forEach { (k, v) -> item.add(k, v) }
        return Answer(200, store.view(item, r.meId))
    }

    /**
     * POST/PUT/DELETE on `<item>/<word>...`: a per-user flag (followers, interested, read), a
     * status change (`transition`, `approval_state` or `status` of the body), closing, or a field
     * set from the body (a list field is appended to by POST).
     */
    fun action(r: Request): Answer {
        val store = ApiStandIn.store
        val at = r.route.placeholders.indices.reversed().firstOrNull { i ->
            r.route.placeholders[i] != null && store.item(r.path[i]) != null
        } ?: throw ApiError(404, "Not found: ${r.storePath}")
        val item = store.item(r.path[at])!!
        val word = r.path.getOrNull(at + 1) ?: throw ApiError(404, "Not found: ${r.storePath}")
        val body = r.body as? JsonObject
        when {
            word in Store.FLAGS -> {
                val set = item.getAsJsonArray("\$flag:$word") ?: JsonArray().also { item.add("\$flag:$word", it) }
                set.remove(JsonPrimitive(r.me().id))
                if (r.method != "DELETE") set.add(r.me().id)
            }
            word == "status" -> {
                val b = r.body()
                val status = listOf("transition", "approval_state", "status").firstNotNullOfOrNull { b[it] }
                    ?: throw ApiError(400, "No status in the body")
                item.add("status", status)
            }
            word == "close" -> {
                item.addProperty("is_closed", true)
                item.addProperty("status", "closed")
            }
            body != null && body.size() == 1 -> body.entrySet().first().let { (k, v) ->
                val old = item[k]
                if (r.method == "POST" && old is JsonArray && v is JsonArray) old.addAll(v) else item.add(k, v)
            }
            body != null -> item.add(word, body)
            r.method == "DELETE" -> item.remove(word)
        }
        return Answer(200, store.view(item, r.meId))
    }

    /** DELETE on a collection with a body: removes the items whose fields equal the body's. */
    private fun deleteMatching(r: Request): Answer {
        val body = r.body()
        val (path, _) = collectionPath(r)
        ApiStandIn.store.collections[path]?.filter { item ->
            body.entrySet().all { (k, v) -> !v.isJsonPrimitive || item[k] == v }
        }?.forEach { ApiStandIn.store.remove(it.id!!) }
        return Answer.OK
    }
}
