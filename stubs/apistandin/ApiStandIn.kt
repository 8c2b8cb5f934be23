/*
 * Stand-in for the app's REST API server (not available here): an HTTP server on 127.0.0.1:8080
 * (R.string.base_url) that serves the app's endpoints under /api/v2/ and its OAuth token endpoint
 * at /oauth/token, keeping its state in memory (seeded from apistandin/seed.json).
 */
package apistandin

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.lang.reflect.Type
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.net.URLEncoder
import java.time.Clock
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.ZoneId
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** An error answer: [status] with an `HttpError`-shaped body. */
class ApiError(val status: Int, message: String) : RuntimeException(message)

/** What the server sends back; [body] is converted to the route's return type, [bytes] (a file) are sent as they are. */
class Answer(val status: Int, val body: JsonElement? = null, val headers: Map<String, String> = mapOf(), val bytes: ByteArray? = null) {
    companion object {
        val OK = Answer(200)

        fun error(status: Int, error: String, message: String) = Answer(status, JsonObject().apply {
            addProperty("error", error)
            addProperty("message", message)
        })
    }
}

/**
 * One API request, matched to its [route].
 *
 * @property values the path values by placeholder name.
 * @property path the path segments; `accounts/me` is already `accounts/<account id>`.
 * @property me the signed-in account, null for a client-credentials token.
 */
class Request(
    val method: String,
    val route: Route,
    val values: Map<String, String>,
    val path: List<String>,
    val query: Map<String, List<String>>,
    val body: JsonElement?,
    val raw: ByteArray,
    val contentType: String?,
    val me: JsonObject?,
    val url: String
) {
    val storePath: String get() = path.joinToString("/")
    val meId: String? get() = me?.id

    fun q(name: String): String? = query[name]?.firstOrNull()

    fun me(): JsonObject = me ?: throw ApiError(401, "This endpoint needs a signed-in user")

    fun body(): JsonObject = body as? JsonObject ?: throw ApiError(400, "A JSON object body is required")

    /** The value of the route's last placeholder (the id of the addressed item or its parent). */
    val lastValue: String? get() = route.placeholders.lastOrNull { it != null }?.let { values[it] }
}

/**
 * The API stand-in: [start] it before the app talks to `R.string.base_url`. State lives in memory
 * and starts from the seed on each [start] after a [stop] (or on [reset]).
 */
object ApiStandIn {

    /** The port of R.string.base_url (http://127.0.0.1:8080). */
    const val PORT = 8080

    /**
     * The app's own Gson configuration (`ConfiguredGsonBuilder().builder`, as AppModule builds
     * it; its java.time converters write Event dates as ISO text). Like the service interfaces, the app's
     * classes are named here, not compiled against: all of stubs/ is built before the data layer is.
     */
    val gson: Gson by lazy {
        val config = Class.forName("com.ixretec.ixretec.api.utils.ConfiguredGsonBuilder").getDeclaredConstructor().newInstance()
        (config.javaClass.getMethod("getBuilder").invoke(config) as GsonBuilder)
            .create()
    }

    lateinit var store: Store
        private set
    var tokens = Tokens()
        private set
    lateinit var routes: RouteTable
        private set

    private var server: HttpServer? = null
    private var executor: ExecutorService? = null

    /**
     * The JVM-wide stop action of the running server, kept in the system properties: a server
     * started from another class loader (another Robolectric sandbox) is stopped before this one
     * takes the port.
     */
    private const val STOP_KEY = "apistandin.stop"

    /** Starts the server on [port] unless it runs already. */
    @JvmStatic
    @JvmOverloads
    @Synchronized
    fun start(port: Int = PORT) {
        if (server != null) return
        (System.getProperties()[STOP_KEY] as? Runnable)?.run()
        routes = RouteTable.load()
        reset()
        val pool = Executors.newFixedThreadPool(4) { r -> Thread(r, "api-stand-in").apply { isDaemon = true } }
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0).apply {
            executor = pool
            createContext("/") { exchange -> exchange.use { serve(it) } }
            start()
        }
        executor = pool
        System.getProperties()[STOP_KEY] = Runnable { stop() }
    }

    @JvmStatic
    @Synchronized
    fun stop() {
        server?.stop(0)
        executor?.shutdownNow()
        server = null
        executor = null
        System.getProperties().remove(STOP_KEY)
    }

    /** Back to the seed: data, files and tokens. */
    @JvmStatic
    @Synchronized
    fun reset() {
        store = Store.fromSeed()
        Store.clock = Clock.systemDefaultZone()
        tokens = Tokens()
        Specials.seedChat()
    }

    /** Runs the server until the process is stopped. */
    @JvmStatic
    fun main(args: Array<String>) {
        start(args.firstOrNull()?.toInt() ?: PORT)
        println("API stand-in listening on http://127.0.0.1:${args.firstOrNull() ?: PORT}")
        Thread.currentThread().join()
    }

    private fun serve(ex: HttpExchange) {
        val answer = try {
            synchronized(this) { dispatch(ex) }
        } catch (e: ApiError) {
            Answer.error(e.status, if (e.status == 401) "unauthorized" else "error", e.message ?: "")
        } catch (e: Exception) {
            Answer.error(500, "server_error", e.toString())
        }
        answer.headers.forEach { (k, v) -> ex.responseHeaders.add(k, v) }
        val bytes = answer.bytes ?: answer.body?.let { gson.toJson(it).toByteArray() }
        if (bytes == null) {
            ex.sendResponseHeaders(answer.status, -1)
        } else {
            if (answer.bytes == null) ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
            ex.sendResponseHeaders(answer.status, bytes.size.toLong())
            ex.responseBody.write(bytes)
        }
    }

    private fun dispatch(ex: HttpExchange): Answer {
        val rawPath = ex.requestURI.rawPath
        val raw = ex.requestBody.readBytes()
        val contentType = ex.requestHeaders.getFirst("Content-Type")
        val segments = rawPath.trim('/').split('/').filter { it.isNotEmpty() }.map { URLDecoder.decode(it, "UTF-8") }
        return when {
            rawPath == "/oauth/token" && ex.requestMethod == "POST" ->
                tokens.tokenRequest(parseForm(String(raw)).mapValues { it.value.first() }, store)
            segments.firstOrNull() == "files" && segments.size >= 2 && ex.requestMethod == "GET" ->
                store.files[segments[1]]?.let { (mime, bytes) -> Answer(200, null, mapOf("Content-Type" to mime), bytes) }
                    ?: throw ApiError(404, "No such file")
            segments.take(2) == listOf("api", "v2") -> api(ex, segments.drop(2), raw, contentType)
            else -> throw ApiError(404, "Not found: $rawPath")
        }
    }

    private fun api(ex: HttpExchange, path: List<String>, raw: ByteArray, contentType: String?): Answer {
        val (route, values) = routes.find(ex.requestMethod, path)
            ?: throw ApiError(404, "No endpoint ${ex.requestMethod} ${path.joinToString("/")}")
        // the app may send several Authorization headers; any known token counts
        val session = ex.requestHeaders["Authorization"].orEmpty()
            .map { it.removePrefix("Bearer ").trim() }.firstNotNullOfOrNull { tokens.session(it) }
            ?: throw ApiError(401, "Missing or unknown bearer token")
        val me = session.accountId?.let { store.item(it) }
        if (me == null && !routes.allowsAnonymous(route)) throw ApiError(401, "This endpoint needs a user token")
        val storePath = path.mapIndexed { i, s -> if (s == "me" && i > 0 && path[i - 1] == "accounts") me?.id ?: s else s }
        val body = if (raw.isNotEmpty() && contentType?.startsWith("application/json") == true) parseBody(raw, route.bodyType) else null
        if (route.bodyType != null && body == null && contentType?.startsWith("multipart/") != true) {
            throw ApiError(400, "A JSON body is required")
        }
        val host = ex.requestHeaders.getFirst("Host") ?: "127.0.0.1:$PORT"
        val request = Request(
            ex.requestMethod, route, values.mapValues { (_, v) -> if (v == "me") me?.id ?: v else v }, storePath,
            parseForm(ex.requestURI.rawQuery ?: ""), body, raw, contentType, me, "http://$host${ex.requestURI.rawPath}"
        )
        val answer = Specials.handlers[route.key]?.invoke(request) ?: Generic.handle(request)
        if (answer.status !in 200..299) return answer
        // what the caller reads: nothing, or the body in the shape of the route's return type
        if (route.returnsNothing || answer.body == null) return Answer(answer.status, null, answer.headers)
        return Answer(answer.status, typed(answer.body, route.resultType), answer.headers)
    }

    /** A JSON body, which must also read as the route's body type; else 400. */
    private fun parseBody(raw: ByteArray, type: Type?): JsonElement {
        val json = try {
            JsonParser.parseString(String(raw))
        } catch (e: Exception) {
            throw ApiError(400, "Malformed JSON body")
        }
        if (type != null) {
            try {
                gson.fromJson<Any>(json, type)
            } catch (e: Exception) {
                throw ApiError(400, "The body is not a valid ${RouteTable.rawClass(type).simpleName}: ${e.message}")
            }
        }
        return json
    }

    /** [json] read as [type] by the app's Gson and written again: the shape the app reads. */
    fun typed(json: JsonElement, type: Type): JsonElement = gson.toJsonTree(gson.fromJson<Any>(json, type), type)

    fun parseForm(text: String): Map<String, List<String>> = text.split('&').filter { it.isNotEmpty() }
        .map { it.split('=', limit = 2) }
        .groupBy({ URLDecoder.decode(it[0], "UTF-8") }, { URLDecoder.decode(it.getOrElse(1) { "" }, "UTF-8") })

    fun formText(params: Map<String, List<String>>): String = params.entries.joinToString("&") { (k, vs) ->
        vs.joinToString("&") { "${URLEncoder.encode(k, "UTF-8")}=${URLEncoder.encode(it, "UTF-8")}" }
    }
}

/** The sort key of an item: its score, else its time (epoch seconds). */
fun sortKey(o: JsonObject): Double? =
    (o["score"] as? JsonPrimitive)?.takeIf { it.isNumber }?.asDouble ?: timeKey(o, "created_at", "start_date_time", "start_date", "date")

/** The first of the named times of an item, in epoch seconds. */
fun timeKey(o: JsonObject, vararg fields: String): Double? {
    val text = fields.firstNotNullOfOrNull {
        (o[it] as? JsonPrimitive)?.asString
    } ?: return null
    return runCatching { OffsetDateTime.parse(text).toEpochSecond().toDouble() }.getOrNull()
        ?: runCatching { LocalDate.parse(text.take(10)).atStartOfDay(ZoneId.systemDefault()).toEpochSecond().toDouble() }.getOrNull()
}
