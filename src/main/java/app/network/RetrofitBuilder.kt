package app.network

import app.auth.AuthClient
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * A Retrofit builder whose services can authenticate their requests: with authentication on,
 * the [authClient] is added as the last interceptor of the OkHttp client, so it puts the account's
 * token on the requests of annotated methods (see [AuthClient]).
 */
class RetrofitBuilder(private val authClient: AuthClient) {

    private val builder = Retrofit.Builder()
    private var client: OkHttpClient = OkHttpClient()
    private var authentication = false

    fun withAuthentication(enabled: Boolean): RetrofitBuilder = apply { authentication = enabled }

    fun baseUrl(baseUrl: String): RetrofitBuilder = apply { builder.baseUrl(baseUrl) }

    fun addConverterFactory(factory: Converter.Factory): RetrofitBuilder = apply { builder.addConverterFactory(factory) }

    fun client(client: OkHttpClient): RetrofitBuilder = apply { this.client = client }

    fun build(): Retrofit {
        val httpClient = if (authentication) client.newBuilder().addInterceptor(authClient).build() else client
        return builder.client(httpClient).build()
    }
}
