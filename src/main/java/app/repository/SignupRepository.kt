/*
 * Handles account signup: a cached list of open signup requests backed by SignupRequestDao,
 * one-shot network calls for email checks, account creation and deciding requests, and a few
 * direct suspend calls. Deciding a request writes its new status into the cache. The cached list
 * filters decided statuses out, so a request whose new status is in DECIDED drops out of the open
 * list without a refetch.
 */
package app.repository

import javax.inject.Inject
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import app.dao.SignupRequestDao
import app.di.AppExecutors
import app.network.NetworkBoundResource
import app.network.NetworkOnlyResource
import com.ixretec.ixretec.api.model.CreateAccount
import com.ixretec.ixretec.api.model.EditSignupRequest
import com.ixretec.ixretec.api.model.EmailConfirmToken
import com.ixretec.ixretec.api.model.Role
import com.ixretec.ixretec.api.model.SignupRequest
import com.ixretec.ixretec.api.model.SignupRequestStatus
import com.ixretec.ixretec.api.model.SignupValidationRequest
import com.ixretec.ixretec.api.model.SignupValidationResult
import com.ixretec.ixretec.api.services.SignupApi
import com.ixretec.ixretec.mvp.Resource
import retrofit2.Call
import retrofit2.Response

class SignupRepository @Inject constructor(private val signupApi: SignupApi,
                       private val signupDao: SignupRequestDao,
                       private val appExecutors: AppExecutors)
{
    fun getOpenSignupRequests(
        id: String,
        reload: Boolean
    ): LiveData<Resource<List<SignupRequest>>> =
        object : NetworkBoundResource<List<SignupRequest>, List<SignupRequest>>(appExecutors)
    {
        override fun saveCallResult(item: List<SignupRequest>)
        {
            // replaceAll receives only the requests fetched for this id, while loadFromDb reads
            // all cached rows.
            signupDao.replaceAll(item)
        }

        override fun shouldFetch(list: List<SignupRequest>?): Boolean
        {
            // A cached empty list counts as missing, so an id with no open requests fetches on
            // every call, as does a cache whose rows are all decided, since loadFromDb filters
            // them out first.
            return list == null || list.isEmpty() || reload
        }

        override fun createCall(): Call<List<SignupRequest>>
        {
            return signupApi.getOpenSignupRequests(
                id,
                "account.contact")
        }

        // Reads all cached requests, not just those for this id; a decided one (kept with its new
        // status) is no longer open.
        override fun loadFromDb(): LiveData<List<SignupRequest>>
        {
            // For example, a row with status SIGNUP_CANCELED is hidden, while any status outside
            // DECIDED stays visible.
            return signupDao.observeAll().map { all -> all.filter { it.status !in DECIDED } }
        }
    }.asLiveData()

    /**
     * This call is network-only and its result is not cached.
     */
    fun resendEmailConfirmation(): LiveData<Resource<Void>> =
        object : NetworkOnlyResource<Void>()
        {
            override fun createCall(): Call<Void>
            {
                return signupApi.resendEmailConfirmation()
            }
        }.asLiveData()

    fun verifyEmail(request: SignupValidationRequest)
            : LiveData<Resource<SignupValidationResult>> =
            object : NetworkOnlyResource<SignupValidationResult>()
            {
                override fun createCall(): Call<SignupValidationResult>
                {
                    return signupApi.verifyEmailExists(request)
                }
            }.asLiveData()

    fun confirmEmailToken(token: EmailConfirmToken): LiveData<Resource<Void>> =
            object : NetworkOnlyResource<Void>()
            {
                override fun createCall(): Call<Void>
                {
                    return signupApi.confirmEmailToken(token)
                }
            }.asLiveData()

    fun acceptOrDenySignupRequest(
        originalSignupRequest: SignupRequest,
        editedSignupRequest: EditSignupRequest
    ): LiveData<Resource<Void>> =
        object : NetworkOnlyResource<Void>()
        {
            override fun createCall(): Call<Void>
            {
                return signupApi.editSignupRequest(originalSignupRequest.id, editedSignupRequest)
            }

            override fun onSuccess(value: Void?)
            {
                // After the server accepts the edit, only the edited status is copied onto the
                // original request and stored; no other field of editedSignupRequest reaches the
                // cache. For example, a status of SIGNUP_REJECTED makes the row disappear from the
                // filtered list of getOpenSignupRequests.
                super.onSuccess(value)
                // The DAO write is handed to the diskIO executor rather than run on the callback's
                // thread.
                appExecutors.diskIO().execute {
                    signupDao.upsert(originalSignupRequest.copy(status = editedSignupRequest.status))
                }
            }
        }.asLiveData()

    fun createAccount(account: CreateAccount): LiveData<Resource<Void>> =
        object : NetworkOnlyResource<Void>()
        {
            override fun createCall(): Call<Void>
            {
                return signupApi.createAccount(account)
            }
        }.asLiveData()

    /**
     * Calls the API directly and returns the raw response; the cache is not updated.
     */
    suspend fun deleteSignupRequest(reqId: String): Response<Void> =
        signupApi.deleteSignupRequest(reqId)

    /**
     * Reads only the local database, with no network fallback.
     */
    suspend fun getSignupRequest(id: String) = signupDao.findById(id)

    suspend fun getRoles(communityId: String): List<Role> = signupApi.getRoles(communityId, true)

    private companion object {
        /** The statuses of a request that has been decided on or withdrawn. */
        val DECIDED = setOf(SignupRequestStatus.SIGNUP_COMPLETED, SignupRequestStatus.SIGNUP_REJECTED, SignupRequestStatus.SIGNUP_CANCELED)
    }
}
