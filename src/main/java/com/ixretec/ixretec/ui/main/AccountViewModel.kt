/*
 * Holds the sign-in session for the main screens and derives the rest of the screen data from it.
 * A single MutableStateFlow of AuthState is written only by routeAccount, logout, cancelSignup and
 * applyReload. The account, pinned services, unread notifications and MFA state are derived again
 * whenever it changes, while company, community, environment and navigation follow the
 * repository's active state. Several outputs are StateFlows started eagerly in viewModelScope, so
 * they hold a value before any screen collects them. The brand of the first environment and a
 * DataStore timestamp decide whether the wrong-brand dialog is offered.
 */
package com.ixretec.ixretec.ui.main

import android.app.Application
import androidx.datastore.core.DataStore
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import auth.AuthManager
import com.ixretec.ixretec.api.model.Account
import com.ixretec.ixretec.api.model.Brand
import com.ixretec.ixretec.api.model.CommunityEntity
import com.ixretec.ixretec.api.model.Company
import com.ixretec.ixretec.api.model.Environment
import com.ixretec.ixretec.api.model.Service
import com.ixretec.ixretec.api.model.Welcome
import com.ixretec.ixretec.api.utils.ApiError
import com.ixretec.ixretec.auth.DeviceTokenManager
import com.ixretec.ixretec.auth.MfaVerifyState
import com.ixretec.ixretec.mvp.Resource
import com.ixretec.ixretec.mvp.ValueLiveData
import com.ixretec.ixretec.ui.chat.TokenProvider
import com.chainelsbv.ixretec.geldersepoort.R
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.models.User
import io.getstream.chat.android.state.extensions.globalState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import navigation.analytics.NavStartState
import navigation.analytics.NavStartStateMapper
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.flow
import preferences.AlarmPreferences
import app.repository.AccountRepository
import app.repository.MultiFactorRepository
import app.repository.NotificationsRepository
import app.repository.ServicesRepository
import app.repository.SignupRepository
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Injected by Hilt. brandId is compared with the brand of the first environment to decide whether
 * the wrong-brand dialog appears.
 */
@HiltViewModel
class AccountViewModel @Inject internal constructor(
    app: Application,
    internal val accountRepo: AccountRepository,
    private val notificationsRepository: NotificationsRepository,
    private val signUpRepository: SignupRepository,
    private val serviceRepository: ServicesRepository,
    private val deviceTokenManager: DeviceTokenManager,
    private val authManager: AuthManager,
    private val mfaRepository: MultiFactorRepository,
    private val dataStore: DataStore<AlarmPreferences>,
    internal val chatClient: ChatClient,
    internal val tokenProvider: TokenProvider,
    private val brandId: String,
) : AndroidViewModel(app) {

    /**
     * The reload flag travels with the state so that downstream sources fetch again. Pending and
     * Processing always carry false; only Idle and LoggedIn can carry true. No subclass overrides
     * equals, so two instances of the same kind still compare unequal, and assigning any new
     * instance to the StateFlow emits.
     */
    sealed class AuthState(val reload: Boolean) {
        class Idle(reload: Boolean) : AuthState(reload)
        class Pending : AuthState(false)
        class Processing : AuthState(false)
        /**
         * newLogin is true only after the login callback in routeAccount succeeds; applyReload
         * carries it over unchanged.
         */
        class LoggedIn(reload: Boolean, val newLogin: Boolean) : AuthState(reload)
    }

    /**
     * Input for the pinned-services lookup. As a data class it compares field by field, but the
     * AuthState field compares by identity, so a new AuthState instance always counts as a change
     * to distinctUntilChanged.
     */
    data class ServiceQuery(
        val authenticationState: AuthState = AuthState.Idle(false),
        val communityEntity: String? = null,
    )

    class NavigationState(
        val navStartState: NavStartState,
        val mfaState: MfaVerifyState,
    )

    /**
     * Only routeAccount, logout, cancelSignup and applyReload assign this; everything else reads
     * authStateFlow.
     */
    private val authState =
        MutableStateFlow<AuthState>(AuthState.Idle(false))

    private val authStateFlow: StateFlow<AuthState> = authState

    /**
     * Equal consecutive active states are dropped, so company, community, navigation, MFA and the
     * service query are not recomputed for repeats.
     */
    private val activeState = accountRepo.activeStateFlow
        .distinctUntilChanged()

    /**
     * flatMapLatest cancels the flow built for the previous auth state as soon as a new one
     * arrives, so only the latest state's account updates reach the StateFlow. It holds null until
     * the first emission.
     */
    private val account = authStateFlow.flatMapLatest { state -> flow { UpdateMyAccountFlowFunction(this@AccountViewModel).invoke(this, state) } }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * mapLatest abandons an unfinished lookup when the active state changes again; the same
     * applies to community below.
     */
    private val company = activeState.mapLatest { MyActiveCompanyFunction().invoke(it) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    private val community = activeState.mapLatest { MyActiveCommunityFunction().invoke(it) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)


    /**
     * Recomputed whenever either source emits. Because AuthState compares by identity, a reload
     * through applyReload passes distinctUntilChanged even when the community stays the same.
     */
    private val serviceQuery = combine(
        authStateFlow,
        activeState
    ) { state, active ->
        ServiceQueryFunction().invoke(state, active)
    }.distinctUntilChanged()

    /**
     * A plain field, read through isReload at the moment a LiveData source switches. Its value at
     * that instant decides whether the repositories fetch again.
     */
    private var reload = false
    private var newLogin = false
    private var wrongBrandVisible = false

    /** Whether the welcome dialog is on screen, so repeated welcome emissions do not stack dialogs. */
    var isWelcomeShowing = false

    /** Whether the name migration dialog is on screen. */
    var isNameMigrationShowing = false


    /**
     * Fetched again on every LoggedIn emission that asks for a reload; any other state gives null.
     */
    private val welcome = WelcomeFlow(authStateFlow, this)

    private val environments = accountRepo.environmentsFlow
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    private val environment = activeState.map { it.environment }

    /**
     * Only the first environment's brand is checked; an empty list gives null, which hides the
     * wrong-brand dialog.
     */
    private val brand = environments.map { it.firstOrNull()?.community?.communityMetaData?.brand }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    private val lastSeenTimestamp = dataStore.data.map { it.lastSeenWrongBrandDialog }
        .distinctUntilChanged()

    // A brand other than this app's is reported at most once per 24 hours
    private val shouldShowWrongBrandDialog: Flow<Brand?> = combine(
        brand,
        lastSeenTimestamp
    ) { b, timestamp ->

        val diff = System.currentTimeMillis() - timestamp

        // Example: the brand differs and the timestamp is 0 (never seen), so the brand is
        // returned. If it was seen 3 hours ago, diff is 10,800,000 ms, which is at most
        // 86,400,000, so the result is null.
        if (b == null || b.id == brandId || (timestamp != 0L && diff <= 1000 * 60 * 60 * 24)) {
            null
        } else {
            b
        }

    }


    /**
     * switchMap drops the previous repository LiveData on each auth state. Any state other than
     * LoggedIn gives an empty source, so signed-out screens see no count.
     */
    private val unreadLiveData = authStateFlow
        .asLiveData(viewModelScope.coroutineContext)
        .switchMap { state ->
            if (state is AuthState.LoggedIn) {
                notificationsRepository.getUnreadNotifications(reload = isReload())
            } else {
                ValueLiveData.empty()
            }
        }

    private val servicesLiveData = serviceQuery
        .asLiveData(viewModelScope.coroutineContext)
        .switchMap { data ->
            val authenticationState = data.authenticationState
            // Both a community and a LoggedIn state are required; either one missing yields an
            // empty source.
            if (data.communityEntity != null && authenticationState is AuthState.LoggedIn) {
                serviceRepository.getPinnedServices(
                    data.communityEntity,
                    reload = isReload()
                )
            } else {
                ValueLiveData.empty()
            }
        }


    private val mfaEnabledFlow = mfaRepository.isVerificationFresh
        .distinctUntilChanged()


    /**
     * States other than LoggedIn map to null and are filtered out, so the last MFA state is kept
     * after logout rather than reset. MfaNotRequired holds until the first LoggedIn emission.
     */
    private val mfaState = combine(
        activeState,
        mfaEnabledFlow,
        authStateFlow
    ) { active, verified, state ->
        if (state !is AuthState.LoggedIn) {
            null
        } else {
            MfaStateFunction().invoke(active, verified, state)
        }
    }.filterNotNull()
        .stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            MfaVerifyState.MfaNotRequired
        )

    /**
     * Active states the mapper cannot resolve are dropped, keeping the previous start destination.
     * Before anything resolves, nav_message with the main_botton_nav menu is used.
     */
    private val onNavStart = activeState.map { NavStartStateMapper.resolve(it) }
        .filterNotNull()
        .stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            NavStartState(
                R.id.nav_message,
                R.menu.main_botton_nav
            )
        )

    /**
     * Both inputs are eager StateFlows that already hold starting values, so a pair is available
     * at once; the initial value here matches theirs.
     */
    private val navState = combine(
        onNavStart,
        mfaState
    ) { navStart, mfa ->
        NavigationState(navStart, mfa)
    }.stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        NavigationState(
            NavStartState(
                R.id.nav_message,
                R.menu.main_botton_nav
            ),
            MfaVerifyState.MfaNotRequired
        )
    )

    /**
     * The chat client's total unread count, exposed as is through getUnreadCountFlow.
     */
    private val unread =
        chatClient.globalState.totalUnreadCount

    fun getAuthState(): StateFlow<AuthState> = authStateFlow
    fun getServicesResult(): LiveData<Resource<List<Service>>> = servicesLiveData

    fun isWrongBrandVisible() = wrongBrandVisible

    fun isNewLogin() = newLogin

    fun getWrongBrandFlow(): Flow<Brand?> = shouldShowWrongBrandDialog
    /**
     * Returns the unread-notification LiveData.
     */
    fun getVerificationResult(): LiveData<Resource<Int>> = unreadLiveData

    /**
     * Unlike logout, this ignores the result of the logout callback. State, the stored
     * verification time and the account are cleared whatever the callback reports, and then
     * routeAccount starts a new login.
     */
    fun cancelSignup(accountType: String, tokenType: String) {

        viewModelScope.launch(viewModelScope.coroutineContext) {
            authState.value = AuthState.Processing()
            deviceTokenManager.unregisterDeviceToken()
            // Requires a stored account with a pending signup request; otherwise a !! throws and
            // the steps below do not run.
            val signupRequest = accountRepo.getMyAccount()!!.signupRequest!!
            signUpRepository.deleteSignupRequest(signupRequest.id)
            suspendCoroutine<Boolean> {
                authManager.logout(accountType) { e ->
                    it.resume(!e)
                }
            }
            authState.value = AuthState.Idle(false)
            mfaRepository.clearLastVerificationTime()
            accountRepo.removeAccount()
            routeAccount(accountType, tokenType)
        }


    }

    fun saveAccount(account: Account) {
        viewModelScope.launch {
            // The account this model holds came from the database: written back, the database
            // would emit it again and the caller save it again, without end.
            if (account !== this@AccountViewModel.account.value) accountRepo.saveAccount(account)
            // Chat connection errors are caught, so a failed chat connect does not fail the
            // coroutine or undo the save above.
            runCatching {
                val token = tokenProvider.loadToken()
                chatClient.connectUser(
                    user = User(id = account.id),
                    token = token
                ).await()
            }.onFailure {
                it.message
            }
        }
    }

    /**
     * An existing account whose name differs from the app name counts as signed in. A missing
     * account, or one with the app's name, starts an interactive login through the auth manager.
     */
    fun routeAccount(accountType: String, tokenType: String) {
        val jajAccount = authManager.getAccount(accountType)
        if (jajAccount != null && authManager.getAccountName(accountType) !=
            getApplication<Application>().getString(R.string.app_name)
        ) {
            // An existing LoggedIn is left untouched, so calling this again emits nothing.
            // Otherwise the current reload flag is kept and newLogin is false.
            if (authState.value !is AuthState.LoggedIn) {
                authState.value = AuthState.LoggedIn(authState.value.reload, false)
            }
        } else {
            authState.value = AuthState.Pending()
            authManager.login(
                accountType,
                tokenType
            ) {
                // A successful login sets both reload and newLogin, so downstream sources fetch
                // fresh data and registerDeviceToken acts.
                if (it) {
                    authState.value = AuthState.LoggedIn(true, true)
                } else {
                    authState.value = AuthState.Idle(false)
                }

            }
        }

    }

    fun setReload(value: Boolean) {
        applyReload(value)
    }

    fun logout(accountType: String, tokenType: String) {
        viewModelScope.launch(viewModelScope.coroutineContext) {
            authState.value = AuthState.Processing()
            deviceTokenManager.unregisterDeviceToken()
            // Suspends until the callback fires; loggedOut is the negation of the callback's flag.
            val loggedOut = suspendCoroutine<Boolean> {
                authManager.logout(accountType) { exception ->
                    it.resume(!exception)
                }
            }
            // A failed chat disconnect is caught, so it does not stop the steps that follow.
            try {
                chatClient.disconnect(true).await()
            } catch (e: Throwable) {
                e.message
            }
            // Only when loggedOut is true are the account and the verification time cleared and a
            // new login routed.
            if (loggedOut) {
                authState.value = AuthState.Idle(false)
                accountRepo.removeAccount()
                mfaRepository.clearLastVerificationTime()
                routeAccount(accountType, tokenType)
            }
        }


    }

    fun markWelcomeSeen() {
        viewModelScope.launch {
            accountRepo.markWelcomeSeen()
        }
    }

    /**
     * Returns a new LiveData that runs the edit once it is observed. It emits loading, then
     * success, or a network error without data for any thrown error.
     */
    fun migrateName(
        firstName: String,
        lastName: String,
        emailPrivate: Boolean,
        phonePrivate: Boolean
    ): LiveData<Resource<Unit>> {
        return liveData(viewModelScope.coroutineContext) {
            emit(Resource.loading(Unit))
            try {
                accountRepo.editAccount(
                    mapOf(
                        "first_name" to firstName,
                        "last_name" to lastName,
                        "privacy" to listOf(
                            mapOf(
                                "field" to "email",
                                "is_hidden" to !emailPrivate
                            ),
                            mapOf(
                                "field" to "phone",
                                "is_hidden" to !phonePrivate
                            )
                        )
                    )
                )
                emit(Resource.success(Unit))
            } catch (error: Throwable) {
                emit(Resource.error(ApiError(Resource.ErrorType.NETWORK_ERROR, null), data = null))
            }
        }
    }

    fun setNewLogin(newLogin: Boolean) {
        this.newLogin = newLogin
    }

    fun getAccount(): StateFlow<Account?> = account

    fun getCommunity(): StateFlow<CommunityEntity?> = community

    fun getCompany(): StateFlow<Company?> = company

    fun getEnvironments(): StateFlow<List<Environment>> = environments

    fun getEnvironment(): Flow<Environment?> = environment

    fun getNav(): StateFlow<NavigationState> = navState

    fun getBrand(): StateFlow<Brand?> = brand

    fun getWelcome(): Flow<Welcome?> = welcome

    /**
     * Registers only when the current auth state carries reload true, for example right after a
     * successful interactive login.
     */
    fun registerDeviceToken() {
        if (authState.value.reload)
            viewModelScope.launch {
                deviceTokenManager.registerDeviceToken()
            }
    }

    /**
     * Stores the flag and replaces the current state with a new instance of the same kind. Since
     * instances never compare equal, the StateFlow always emits, which restarts the account flow
     * and the service and unread sources. Example: LoggedIn(false, true) with reload true becomes
     * LoggedIn(true, true), while Pending is recreated with reload still false.
     */
    fun applyReload(reload: Boolean) {
        this.reload = reload
        authState.value = when (val state = authState.value) {
            is AuthState.LoggedIn -> AuthState.LoggedIn(
                reload,
                state.newLogin
            )
            is AuthState.Pending -> AuthState.Pending()
            is AuthState.Idle -> AuthState.Idle(reload)
            is AuthState.Processing -> AuthState.Processing()
        }
    }

    fun isReload(): Boolean {
        return reload
    }

    fun setWrongBrandVisible(show: Boolean) {
        wrongBrandVisible = show
    }


    /**
     * Follows the same pattern as migrateName: the selection runs once the returned LiveData is
     * observed, and any failure is reported as a network error.
     */
    fun switchCompanyLiveData(company: String): LiveData<Resource<Unit>> {

        return liveData(viewModelScope.coroutineContext) {
            emit(Resource.loading(Unit))
            try {
                accountRepo.selectActiveCompany(company)
                emit(Resource.success(Unit))
            } catch (error: Throwable) {
                emit(Resource.error(ApiError(Resource.ErrorType.NETWORK_ERROR, null), data = null))
            }
        }
    }

    fun switchEnvironment(environment: Environment) {
        viewModelScope.launch(viewModelScope.coroutineContext) {
            accountRepo.switchEnvironment(environment)
        }
    }

    /**
     * The stored time reaches lastSeenTimestamp and hides the wrong-brand dialog for the next 24
     * hours.
     */
    fun updateLastSeenWrongBrandDialog() {
        viewModelScope.launch {
            dataStore.updateData { it.copy(lastSeenWrongBrandDialog = System.currentTimeMillis()) }
        }
    }

    /**
     * Records a verification time in the repository; mfaState recomputes if the
     * isVerificationFresh flow then emits a different value.
     */
    fun verifiedMultiFactor() {
        viewModelScope.launch {
            mfaRepository.updateLastVerificationTime()
        }
    }

    fun getUnreadCountFlow(): StateFlow<Int> = unread
}
