/*
 * Supplies the ElsaNix pieces to Hilt's singleton graph: resource strings, a device id, the
 * ClaySDK, and AppAuth objects for OpenID sign-in. One AuthorizationServiceConfiguration is built
 * from the identity server base URL. The authorize request and the end-session builder both reuse
 * it, with the same redirect URI. Providers marked @Singleton share one instance, while the
 * unscoped ones run again on each injection.
 */
package app.di2

import android.content.Context
import android.net.Uri
import com.ixretec.ixretec.elsanix.api.DeviceService
import com.ixretec.ixretec.elsanix.api.RetrofitAuthInterceptor
import com.ixretec.ixretec.elsanix.api.SaltoService
import com.chainelsbv.ixretec.geldersepoort.R
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.EndSessionRequest
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import com.myclay.claysdk.api.IClaySDK
import com.myclay.claysdk.api.ClaySDK
import util.DeviceUtils
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Named
import javax.inject.Singleton

/**
 * Factory functions for the ElsaNix integration; configuration values are read from string
 * resources. The Salto user API has a Retrofit of its own, named [SALTO_RETROFIT] beside the app's.
 */
@Module
@InstallIn(SingletonComponent::class)
internal object SaltoModule {

    /** Names the ElsaNix user API's Retrofit and the strings of this module in the graph. */
    const val SALTO_RETROFIT = "elsanix_user_api"
    const val PUBLIC_API_KEY = "elsanix_public_api_key"
    const val DEVICE_ID = "elsanix_device_id"
    const val IDENTITY_SERVER = "elsanix_identity_server_base_url"

    /**
     * Gets the ElsaNix public api key.
     */
    @Provides
    @Named(PUBLIC_API_KEY)
    fun getPublicApiKey(@ApplicationContext context: Context): String {
        return context.getString(R.string.elsanix_public_api_key)
    }

    /**
     * Gets a unique pseudo id of this device.
     */
    @Provides
    @Named(DEVICE_ID)
    fun getDeviceId(@ApplicationContext context: Context): String {
        return DeviceUtils.uniquePseudoID(context)
    }

    /**
     * Initializes the Salto Android SDK.
     */
    @Provides
    @Singleton
    fun initSdk(@ApplicationContext context: Context, @Named(PUBLIC_API_KEY) apiKey: String): IClaySDK {
        // The device id comes from DeviceUtils directly rather than through the DEVICE_ID
        // provider, though both call the same function.
        return ClaySDK(context, apiKey, DeviceUtils.uniquePseudoID(context))
    }

    @Provides
    @Singleton
    fun createAuthService(@ApplicationContext context: Context): AuthorizationService {
        // Being a singleton, this one AuthorizationService holds the application context for the
        // life of the graph.
        return AuthorizationService(context)
    }

    @Provides
    @Named(IDENTITY_SERVER)
    fun getIdentityServerBaseUrl(@ApplicationContext context: Context): String {
        return context.getString(R.string.elsanix_identity_server_base_url)
    }

    @Provides
    @Singleton
    fun createAuthConfig(@Named(IDENTITY_SERVER) baseUrl: String): AuthorizationServiceConfiguration {
        // The base URL is joined as it stands, so for a base B the endpoints are
        // B/connect/authorize, B/connect/token and B/connect/endsession. A trailing slash in the
        // resource would give "//connect". The null argument is AppAuth's registration endpoint,
        // so no dynamic client registration is configured.
        return AuthorizationServiceConfiguration(
            Uri.parse("$baseUrl/connect/authorize"),
            Uri.parse("$baseUrl/connect/token"),
            null,
            Uri.parse("$baseUrl/connect/endsession")
        )
    }

    @Provides
    fun buildAuthRequest(@ApplicationContext context: Context, config: AuthorizationServiceConfiguration): AuthorizationRequest {
        // The "code" response type selects the authorization-code flow, and offline_access asks
        // for a refresh token. The provider is unscoped, so each injection builds a new request.
        // With AppAuth's builder defaults, that gives it a fresh random state, nonce and PKCE
        // verifier.
        return AuthorizationRequest
            .Builder(config, context.getString(R.string.elsanix_client_id), "code", Uri.parse(context.getString(R.string.elsanix_redirect_url)))
            .setScope("openid profile offline_access user_api.full_access")
            .build()
    }

    @Provides
    fun buildEndSessionRequest(@ApplicationContext context: Context, config: AuthorizationServiceConfiguration): EndSessionRequest.Builder {
        // A builder is returned rather than a built request, so callers can still set fields such
        // as an id token hint before build().
        return EndSessionRequest.Builder(config)
            .setPostLogoutRedirectUri(Uri.parse(context.getString(R.string.elsanix_redirect_url)))
    }

    @Provides
    @Singleton
    @Named(SALTO_RETROFIT)
    fun createRetrofit(
        @ApplicationContext context: Context,
        authInterceptor: RetrofitAuthInterceptor
    ): Retrofit {
        // OkHttp runs application interceptors in the order they are added. The auth interceptor
        // therefore runs before the BASIC logger, and the logged method, URL and response code are
        // those of the request after the auth interceptor has handled it.
        return Retrofit.Builder()
            .baseUrl(context.getString(R.string.elsanix_user_api_url))
            .addConverterFactory(GsonConverterFactory.create())
            .client(
                OkHttpClient.Builder()
                    .addInterceptor(authInterceptor)
                    .addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC))
                    .build()
            )
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    @Provides
    @Singleton
    fun provideDeviceService(@Named(SALTO_RETROFIT) retrofit: Retrofit): DeviceService {
        // DeviceService is created from the named ElsaNix Retrofit. Its calls go to the ElsaNix
        // user API URL through the auth interceptor, not to the app's API.
        return retrofit.create(DeviceService::class.java)
    }

    /**
     * SaltoService's paths are the app API's (elsanix/accounts/me, for the signed-in account), so
     * it takes the app's own Retrofit.
     */
    @Provides
    @Singleton
    fun provideSaltoService(retrofit: Retrofit): SaltoService {
        return retrofit.create(SaltoService::class.java)
    }
}
