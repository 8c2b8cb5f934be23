/*
 * Stand-in for the app's REST API server (not available here): the route table. It is read from
 * the app's own Retrofit interfaces (com.ixretec.ixretec.api.services) by reflection, so every
 * endpoint the app calls is known with its path, query names, body type and return type.
 */
package apistandin

import com.chainelsbv.ixretec.geldersepoort.R
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import java.io.File
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType
import java.net.JarURLConnection
import java.net.URL

/**
 * One endpoint of one interface method.
 *
 * @property template the relative path, e.g. `messages/{msg_id}/replies`.
 * @property queryNames the names of the method's `@Query` parameters.
 * @property bodyType the type of the `@Body` parameter, or null.
 * @property resultType what the caller reads: `Call<T>`, `Response<T>` and suspend wrappers removed.
 * @property anonymous true when the method takes the client-credentials (logged-out) token.
 */
class Route(
    val method: String,
    val template: String,
    val queryNames: Set<String>,
    val bodyType: Type?,
    val resultType: Type,
    val anonymous: Boolean,
    val source: String
) {
    val segments: List<String> = template.split('/')

    /** `{name}` segments give the name, literal ones null. */
    val placeholders: List<String?> = segments.map { s -> s.takeIf { it.startsWith("{") }?.trim('{', '}') }

    val key = "$method $template"

    /** The template without placeholder names. */
    val shape = template.replace(Regex("\\{[^}]*}"), "{}")

    /** The path values of [path], or null when it does not match. */
    fun match(path: List<String>): Map<String, String>? {
        if (path.size != segments.size) return null
        val values = HashMap<String, String>()
        for (i in segments.indices) {
            val name = placeholders[i]
            if (name != null) values[name] = path[i] else if (segments[i] != path[i]) return null
        }
        return values
    }

    /** True when the caller gets a list. */
    val returnsList: Boolean get() = RouteTable.rawClass(resultType).let { List::class.java.isAssignableFrom(it) }

    /** True when the caller reads no body (Void or Unit). */
    val returnsNothing: Boolean get() = resultType == Void::class.java || resultType == Unit::class.java ||
        resultType == java.lang.Void.TYPE
}

/** The route table: all `@GET/@POST/...` methods of the service interfaces. */
class RouteTable(val routes: List<Route>) {

    /**
     * The route for [method] and [path]; where several templates match, the one whose literal
     * segments come first wins (`targets/favorites` before `targets/{qid}`).
     */
    fun find(method: String, path: List<String>): Pair<Route, Map<String, String>>? =
        routes.filter { it.method == method }
            .mapNotNull { r -> r.match(path)?.let { r to it } }
            .minWithOrNull(compareBy<Pair<Route, Map<String, String>>> { (r, _) ->
                r.placeholders.joinToString("") { if (it == null) "0" else "1" }
            }.thenBy { (r, _) -> if (r.anonymous) 1 else 0 })

    /** True when some route on the same method and template takes the client-credentials token. */
    fun allowsAnonymous(route: Route) = routes.any { it.key == route.key && it.anonymous }

    /** True when a GET on [template] lists items (the template is a collection); placeholder names do not count. */
    fun isCollection(template: String) = routes.any { it.method == "GET" && it.shape == shape(template) && it.returnsList }

    private fun shape(template: String) = template.replace(Regex("\\{[^}]*}"), "{}")

    companion object {
        /** The package of the app's Retrofit interfaces. */
        const val SERVICES_PACKAGE = "com.ixretec.ixretec.api.services"

        /**
         * The token type of the logged-out endpoints: the pinned id of the string
         * `authentication_anonymous_TOKEN` (res/values/public.xml), named in their scope annotation.
         */
        const val ANONYMOUS_TOKEN_TYPE = R.string.authentication_anonymous_TOKEN

        /** Interfaces of the app API outside [SERVICES_PACKAGE]. */
        val OTHER_INTERFACES = listOf("com.ixretec.ixretec.elsanix.api.SaltoService")

        fun load(loader: ClassLoader = RouteTable::class.java.classLoader): RouteTable {
            val others = OTHER_INTERFACES.mapNotNull { runCatching { Class.forName(it, false, loader) }.getOrNull() }
            val routes = (serviceInterfaces(loader) + others).flatMap { api ->
                api.methods.mapNotNull { m -> route(api, m) }
            }
            return RouteTable(routes)
        }

        /** The interfaces of [SERVICES_PACKAGE], found on the class path (folder or jar). */
        private fun serviceInterfaces(loader: ClassLoader): List<Class<*>> {
            val dir = SERVICES_PACKAGE.replace('.', '/')
            val names = loader.getResources(dir).toList().flatMap { url -> classNames(url, dir) }
            return names.distinct().sorted().mapNotNull { n ->
                runCatching { Class.forName("$SERVICES_PACKAGE.$n", false, loader) }.getOrNull()
            }.filter { it.isInterface }
        }

        private fun classNames(url: URL, dir: String): List<String> = when (url.protocol) {
            "file" -> File(url.toURI()).list()?.toList() ?: listOf()
            "jar" -> (url.openConnection() as JarURLConnection).jarFile.entries().toList()
                .map { it.name }.filter { it.startsWith("$dir/") }.map { it.removePrefix("$dir/") }
            else -> listOf()
        }.filter { it.endsWith(".class") && !it.contains('$') && !it.contains('/') }.map { it.removeSuffix(".class") }

        private fun route(api: Class<*>, m: Method): Route? {
            val (verb, path) = m.getAnnotation(GET::class.java)?.let { "GET" to it.value }
                ?: m.getAnnotation(POST::class.java)?.let { "POST" to it.value }
                ?: m.getAnnotation(PUT::class.java)?.let { "PUT" to it.value }
                ?: m.getAnnotation(PATCH::class.java)?.let { "PATCH" to it.value }
                ?: m.getAnnotation(DELETE::class.java)?.let { "DELETE" to it.value }
                ?: m.getAnnotation(HTTP::class.java)?.let { it.method to it.path }
                ?: return null
            if (path.isEmpty()) return null // @Url methods: the URL names another route
            val queries = HashSet<String>()
            var body: Type? = null
            var result: Type = m.genericReturnType
            m.parameterAnnotations.forEachIndexed { i, annotations ->
                annotations.forEach { a ->
                    if (a is Query) queries.add(a.value)
                    if (a is Body) body = m.genericParameterTypes[i]
                }
                // a suspend function: the last parameter is a Continuation of the result
                val type = m.genericParameterTypes[i]
                if (type is ParameterizedType && rawClass(type).name == "kotlin.coroutines.Continuation") {
                    result = type.actualTypeArguments[0].let { t -> if (t is WildcardType) t.lowerBounds[0] else t }
                }
            }
            return Route(verb, path.trim('/'), queries, body, unwrap(result), isAnonymous(m), "${api.simpleName}.${m.name}")
        }

        /** Scope annotations (ApiScopes, ApiEndpoint, DataRetrofit) carry `value: IntArray`. */
        private fun isAnonymous(m: Method) = m.annotations.any { a ->
            runCatching { a.annotationClass.java.getMethod("value").invoke(a) as? IntArray }.getOrNull()
                ?.contains(ANONYMOUS_TOKEN_TYPE) == true
        }

        private fun unwrap(type: Type): Type =
            if (type is ParameterizedType && (rawClass(type) == Call::class.java || rawClass(type) == Response::class.java))
                type.actualTypeArguments[0].let { if (it is WildcardType) it.upperBounds[0] else it }
            else type

        fun rawClass(type: Type): Class<*> = when (type) {
            is Class<*> -> type
            is ParameterizedType -> type.rawType as Class<*>
            is WildcardType -> rawClass(type.upperBounds[0])
            else -> Any::class.java
        }
    }
}
