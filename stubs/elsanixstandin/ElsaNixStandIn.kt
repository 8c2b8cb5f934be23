/*
 * Stand-in for the ElsaNix servers of Salto door access (not available here): its OpenID Connect
 * identity server (authorize, token and end-session endpoints; HTTPS on 127.0.0.1:8443, where
 * R.string.elsanix_identity_server_base_url points, as AppAuth talks only HTTPS) and its user API
 * (the signed-in user, the user's phones and their mobile keys; HTTP on 127.0.0.1:8444, where
 * R.string.elsanix_user_api_url points). It signs in its seeded users, issues codes and tokens,
 * stores the phones registered with it and seals a mobile key for a phone's public key.
 */
package elsanixstandin

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.net.URLEncoder
import java.nio.ByteBuffer
import java.security.KeyFactory
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.MessageDigest
import java.security.SecureRandom
import java.security.spec.ECGenParameterSpec
import java.security.spec.X509EncodedKeySpec
import java.time.Instant
import java.util.Base64
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import javax.crypto.Cipher
import javax.crypto.KeyAgreement
import javax.crypto.Mac
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory

/** A seeded ElsaNix user. */
class ElsaNixUser(val id: String, val email: String, val password: String, val name: String)

/**
 * The ElsaNix stand-in: [start] it before the app signs in to door access. Its state (codes,
 * tokens, devices) lives in memory and starts empty on [reset].
 */
object ElsaNixStandIn {

    const val IDENTITY_PORT = 8443
    const val API_PORT = 8444

    /** The OpenID client of the app and the one redirect URI registered for it. */
    const val CLIENT_ID = "ixretec-android"
    const val REDIRECT_URI = "com.chainelsbv.ixretec.geldersepoort:/oauth2redirect"

    /** Days a mobile key is valid from its issue (registering or re-registering a phone). */
    const val KEY_DAYS = 30L

    /** The days of the keys issued now: the park's access period ([KEY_DAYS] after [reset]). */
    var keyDays = KEY_DAYS
    private const val TOKEN_SECONDS = 3600L

    val users = listOf(
        ElsaNixUser("elsa-u-1001", "anna@devries.example", "Sleutel2026!", "Anna de Vries"),
        ElsaNixUser("elsa-u-1002", "jan@bakker.example", "Sleutel2026!", "Jan Bakker"),
    )

    private class Grant(val user: ElsaNixUser, val redirectUri: String, val nonce: String?, val challenge: String?, val method: String?, val scope: String?)

    private class Session(val user: ElsaNixUser, val expiresAt: Long)

    private val gson = Gson()
    private val random = SecureRandom()
    private val signingKey = ByteArray(32).also { random.nextBytes(it) }
    private val codes = HashMap<String, Grant>()
    private val access = HashMap<String, Session>()
    private val refresh = HashMap<String, ElsaNixUser>()

    /** The registered phones by user id. */
    val devices = HashMap<String, MutableList<JsonObject>>()

    private var servers = listOf<HttpServer>()
    private var executor: ExecutorService? = null
    private const val STOP_KEY = "elsanixstandin.stop"

    @JvmStatic
    @Synchronized
    fun start() {
        if (servers.isNotEmpty()) return
        (System.getProperties()[STOP_KEY] as? Runnable)?.run()
        reset()
        val pool = Executors.newFixedThreadPool(4) { r -> Thread(r, "elsanix-stand-in").apply { isDaemon = true } }
        val loopback = InetAddress.getLoopbackAddress()
        val identity = HttpsServer.create(InetSocketAddress(loopback, IDENTITY_PORT), 0).apply {
            httpsConfigurator = HttpsConfigurator(tls())
            createContext("/") { ex -> ex.use { serve(it, ::identity) } }
        }
        val api = HttpServer.create(InetSocketAddress(loopback, API_PORT), 0).apply {
            createContext("/") { ex -> ex.use { serve(it, ::userApi) } }
        }
        servers = listOf(identity, api).onEach { it.executor = pool; it.start() }
        executor = pool
        System.getProperties()[STOP_KEY] = Runnable { stop() }
    }

    @JvmStatic
    @Synchronized
    fun stop() {
        servers.forEach { it.stop(0) }
        executor?.shutdownNow()
        servers = listOf()
        executor = null
        System.getProperties().remove(STOP_KEY)
    }

    @JvmStatic
    @Synchronized
    fun reset() {
        codes.clear(); access.clear(); refresh.clear(); devices.clear()
        keyDays = KEY_DAYS
    }

    fun user(email: String): ElsaNixUser = users.first { it.email == email }

    /**
     * The server's TLS certificate, made with the JDK's keytool for 127.0.0.1. This machine trusts
     * it as a phone trusts the public certificate of the real server: it becomes the trust of
     * HttpsURLConnection, which AppAuth uses.
     */
    private fun tls(): SSLContext {
        val file = File.createTempFile("elsanix", ".p12").apply { delete(); deleteOnExit() }
        val keytool = File(System.getProperty("java.home"), "bin/keytool").path
        val process = ProcessBuilder(
            keytool, "-genkeypair", "-alias", "elsanix", "-keyalg", "EC", "-groupname", "secp256r1",
            "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1", "-validity", "3650", "-storetype", "PKCS12",
            "-keystore", file.path, "-storepass", "elsanix", "-keypass", "elsanix"
        ).redirectErrorStream(true).start()
        check(process.waitFor() == 0) { process.inputStream.bufferedReader().readText() }
        val store = KeyStore.getInstance("PKCS12").apply { file.inputStream().use { load(it, "elsanix".toCharArray()) } }
        val keys = KeyManagerFactory.getInstance("SunX509").apply { init(store, "elsanix".toCharArray()) }
        val trusted = KeyStore.getInstance("PKCS12").apply { load(null, null); setCertificateEntry("elsanix", store.getCertificate("elsanix")) }
        val trust = TrustManagerFactory.getInstance("PKIX").apply { init(trusted) }
        // This also makes the JVM-wide default socket factory of HttpsURLConnection trust only
        // this certificate, so any later HttpsURLConnection in this process that keeps the default
        // factory is checked against it alone, for every host. A real server cannot change the
        // trust of its clients like this.
        HttpsURLConnection.setDefaultSSLSocketFactory(
            SSLContext.getInstance("TLS", "SunJSSE").apply { init(null, trust.trustManagers, null) }.socketFactory
        )
        return SSLContext.getInstance("TLS", "SunJSSE").apply { init(keys.keyManagers, null, null) }
    }

    private class Reply(val status: Int, val body: String? = null, val type: String = "application/json", val location: String? = null)

    private class HttpError(val status: Int, val error: String, message: String) : RuntimeException(message)

    private fun serve(ex: HttpExchange, handler: (HttpExchange, String) -> Reply) {
        val reply = try {
            synchronized(this) { handler(ex, String(ex.requestBody.readBytes())) }
        } catch (e: HttpError) {
            Reply(e.status, json("error" to e.error, "error_description" to e.message))
        } catch (e: Exception) {
            Reply(500, json("error" to "server_error", "error_description" to e.toString()))
        }
        reply.location?.let { ex.responseHeaders.add("Location", it) }
        val bytes = reply.body?.toByteArray()
        if (bytes != null) ex.responseHeaders.add("Content-Type", "${reply.type}; charset=utf-8")
        ex.sendResponseHeaders(reply.status, bytes?.size?.toLong() ?: -1)
        bytes?.let { ex.responseBody.write(it) }
    }

    // ---- identity server

    private fun identity(ex: HttpExchange, body: String): Reply {
        val query = form(ex.requestURI.rawQuery)
        return when ("${ex.requestMethod} ${ex.requestURI.path}") {
            "GET /connect/authorize" -> { checkClient(query); loginPage(ex.requestURI.rawQuery, null) }
            "POST /connect/authorize" -> authorize(ex.requestURI.rawQuery, query, form(body))
            "POST /connect/token" -> token(form(body))
            "GET /connect/endsession" -> endSession(query)
            else -> throw HttpError(404, "not_found", ex.requestURI.path)
        }
    }

    private fun checkClient(q: Map<String, String>) {
        if (q["client_id"] != CLIENT_ID) throw HttpError(400, "invalid_client", "Unknown client")
        if (q["redirect_uri"] != REDIRECT_URI) throw HttpError(400, "invalid_request", "Redirect URI not registered")
        if (q["response_type"] != "code") throw HttpError(400, "unsupported_response_type", "Only the code flow")
    }

    /** The sign-in page the browser shows; it posts the e-mail address and password back to the authorize URL. */
    private fun loginPage(rawQuery: String?, error: String?) = Reply(if (error == null) 200 else 401, """
        <html><body><h1>ElsaNix</h1>${error?.let { "<p>$it</p>" } ?: ""}
        <form method="post" action="/connect/authorize?${rawQuery.orEmpty()}">
        <input name="username" type="email"><input name="password" type="password"><button>Sign in</button>
        </form></body></html>
    """.trimIndent(), "text/html")

    /** The signed-in browser goes back to the app's redirect URI with a code for the token endpoint. */
    private fun authorize(rawQuery: String?, q: Map<String, String>, login: Map<String, String>): Reply {
        checkClient(q)
        val user = users.firstOrNull { it.email.equals(login["username"], true) && it.password == login["password"] }
            ?: return loginPage(rawQuery, "The e-mail address or password is wrong.")
        val code = newToken()
        codes[code] = Grant(user, q.getValue("redirect_uri"), q["nonce"], q["code_challenge"], q["code_challenge_method"], q["scope"])
        val state = q["state"]?.let { "&state=" + enc(it) } ?: ""
        return Reply(302, location = "${q["redirect_uri"]}?code=$code$state")
    }

    private fun token(f: Map<String, String>): Reply {
        if (f["client_id"] != CLIENT_ID) throw HttpError(401, "invalid_client", "Unknown client")
        return when (f["grant_type"]) {
            "authorization_code" -> {
                // Here a code has no lifetime: it stays valid until it is redeemed once or reset()
                // clears it. OAuth 2.0 requires authorization codes to expire shortly after they
                // are issued.
                val grant = codes.remove(f["code"] ?: "") ?: throw HttpError(400, "invalid_grant", "Unknown or used code")
                if (grant.redirectUri != f["redirect_uri"]) throw HttpError(400, "invalid_grant", "Redirect URI differs")
                if (grant.challenge != null) {
                    val verifier = f["code_verifier"] ?: throw HttpError(400, "invalid_grant", "No code verifier")
                    val derived = if (grant.method == "S256") base64Url(sha256(verifier.toByteArray())) else verifier
                    if (derived != grant.challenge) throw HttpError(400, "invalid_grant", "Code verifier does not match")
                }
                // The grant's scope is never checked, so an ID token is issued even when the
                // request lacked the openid scope, which OpenID Connect requires before a token
                // endpoint returns an ID token.
                issue(grant.user, grant.nonce, grant.scope)
            }
            "refresh_token" -> {
                val user = refresh.remove(f["refresh_token"] ?: "") ?: throw HttpError(400, "invalid_grant", "Unknown refresh token")
                issue(user, null, f["scope"])
            }
            else -> throw HttpError(400, "unsupported_grant_type", "Grant type ${f["grant_type"]}")
        }
    }

    private fun issue(user: ElsaNixUser, nonce: String?, scope: String?): Reply {
        val now = System.currentTimeMillis() / 1000
        val token = newToken().also { access[it] = Session(user, (now + TOKEN_SECONDS) * 1000) }
        val refreshToken = newToken().also { refresh[it] = user }
        val claims = JsonObject().apply {
            addProperty("iss", "https://127.0.0.1:$IDENTITY_PORT")
            addProperty("sub", user.id)
            addProperty("aud", CLIENT_ID)
            addProperty("iat", now)
            addProperty("exp", now + TOKEN_SECONDS)
            addProperty("email", user.email)
            addProperty("name", user.name)
            nonce?.let { addProperty("nonce", it) }
        }
        return Reply(200, json(
            "access_token" to token, "token_type" to "Bearer", "expires_in" to TOKEN_SECONDS,
            "refresh_token" to refreshToken, "id_token" to jwt(claims), "scope" to scope
        ))
    }

    /** An ID token signed with the server's key (HS256). */
    private fun jwt(claims: JsonObject): String {
        val head = base64Url("""{"alg":"HS256","typ":"JWT"}""".toByteArray()) + "." + base64Url(claims.toString().toByteArray())
        // The HMAC key is random for each process and known only to this server, while OpenID
        // Connect uses the client secret as the HS256 key so that the client can check the
        // signature. Here only endSession verifies these tokens.
        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(signingKey, "HmacSHA256")) }
        return head + "." + base64Url(mac.doFinal(head.toByteArray()))
    }

    /** Ends every session of the ID token's user and sends the browser back to the app. */
    private fun endSession(q: Map<String, String>): Reply {
        val hint = q["id_token_hint"] ?: throw HttpError(400, "invalid_request", "No id_token_hint")
        val parts = hint.split('.')
        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(signingKey, "HmacSHA256")) }
        if (parts.size != 3 || base64Url(mac.doFinal("${parts[0]}.${parts[1]}".toByteArray())) != parts[2]) {
            throw HttpError(400, "invalid_request", "Not an ID token of this server")
        }
        val sub = JsonParser.parseString(String(Base64.getUrlDecoder().decode(parts[1]))).asJsonObject["sub"].asString
        access.values.removeAll { it.user.id == sub }
        refresh.values.removeAll { it.id == sub }
        val redirect = q["post_logout_redirect_uri"] ?: return Reply(200, "<html><body>Signed out</body></html>", "text/html")
        if (redirect != REDIRECT_URI) throw HttpError(400, "invalid_request", "Redirect URI not registered")
        return Reply(302, location = redirect + (q["state"]?.let { "?state=" + enc(it) } ?: ""))
    }

    // ---- user API

    private fun userApi(ex: HttpExchange, body: String): Reply {
        val path = ex.requestURI.path.removePrefix("/api/").trim('/').split('/')
        val token = ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.trim()
        val user = access[token]?.takeIf { it.expiresAt > System.currentTimeMillis() }?.user
            ?: throw HttpError(401, "unauthorized", "Missing or unknown bearer token")
        val mine = devices.getOrPut(user.id) { mutableListOf() }
        fun device(id: String) = mine.firstOrNull { it["id"].asString == id } ?: throw HttpError(404, "not_found", "No device $id")
        return when (ex.requestMethod to path) {
            "GET" to listOf("me") -> Reply(200, json("id" to user.id, "email" to user.email, "name" to user.name))
            "GET" to listOf("me", "devices") -> {
                val filter = form(ex.requestURI.rawQuery)["\$filter"]
                val uid = filter?.let { Regex("^device_uid eq '([^']*)'$").find(it)?.groupValues?.get(1) ?: throw HttpError(400, "invalid_filter", it) }
                Reply(200, JsonObject().apply { add("items", JsonArray().also { a -> mine.filter { uid == null || it["device_uid"].asString == uid }.forEach { d -> a.add(view(d)) } }) }.toString())
            }
            "POST" to listOf("me", "devices") -> {
                val b = parse(body)
                val uid = b.string("device_uid")
                if (mine.any { it["device_uid"].asString == uid }) throw HttpError(409, "conflict", "Device $uid is registered already")
                val device = JsonObject().apply {
                    addProperty("id", "elsa-d-" + newToken().take(12))
                    addProperty("name", b["name"]?.takeIf { !it.isJsonNull }?.asString)
                    addProperty("device_uid", uid)
                }
                mine.add(device)
                Reply(201, view(setKey(device, b.string("public_key"))).apply { addProperty("certificate", certificate(device)) }.toString())
            }
            "PATCH" to listOf("me", "devices", path.getOrElse(2) { "" }) -> {
                val device = setKey(device(path[2]), parse(body).string("public_key"))
                Reply(200, view(device).apply { addProperty("certificate", certificate(device)) }.toString())
            }
            "GET" to listOf("me", "devices", path.getOrElse(2) { "" }, "mkey") -> {
                val device = device(path[2])
                val key = json("device_id" to device["id"].asString, "user_id" to user.id, "expiry" to device["\$expiry"].asLong)
                Reply(200, json("mkey_data" to Base64.getEncoder().encodeToString(seal(device["\$public_key"].asString, key.toByteArray()))))
            }
            else -> throw HttpError(404, "not_found", ex.requestURI.path)
        }
    }

    /** A new public key for [device] and a new key validity of [keyDays] days. */
    private fun setKey(device: JsonObject, publicKey: String): JsonObject = device.apply {
        try {
            KeyFactory.getInstance("EC").generatePublic(X509EncodedKeySpec(Base64.getMimeDecoder().decode(publicKey)))
        } catch (e: Exception) {
            throw HttpError(400, "invalid_key", "public_key is not an EC public key")
        }
        addProperty("\$public_key", publicKey)
        addProperty("\$expiry", System.currentTimeMillis() + keyDays * 24 * 3600 * 1000)
    }

    /** The device as the API shows it (the fields starting with $ are the server's own). */
    private fun view(d: JsonObject) = JsonObject().apply {
        d.entrySet().filter { !it.key.startsWith("$") }.forEach { (k, v) -> add(k, v) }
        add("mkey", JsonObject().apply { addProperty("expiry_date", Instant.ofEpochMilli(d["\$expiry"].asLong).toString()) })
    }

    /** The certificate the server keeps for a device's key: the SHA-256 fingerprint of the key. */
    private fun certificate(d: JsonObject) = base64Url(sha256(Base64.getMimeDecoder().decode(d["\$public_key"].asString)))

    /**
     * Seals [data] for the holder of the EC [publicKey]: an ephemeral key's ECDH secret with it,
     * hashed with SHA-256, is the AES-GCM key. Layout: key length (2 bytes), ephemeral public key
     * (X.509), IV (12 bytes), cipher text.
     */
    private fun seal(publicKey: String, data: ByteArray): ByteArray {
        val ephemeral = KeyPairGenerator.getInstance("EC").apply { initialize(ECGenParameterSpec("secp256r1")) }.generateKeyPair()
        val agreement = KeyAgreement.getInstance("ECDH").apply {
            init(ephemeral.private)
            doPhase(KeyFactory.getInstance("EC").generatePublic(X509EncodedKeySpec(Base64.getMimeDecoder().decode(publicKey))), true)
        }
        val iv = ByteArray(12).also { random.nextBytes(it) }
        val cipher = Cipher.getInstance("AES/GCM/NoPadding").apply {
            init(Cipher.ENCRYPT_MODE, SecretKeySpec(sha256(agreement.generateSecret()), "AES"), GCMParameterSpec(128, iv))
        }
        val sealed = cipher.doFinal(data)
        val pub = ephemeral.public.encoded
        return ByteBuffer.allocate(2 + pub.size + iv.size + sealed.size).putShort(pub.size.toShort()).put(pub).put(iv).put(sealed).array()
    }

    // ---- helpers

    private fun parse(body: String): JsonObject = try {
        JsonParser.parseString(body).asJsonObject
    } catch (e: Exception) {
        throw HttpError(400, "invalid_request", "A JSON object body is required")
    }

    private fun JsonObject.string(name: String): String =
        this[name]?.takeIf { it.isJsonPrimitive }?.asString ?: throw HttpError(400, "invalid_request", "$name is required")

    private fun json(vararg pairs: Pair<String, Any?>): String = gson.toJson(pairs.filter { it.second != null }.toMap())

    private fun form(text: String?): Map<String, String> = text.orEmpty().split('&').filter { it.isNotEmpty() }
        .map { it.split('=', limit = 2) }
        .associate { URLDecoder.decode(it[0], "UTF-8") to URLDecoder.decode(it.getOrElse(1) { "" }, "UTF-8") }

    private fun enc(s: String) = URLEncoder.encode(s, "UTF-8")
    private fun sha256(b: ByteArray) = MessageDigest.getInstance("SHA-256").digest(b)
    private fun base64Url(b: ByteArray) = Base64.getUrlEncoder().withoutPadding().encodeToString(b)
    private fun newToken() = ByteArray(24).also { random.nextBytes(it) }.joinToString("") { "%02x".format(it) }
}
