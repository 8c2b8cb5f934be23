/*
 * Keeps the signed-in account and its environments (company and community pairs) in the Room
 * database, so that the exposed flows re-emit whenever those tables change. updateAccount is the
 * main write path. It takes a given account or fetches one, fetches the environments, and marks
 * one as active using the community id stored in DataStore preferences. It then writes the account
 * and environments in a single transaction. Password and credential calls go straight to the
 * network and return LiveData resources, while removeAccount wipes every table.
 */
package app.repository

import javax.inject.Inject
import androidx.datastore.core.DataStore
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.room.withTransaction
import app.dao.AccountDao
import app.dao.EnvironmentDao
import app.network.NetworkOnlyResource
import preferences.AlarmPreferences
import com.ixretec.ixretec.api.model.Account
import com.ixretec.ixretec.api.model.AppLinks
import com.ixretec.ixretec.api.model.Brand
import com.ixretec.ixretec.api.model.CommunityEntity
import com.ixretec.ixretec.api.model.CommunityMetaData
import com.ixretec.ixretec.api.model.Environment
import com.ixretec.ixretec.api.model.FullCompany
import com.ixretec.ixretec.api.model.PasswordForgetRequest
import com.ixretec.ixretec.api.model.PasswordResetRequest
import com.ixretec.ixretec.api.model.SwitchActiveCompany
import com.ixretec.ixretec.api.model.VerifyCredentials
import com.ixretec.ixretec.api.model.VerifyResult
import com.ixretec.ixretec.api.services.AccountApi
import com.ixretec.ixretec.db.IxretecDatabase
import com.ixretec.ixretec.mvp.Resource
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapLatest
import retrofit2.Call

class AccountRepository @Inject constructor(private val accountApi: AccountApi,
                        private val accountDao: AccountDao,
                        private val environmentDao: EnvironmentDao,
                        private val dataStore: DataStore<AlarmPreferences>,
                        private val db: IxretecDatabase) {

  val myAccountFlow = accountDao.observeAccount().filterNotNull()
  private val accountLiveData = accountDao.observeMyAccountLive().distinctUntilChanged()
  val activeCompanyFlow = environmentDao.observeActive().filterNotNull().mapLatest { it?.company }
  val environmentsFlow = environmentDao.observeAll()
  val activeCommunityFlow = environmentDao.observeActive().filterNotNull()
      .mapLatest { it?.community }
  private val activeCommunityLiveData = activeCommunityFlow.asLiveData()
  /**
   * Emits only once an account is stored; env may still be null, because only the account is
   * checked before building ActiveState.
   */
  val activeStateFlow = combine(accountDao.observeAccount(), environmentDao.observeActive()) { account, env ->
    account?.let {
      ActiveState(it, env)
    }
  }.filterNotNull()

  suspend fun getMyAccount() = accountDao.getMyAccount()

  /**
   * Stores [account] as the signed-in account, in place of the stored one.
   */
  suspend fun saveAccount(account: Account) {
    accountDao.saveMyAccount(account)
  }
  /**
   * Suspends until the DAO flow emits once, then returns that single value.
   */
  suspend fun getActiveCommunity() = environmentDao.observeCommunity().first()

  fun getCommunityFlow(communityId: String) = environmentDao.observeCommunityById(communityId)

  suspend fun getWelcome() = accountApi.getWelcome()

  suspend fun refreshAccount() {
    updateAccount()
  }

  suspend fun markWelcomeSeen() {
    try {
      accountApi.markWelcomeSeen()
    } catch (error: Throwable) {

    }
  }

  suspend fun removeAccount() {
    // Clearing the tables and bumping signOuts share one transaction, so both are committed
    // together or not at all.
    db.withTransaction {
      db.clearAllTables()
      db.signOuts++
    }
  }

  fun forgotPassword(forgetRequest: PasswordForgetRequest) : LiveData<Resource<Void>> {
    return object : NetworkOnlyResource<Void>() {
      override fun createCall(): Call<Void> {
        return accountApi.forgotPassword(forgetRequest)
      }
    }.asLiveData()
  }

  fun resetPassword(resetRequest: PasswordResetRequest) : LiveData<Resource<Void>> {
    return object : NetworkOnlyResource<Void>() {
      override fun createCall(): Call<Void> {
        return accountApi.resetPassword(resetRequest)
      }
    }.asLiveData()
  }

  fun verifyCredentials(verifyCredentials: VerifyCredentials) : LiveData<Resource<VerifyResult>> {
    return object : NetworkOnlyResource<VerifyResult>() {
      override fun createCall(): Call<VerifyResult> {
        return accountApi.verifyCredentials(verifyCredentials)
      }
    }.asLiveData()
  }

  suspend fun editAccount(fields: Map<String, Any?>) {
    // Without a stored account there is no id to address the edit to, so the call returns without
    // any request.
    val myAccount = accountDao.getMyAccount() ?: return
    try {
      accountApi.editAccount(myAccount.id, fields)
    } catch (e: Exception) {
      FirebaseCrashlytics.getInstance().log("Exception editAccount")
      FirebaseCrashlytics.getInstance().recordException(e)
    }
  }

  suspend fun selectActiveCompany(id: String) {
    val switchActiveCompany = SwitchActiveCompany(id)
    // When the switch response has no body, null is passed, and updateAccount then fetches the
    // account from the server instead.
    updateAccount(accountApi.switchActiveCompany(switchActiveCompany).body())
  }

  suspend fun switchEnvironment(newEnvironment: Environment) {
    // A change of company needs the server switch and a full refresh; within the same company only
    // the local active flag moves. With no active environment stored, oldEnv is null, so the
    // company comparison takes the server path.
    val oldEnv = environmentDao.observeActive().first()
    if (newEnvironment.companyId != oldEnv?.companyId) {
      selectActiveCompany(newEnvironment.companyId)
    }
    else {
      environmentDao.switchEnvironment(oldEnv, newEnvironment)
    }
  }

  /**
   * Returns null without touching the database when no account is available, either given or
   * fetched.
   */
  suspend fun updateAccount(updatedAccount: Account? = null): Account? {
    val fetchedAccount = updatedAccount ?: run {
      val method = "contact,privacy,roles,permissions"
      val fetchedAccount = accountApi.getMyAccount(method)
      fetchedAccount.body()
    }
    when (fetchedAccount) {
      null -> return null
      else -> {
        val method = "community.address,community.covers,community.community_meta_data,community.community_meta_data.brand,company.address"
        // A response without a body throws here, so nothing is saved.
        val fetchedEnvironments = accountApi.getEnvironments(method).body()!!
        val activeCommunityId = dataStore.data.first().communityId
        var hasActive = false
        val environments = fetchedEnvironments.map {
          val community = it.community ?: createCommunity(it.company)
          // For example, with active company c1 and stored community x, the pair (c1, x) is
          // active, while (c1, y) and (c2, x) are not.
          val isActive = it.company.id == fetchedAccount.activeCompany && community.id == activeCommunityId
          hasActive = hasActive or isActive
          Environment(it.id, community.id, it.company.id, community, it.company, isActive)
        }.toMutableList()
        // No environment matches the stored community: activate the one of the account's active company,
        // or the first one when none belongs to it
        if (!hasActive && environments.size > 0) {
          // indexOfFirst gives -1 when no environment belongs to the active company, and
          // coerceAtLeast turns that into 0. For example, [A(c2), B(c1)] with active company c1
          // picks 1, and [A(c2)] picks 0.
          val foundIndex = environments.indexOfFirst { it.companyId == fetchedAccount.activeCompany }.coerceAtLeast(0)
          environments[foundIndex] = environments[foundIndex].copy(isActive = true)
          // Storing the chosen community id lets the next refresh match it directly through the
          // stored-id check.
          dataStore.updateData {
            it.copy(communityId = environments[foundIndex].communityId)
          }
        }
        // One transaction means Room observers are notified after both the account and the
        // environments are written, never between the two writes.
        db.withTransaction {
          accountDao.insertAccount(fetchedAccount)
          environmentDao.insertAll(environments)
        }
        return fetchedAccount
      }
    }
  }

  companion object {
    private val ACCOUNT_CACHE_KEY = "11"
    /**
     * Every placeholder community gets this same id, so environments of several community-less
     * companies share it.
     */
    fun getDefaultCommunityId(): String {
      return ACCOUNT_CACHE_KEY
    }

    // Placeholder community for an environment whose company has no community
    fun createCommunity(company: FullCompany) : CommunityEntity {
      // Builds a launched, public, non-demo community for the company with fixed brand data, so
      // code reading community metadata always finds a value.
      val defaultCom = CommunityEntity(company)
      defaultCom.id = getDefaultCommunityId()
      val meta = CommunityMetaData(
          "none",
          status = CommunityMetaData.CommunityStatus.LAUNCHED,
          brand = Brand("1", "Harborlink", "www", null, null, AppLinks(null)),
          isPrivate = false,
          isDemo = false)
      defaultCom.communityMetaData = meta
      return defaultCom
    }
  }
}
