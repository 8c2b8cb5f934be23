/*
 * Keeps a local cache of alarm recipient companies in step with the alarm API. Reads come straight
 * from the DAO as LiveData or a Flow. Fetches go through two NetworkBoundResource subclasses that
 * reach this repository's DAO and API, and tag each downloaded Company as personal or default
 * before storing it. resetParticipants runs both downloads as suspend calls. The two save methods
 * only post id changes to the server and write nothing to the cache.
 */
package app.repository

import androidx.lifecycle.LiveData
import app.dao.AlarmRecipientCompanyDao
import app.di.AppExecutors
import app.network.NetworkBoundResource
import app.network.NetworkOnlyResource
import com.ixretec.ixretec.api.model.AlarmRecipientCompany
import com.ixretec.ixretec.api.model.Company
import com.ixretec.ixretec.api.model.Recipients
import com.ixretec.ixretec.api.services.AlarmApi
import com.ixretec.ixretec.mvp.Resource
import kotlinx.coroutines.flow.Flow
import retrofit2.Call
import java.io.IOException
import javax.inject.Inject

/**
 * Sole holder of the API and DAO. The nested resource classes get at both through the repository
 * reference passed to them, not through fields of their own.
 */
class AlarmRecipientsRepository @Inject constructor(
    private val appExecutors: AppExecutors,
    private val alarmApi: AlarmApi,
    private val recipientsDao: AlarmRecipientCompanyDao
) {

    /**
     * Fetches the user's personal recipients. Every fetched Company is wrapped and marked personal
     * before it is written.
     */
    class PersonalRecipientsResource(
        private val reload: Boolean,
        private val repository: AlarmRecipientsRepository,
        appExecutors: AppExecutors
    ) : NetworkBoundResource<List<AlarmRecipientCompany>, List<@JvmSuppressWildcards Company>>(appExecutors) {
        override fun saveCallResult(item: List<Company>) {
            val result = item.map { AlarmRecipientCompany(it).apply { setPersonal(true) } }
            // With reload the converted list goes to refreshAlarmRecipients; otherwise it goes to
            // insertAlarmRecipients.
            if (reload) repository.recipientsDao.refreshAlarmRecipients(result)
            else repository.recipientsDao.insertAlarmRecipients(result)
        }

        /**
         * Fetches only when nothing is cached or reload is set. For example, reload = false with a
         * non-null cached list returns false.
         */
        override fun shouldFetch(data: List<AlarmRecipientCompany>?): Boolean = data == null || reload

        override fun loadFromDb(): LiveData<List<AlarmRecipientCompany>> {
            return repository.recipientsDao.observeAllRecipients()
        }

        override fun createCall(): Call<List<Company>> {
            return repository.alarmApi.getAlarmRecipients(true, "app_users")
        }
    }

    /**
     * Same flow as the personal resource, but for one community's default recipients, which are
     * flagged with setDefault instead.
     */
    class DefaultRecipientsResource(
        private val reload: Boolean,
        private val repository: AlarmRecipientsRepository,
        private val communityId: String,
        appExecutors: AppExecutors
    ) : NetworkBoundResource<List<AlarmRecipientCompany>, List<@JvmSuppressWildcards Company>>(appExecutors) {
        override fun saveCallResult(item: List<Company>) {
            val result = item.map { AlarmRecipientCompany(it).apply { setDefault(true) } }
            // On reload this uses replaceAlarmRecipients, a different DAO call from the
            // refreshAlarmRecipients used for personal recipients.
            if (reload) repository.recipientsDao.replaceAlarmRecipients(result)
            else repository.recipientsDao.insertAlarmRecipients(result)
        }

        override fun shouldFetch(data: List<AlarmRecipientCompany>?): Boolean = data == null || reload

        override fun loadFromDb(): LiveData<List<AlarmRecipientCompany>> {
            return repository.recipientsDao.observeAlarmRecipientList()
        }

        override fun createCall(): Call<List<Company>> {
            return repository.alarmApi.getDefaultAlarmRecipients(communityId, include = "app_users")
        }
    }

    fun getRecipients(): LiveData<List<AlarmRecipientCompany>> {
        return recipientsDao.observeAlarmRecipients()
    }

    fun addPersonalRecipient(recipient: Company) {
        val alarmRecipient = AlarmRecipientCompany(recipient).apply { setPersonal(true) }
        // The entity is built on the caller's thread, and only the DAO insert is moved to the disk
        // IO executor.
        appExecutors.diskIO().execute { recipientsDao.insertAlarmRecipient(alarmRecipient) }
    }

    fun addDefaultRecipient(recipient: Company) {
        val alarmRecipient = AlarmRecipientCompany(recipient).apply { setPersonal(false) }
        appExecutors.diskIO().execute { recipientsDao.deleteAlarmRecipient(alarmRecipient.id) }
    }

    fun getPersonalRecipients(reload: Boolean): LiveData<Resource<List<AlarmRecipientCompany>>> {
        return PersonalRecipientsResource(reload, this, appExecutors).asLiveData()
    }

    fun getDefaultRecipients(communityId: String, reload: Boolean): LiveData<Resource<List<AlarmRecipientCompany>>> {
        return DefaultRecipientsResource(reload, this, communityId, appExecutors).asLiveData()
    }

    /**
     * Both requests complete before either list is stored, and each successful response is saved
     * on its own, so one failed status does not block the other. Only IOException is caught; an
     * unsuccessful HTTP status is simply skipped.
     */
    suspend fun resetParticipants(communityId: String) {
        try {
            val participantsResponse = alarmApi.getAlarmRecipientsSuspend(personalOnly = true, include = "app_users")
            val defaultParticipantsResponse = alarmApi.getDefaultAlarmRecipientsSuspend(communityId, include = "app_users")
            if (participantsResponse.isSuccessful) {
                participantsResponse.body()!!.map { AlarmRecipientCompany(it).apply { setPersonal(true) } }
                    .also { recipientsDao.refreshAlarmRecipients(it) }
            }
            if (defaultParticipantsResponse.isSuccessful) {
                defaultParticipantsResponse.body()!!.map { AlarmRecipientCompany(it).apply { setDefault(true) } }
                    .also { recipientsDao.replaceAlarmRecipients(it) }
            }
        } catch (ignored: IOException) {
            // network failures leave the cached recipients untouched
        }
    }

    /**
     * Sends the added ids straight to the server; nothing in the local cache is changed here.
     */
    fun saveAddedRecipients(ids: Recipients): LiveData<Resource<Void>> {
        return object : NetworkOnlyResource<Void>() {
            override fun createCall(): Call<Void> {
                return alarmApi.addAlarmRecipients(ids)
            }
        }.asLiveData()
    }

    fun saveRemovedRecipients(ids: Recipients): LiveData<Resource<Void>> {
        return object : NetworkOnlyResource<Void>() {
            override fun createCall(): Call<Void> {
                return alarmApi.removeAlarmRecipients(ids)
            }
        }.asLiveData()
    }

    fun observeRecipientCount(): Flow<Int> {
        return recipientsDao.countAlarmRecipients()
    }
}
