/*
 * Sets up the app-wide singletons that Hilt shares across the app: one Room database, one Gson,
 * one OkHttpClient, one DataStore and one main Retrofit. Gson and the OkHttpClient feed
 * provideRetrofit, and every Api provider here calls create on that one Retrofit, so all those
 * services share its base URL, converter and client. The OAuth service is the exception: it gets
 * its own Retrofit at the site root, but it still uses the same Gson and OkHttpClient. DAO
 * providers only pass through accessors of the one database instance. Hilt works out the build
 * order from the parameters, so the order of methods in this file does not matter, and each
 * @Singleton provider runs at most once per component.
 */
package app.di2

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.location.Geocoder
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.dataStoreFile
import androidx.room.Room
import auth.AuthManager
import app.auth.AuthClientFactory
import preferences.AlarmPreferences
import app.datastore.AppPreferencesSerializer
import app.network.RetrofitBuilder
import app.oauth.OauthRepository
import app.repository.AccountRepository
import app.repository.AlarmChatRepository
import app.repository.IssueRepository
import app.repository.MessageRepository
import app.repository.NotificationCache
import app.repository.NotificationsRepository
import app.files.DownloadReceiver
import com.ixretec.ixretec.api.services.AccountApi
import com.ixretec.ixretec.api.services.AlarmApi
import com.ixretec.ixretec.api.services.BookingApi
import com.ixretec.ixretec.api.services.BrandApi
import com.ixretec.ixretec.api.services.ChatApi
import com.ixretec.ixretec.api.services.CommunityApi
import com.ixretec.ixretec.api.services.CompanyApi
import com.ixretec.ixretec.api.services.DiscountsApi
import com.ixretec.ixretec.api.services.EventsApi
import com.ixretec.ixretec.api.services.FilesApi
import com.ixretec.ixretec.api.services.InternalReplyApi
import com.ixretec.ixretec.api.services.IssueReportingApi
import com.ixretec.ixretec.api.services.IssuesApi
import com.ixretec.ixretec.api.services.MessagesApi
import com.ixretec.ixretec.api.services.MultiFactorApi
import com.ixretec.ixretec.api.services.ReplyApi
import com.ixretec.ixretec.api.services.ServicesApi
import com.ixretec.ixretec.api.services.SignupApi
import com.ixretec.ixretec.api.services.SurveyApi
import com.ixretec.ixretec.api.services.TargetingApi
import com.ixretec.ixretec.api.services.TimelineApi
import com.ixretec.ixretec.api.utils.ConfiguredGsonBuilder
import com.ixretec.ixretec.api.utils.CustomGsonConverterFactory
import com.ixretec.ixretec.auth.AccountStringsProvider
import com.ixretec.ixretec.auth.TokenRefreshAuthenticator
import com.ixretec.ixretec.auth.oauth.OauthService
import com.ixretec.ixretec.db.IxretecDatabase
import com.ixretec.ixretec.notifications.NotificationBuilder
import com.ixretec.ixretec.ui.targeting.TargetingViewModel
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import java.io.IOException
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Hilt module for application-wide dependencies
 */
@Module
@InstallIn(SingletonComponent::class)
object AppModule {

    /**
     * Every DAO comes from the single IxretecDatabase instance provided below.
     */
    @Provides
    @Singleton
    fun provideEnvironmentDao(db:IxretecDatabase) = db.environmentDao()

    @Provides
    @Singleton
    fun provideQuicklistDao(db:IxretecDatabase) = db.quickListDao()

    /**
     * Because TimelineApi comes from the shared Retrofit, its relative paths resolve against the
     * "/api/v2/" base and pass through the same interceptors and timeouts as the other services.
     */
    @Provides
    @Singleton
    fun provideTimelineApi(retrofit: Retrofit) = retrofit.create(TimelineApi::class.java)

    @Provides
    @Singleton
    fun provideRetrofit(app: Application, gson: Gson, okHttpClient: OkHttpClient, provider: TokenRefreshAuthenticator): Retrofit {

        // The RetrofitBuilder is built around an auth client made from the Application, the
        // injected TokenRefreshAuthenticator and the account strings, and then it is told to use
        // authentication. It also gets the shared OkHttpClient and the custom Gson converter. The
        // base URL is the base_url resource plus "/api/v2/", so a base_url of "X" yields
        // "X/api/v2/".
        return RetrofitBuilder(
            AuthClientFactory.createAuthClient(
                app = app,
                refreshAuthenticator = provider,
                strings = AccountStringsProvider.of(app),
            )
        )
            .withAuthentication(true)
            .baseUrl(app.resources.getString(R.string.base_url) + "/api/v2/")
            .addConverterFactory(CustomGsonConverterFactory.create(gson))
            .client(okHttpClient)
            .build()
    }

    @Provides
    @Singleton
    fun provideOkHttpClient(
    ): OkHttpClient {
        // Connect, read and write each have their own 60-second limit, so a slow upload or
        // download can fail on one phase while the others are still within time.
        val builder = OkHttpClient.Builder()
        builder.connectTimeout(60, TimeUnit.SECONDS)
        builder.readTimeout(60, TimeUnit.SECONDS)
        builder.writeTimeout(60, TimeUnit.SECONDS)
        val logging = HttpLoggingInterceptor()
        // OkHttp runs application interceptors in the order they are added. The header interceptor
        // therefore changes each request before the logging interceptor sees it.
        builder.addInterceptor(AuthHeaderInterceptor())
       .addInterceptor(logging.setLevel(HttpLoggingInterceptor.Level.BASIC))
        return builder.build()
    }

    @Provides
    @Singleton
    fun provideNotificationManager(app: Application): NotificationManager {
        // The cast is needed because getSystemService with a String name returns an untyped
        // object.
        return app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    @Provides
    @Singleton
    fun provideNotificationController(
        context: Application,
        gson: Gson,
        notRepo: NotificationCache,
        infoNotRepo: NotificationsRepository,
        msgRepo: MessageRepository,
        chatRepo: AlarmChatRepository,
        accountRepository: AccountRepository,
        issueReportingRepository: IssueRepository,
        dataStore: DataStore<AlarmPreferences>
    ): NotificationBuilder {
        // The arguments are named so each repository lands on the right parameter.
        // NotificationCache goes to notificationRepository and NotificationsRepository goes to
        // infoMessageRepository, which is easy to mix up because the names are alike.
        return NotificationBuilder(
            context = context,
            gson = gson,
            notificationRepository = notRepo,
            infoMessageRepository = infoNotRepo,
            messageRepository = msgRepo,
            alarmChatRepository = chatRepo,
            accountRepository = accountRepository,
            issueRepository = issueReportingRepository,
            dataStore = dataStore
        )
    }

    /**
     * This Retrofit skips RetrofitBuilder and the auth client, and it uses the standard
     * GsonConverterFactory rather than the custom one. It still shares the OkHttpClient, so its
     * requests get the same headers and timeouts. Retrofit.Builder rejects a base URL that does
     * not end in "/", which is why "/" is appended to base_url.
     */
    @Provides
    @Singleton
    fun provideOauthService(app:Application, gson:Gson, okHttpClient: OkHttpClient ) =
        Retrofit
        .Builder()
        .baseUrl(
            app.resources.getString(R.string.base_url) + "/"
        )
        .addConverterFactory(GsonConverterFactory.create(gson))
            .client(okHttpClient)
        .build()
        .create(OauthService::class.java)

    @Provides
    @Singleton
    fun providePlatformNotificationDao(db:IxretecDatabase) = db.notificationPayloadDao()

    /**
     * OauthRepository gets the root-level OauthService built above, not a service made from the
     * "/api/v2/" Retrofit.
     */
    @Provides
    @Singleton
    fun provideOauthManager(app:Application, oauthService: OauthService) = OauthRepository(app, oauthService)

    @Provides
    @Singleton
    fun provideDataStore(
        @ApplicationContext appContext: Context,
        serializer: AppPreferencesSerializer
    ): DataStore<AlarmPreferences> {
        // The SupervisorJob keeps one failed child coroutine from cancelling the others, and
        // Dispatchers.IO keeps the file reads and writes off the main thread. The scope is built
        // only once because the provider is a singleton.
        val applicationScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
        // DataStore allows only one active instance per file in a process. The @Singleton scope
        // guarantees that every injection point gets this same instance.
        return DataStoreFactory.create(
            serializer = serializer,
            scope = applicationScope
        ) {
            // dataStoreFile places the file named "dataStore" under the app's files/datastore
            // directory, so the preferences survive restarts but are removed with the app's data.
            appContext.dataStoreFile("dataStore")
        }
    }

    @Provides
    @Singleton
    fun provideAccountDao(db:IxretecDatabase) = db.accountDao()

    /**
     * AuthManager is built straight from the Application and gets none of the network objects in
     * this module.
     */
    @Provides
    @Singleton
    fun provideAuthManager(app:Application): AuthManager = AuthManager(app)

    @Provides
    @Singleton
    fun provideSearchDao(db:IxretecDatabase) = db.searchDao()

    @Provides
    @Singleton
    fun provideServicesDao(db:IxretecDatabase) = db.serviceDao()

    @Provides
    @Singleton
    fun provideMembersDao(db:IxretecDatabase) = db.memberCompanyDao()

    @Provides
    @Singleton
    fun provideTurnoverDao(db:IxretecDatabase) = db.turnoverReportDao()

    @Provides
    @Singleton
    fun provideSignupRequestDao(db:IxretecDatabase) = db.signupRequestDao()

    @Provides
    @Singleton
    fun provideMessagesDao(db:IxretecDatabase) = db.completeMessageDao()

    @Provides
    @Singleton
    fun provideSurveyDao(db:IxretecDatabase) = db.surveySubmissionDao()

    @Provides
    @Singleton
    fun provideRepliesDao(db:IxretecDatabase) = db.replyDao()

    @Provides
    @Singleton
    fun provideNotificationsDao(db:IxretecDatabase) = db.notificationDao()

    @Provides
    @Singleton
    fun provideEventsDao(db:IxretecDatabase) = db.eventDao()

    @Provides
    @Singleton
    fun provideIssuesDao(db:IxretecDatabase) = db.issueDao()

    @Provides
    @Singleton
    fun provideChatDao(db:IxretecDatabase) = db.chatDao()

    @Provides
    @Singleton
    fun provideChannelDao(db:IxretecDatabase) = db.channelDao()

    @Provides
    @Singleton
    fun provideRecipientsDao(db:IxretecDatabase) = db.alarmRecipientCompanyDao()

    @Provides
    @Singleton
    fun provideFilesDao(db:IxretecDatabase) = db.directoryDao()

    @Provides
    @Singleton
    fun provideAccountMemberDao(db:IxretecDatabase) = db.memberAccountDao()

    // Retrofit Service Providers
    @Provides
    @Singleton
    fun provideAccountApi(retrofit: Retrofit) =
        retrofit.create(AccountApi::class.java)

    @Provides
    @Singleton
    fun provideCompanyApi(retrofit: Retrofit) =
        retrofit.create(CompanyApi::class.java)

    @Provides
    @Singleton
    fun provideMessagesApi(retrofit: Retrofit) =
        retrofit.create(MessagesApi::class.java)

    @Provides
    @Singleton
    fun provideChatApi(retrofit: Retrofit) =
        retrofit.create(ChatApi::class.java)

    @Provides
    @Singleton
    fun provideEventsApi(retrofit: Retrofit) =
        retrofit.create(EventsApi::class.java)

    @Provides
    @Singleton
    fun provideCommunityApi(retrofit: Retrofit) =
        retrofit.create(CommunityApi::class.java)

    @Provides
    @Singleton
    fun provideBrandApi(retrofit: Retrofit) =
        retrofit.create(BrandApi::class.java)

    @Provides
    @Singleton
    fun provideSurveyApi(retrofit: Retrofit) =
        retrofit.create(SurveyApi::class.java)

    @Provides
    @Singleton
    fun provideDiscountsApi(retrofit: Retrofit) =
        retrofit.create(DiscountsApi::class.java)

    @Provides
    @Singleton
    fun provideBookingApi(retrofit: Retrofit) =
        retrofit.create(BookingApi::class.java)

    @Provides
    @Singleton
    fun provideServicesApi(retrofit: Retrofit) =
        retrofit.create(ServicesApi::class.java)

    @Provides
    @Singleton
    fun provideMultiFactorApi(retrofit: Retrofit) =
        retrofit.create(MultiFactorApi::class.java)

    @Provides
    @Singleton
    fun provideFilesApi(retrofit: Retrofit) =
        retrofit.create(FilesApi::class.java)

    @Provides
    @Singleton
    fun provideSignupApi(retrofit: Retrofit) =
        retrofit.create(SignupApi::class.java)

    @Provides
    @Singleton
    fun provideReplyApi(retrofit: Retrofit) =
        retrofit.create(ReplyApi::class.java)

    @Provides
    @Singleton
    fun provideAlarmApi(retrofit: Retrofit) =
        retrofit.create(AlarmApi::class.java)

    @Provides
    @Singleton
    fun provideInternalReplyApi(retrofit: Retrofit) =
        retrofit.create(InternalReplyApi::class.java)

    /**
     * This is an unqualified String binding. Any other plain String provided in the same component
     * would cause a duplicate-binding error, so more strings need a qualifier.
     */
    @Provides
    @Singleton
    fun provideBrandName(app:Application) = app.resources.getString(R.string.brand)

    /**
     * The four resources are passed by position, so their order must follow the DefaultStrings
     * constructor: all users, all users in channel, including, and excluding.
     */
    @Provides
    @Singleton
    fun provideTargetingLabels(app: Application) = TargetingViewModel.DefaultStrings(
        app.getString(R.string.targeting_all_users),
        app.getString(R.string.targeting_all_users_in_channel),
        app.getString(R.string.including_users),
        app.getString(R.string.excluding_users),
    )

    @Provides
    @Singleton
    fun provideTargetingApi(retrofit: Retrofit) = retrofit.create(TargetingApi::class.java)

    /**
     * This one Gson is shared by the main Retrofit converter, the OAuth converter and
     * NotificationBuilder, so its settings apply everywhere JSON is handled.
     */
    @Provides
    @Singleton
    fun provideGson(): Gson = ConfiguredGsonBuilder().builder.create()

    @Provides
    @Singleton
    fun provideIssueReportingApi(retrofit: Retrofit) = retrofit.create(IssueReportingApi::class.java)

    @Provides
    @Singleton
    fun provideIssuesApi(retrofit: Retrofit) = retrofit.create(IssuesApi::class.java)

    /**
     * The database file is "ixretec.db". If the schema version changes and no migration matches,
     * fallbackToDestructiveMigration makes Room drop and recreate every table instead of crashing,
     * which clears the local data.
     */
    @Provides
    @Singleton
    fun provideIxretecDatabase(app:Application) = Room.databaseBuilder(app, IxretecDatabase::class.java, "ixretec.db").fallbackToDestructiveMigration().build()

    /**
     * issueDaoBase is a separate accessor from issueDao, and the two are provided side by side.
     */
    @Provides
    @Singleton
    fun provideIssueReportingDao(db:IxretecDatabase) = db.issueDaoBase()

    /**
     * This Geocoder has no locale argument, so it uses the device's default locale when it formats
     * results.
     */
    @Provides
    @Singleton
    fun provideGeocoder(app:Application) = Geocoder(app)

    @Provides
    @Singleton
    fun provideWidgetStorage(app:Application) = DownloadReceiver(app)

    /**
     * Because Coil shares the OkHttpClient, image downloads carry the same added headers and
     * 60-second timeouts as API calls.
     */
    @Provides
    @Singleton
    fun provideImageLoader(@ApplicationContext appContext: Context, okHttpClient: OkHttpClient)=
        coil.ImageLoader.Builder(appContext).okHttpClient(okHttpClient).build()



    /**
     * This application interceptor copies each outgoing request and adds fixed Accept and
     * User-Agent headers plus the current language. It does not touch the URL, the method or the
     * body.
     */
    class AuthHeaderInterceptor : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val original = chain.request()

            // Request customization: add request headers
            val requestBuilder = original.newBuilder()
                .addHeader("Accept", "application/json")
                .addHeader("User-Agent", "IxretecAndroid/4.6.9")
                .addHeader("Accept-Language", Locale.getDefault().toLanguageTag())
                .method(original.method, original.body)
            val request = requestBuilder.build()
            // proceed passes the rebuilt request on to the next interceptor and returns its
            // response as-is, without retry or error handling.
            return chain.proceed(request)
        }
    }

}
