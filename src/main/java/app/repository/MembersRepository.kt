/*
 * Fetches company profiles and member accounts from the company and account APIs and caches them
 * through two DAOs. Each getter builds an anonymous NetworkBoundResource. It reads from a DAO,
 * fetches only when nothing is cached or reload is set, and turns the API model into the stored
 * entity in saveCallResult. The Account-to-MemberAccount conversion is written out three times,
 * each time with the same empty-list defaults for companies and communities. saveAccount writes
 * one account from a coroutine and makes no network call.
 */
package app.repository

import androidx.lifecycle.LiveData
import app.dao.MemberAccountDao
import app.dao.MemberCompanyDao
import app.di.AppExecutors
import app.network.NetworkBoundResource
import com.ixretec.ixretec.api.model.Account
import com.ixretec.ixretec.api.model.FullCompany
import com.ixretec.ixretec.api.model.MemberAccount
import com.ixretec.ixretec.api.model.MemberCompanyEntity
import com.ixretec.ixretec.api.services.AccountApi
import com.ixretec.ixretec.api.services.CompanyApi
import com.ixretec.ixretec.mvp.Resource
import retrofit2.Call
import javax.inject.Inject

class MembersRepository @Inject constructor(
    private val appExecutors: AppExecutors,
    private val membersDao: MemberCompanyDao,
    private val companyApi: CompanyApi,
    private val accountApi: AccountApi,
    private val accountDao: MemberAccountDao
) {
    fun getProfile(companyId: String, reload: Boolean): LiveData<Resource<MemberCompanyEntity>> {
        return object : NetworkBoundResource<MemberCompanyEntity, FullCompany>(appExecutors) {
            override fun saveCallResult(item: FullCompany) {
                // Any value already stored for this company is copied onto the fresh entity as its
                // chain id, so a refetch keeps that locally held field. When nothing is stored,
                // the entity is inserted as it is.
                val existingChainId = membersDao.findNameById(companyId)
                if (existingChainId != null) {
                    membersDao.update(MemberCompanyEntity(item).apply { setChainId(existingChainId) })
                } else {
                    membersDao.insert(MemberCompanyEntity(item))
                }
            }

            override fun loadFromDb(): LiveData<MemberCompanyEntity?> {
                return membersDao.observeById(companyId)
            }

            override fun shouldFetch(company: MemberCompanyEntity?): Boolean {
                return company == null || reload
            }

            override fun createCall(): Call<FullCompany> {
                return companyApi.getCompany(companyId, expand = "permissions,custom_fields")
            }
        }.asLiveData()
    }

    /**
     * Loads all members of one company. Every account is stored with activeCompany set to the
     * requested companyId rather than to the value the API returns.
     */
    fun getAccountsOfCompany(companyId: String, reload: Boolean): LiveData<Resource<List<MemberAccount>>> {
        return object : NetworkBoundResource<List<MemberAccount>, List<@JvmSuppressWildcards Account>>(appExecutors) {
            override fun createCall(): Call<List<Account>> {
                return companyApi.getAccounts(companyId, "roles,permissions,communities")
            }

            override fun loadFromDb(): LiveData<List<MemberAccount>> {
                return accountDao.observeMembers(companyId)
            }

            override fun saveCallResult(item: List<Account>) {
                val result = mutableListOf<MemberAccount>()
                item.forEach {
                    // Null company or community lists become empty mutable lists, so stored
                    // members never hold null there.
                    result.add(
                        MemberAccount(
                            it.id,
                            companyId,
                            it.name,
                            it.email,
                            it.contact,
                            it.function,
                            it.functions,
                            it.image,
                            it.companies ?: mutableListOf(),
                            it.communities ?: mutableListOf(),
                            it.roles,
                            it.permissions
                        )
                    )
                }
                // The whole converted list goes to replaceMembers in one call, keyed by companyId,
                // rather than row by row.
                accountDao.replaceMembers(companyId, result)
            }

            /**
             * An empty cached list still counts as cached. For example, an empty list with reload
             * = false returns false, and no fetch happens.
             */
            override fun shouldFetch(accounts: List<MemberAccount>?): Boolean {
                return accounts == null || reload
            }
        }.asLiveData()
    }



    /**
     * Loads one account by id. Unlike getAccountsOfCompany, activeCompany is taken from the API
     * response.
     */
    fun getAccount(
        accountId: String,
        reload: Boolean
    ): LiveData<Resource<MemberAccount>> {
        return object : NetworkBoundResource<MemberAccount, Account>(appExecutors) {
            override fun saveCallResult(item: Account) {
                val result = MemberAccount(
                    id = item.id,
                    activeCompany = item.activeCompany,
                    name = item.name,
                    email = item.email,
                    contact = item.contact,
                    function = item.function,
                    functions = item.functions,
                    image = item.image,
                    companies = item.companies?: mutableListOf(),
                    communities = item.communities?: mutableListOf(),
                    roles = item.roles,
                    permissions = item.permissions
                )
                // Stores the account through insertMember, while saveAccount below uses
                // saveMember.
                accountDao.insertMember(result)
            }

            override fun shouldFetch(data: MemberAccount?): Boolean {
                return data == null || reload
            }

            override fun createCall(): Call<Account> {
                return accountApi.getAccount(accountId, "roles,permissions,communities")
            }

            override fun loadFromDb(): LiveData<MemberAccount> {
                return accountDao.observeMember(accountId)
            }
        }.asLiveData()
    }

    /**
     * Converts and stores a single account with no network request. Being a suspend function, it
     * must be called from a coroutine, and it applies the same empty-list defaults as the fetch
     * paths.
     */
    suspend fun saveAccount(it: Account) {
        MemberAccount(
            id = it.id,
            activeCompany = it.activeCompany,
            name = it.name,
            email = it.email,
            contact = it.contact,
            function = it.function,
            functions = it.functions,
            image = it.image,
            companies = it.companies?: mutableListOf(),
            communities = it.communities?: mutableListOf(),
            roles = it.roles,
            permissions = it.permissions
        ).also { account -> accountDao.saveMember(account) }
    }
}
