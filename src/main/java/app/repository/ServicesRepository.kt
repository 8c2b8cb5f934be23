/*
 * Serves a community's services to the UI as LiveData of Resource, each request built from a
 * NetworkBoundResource loader that supplies loadFromDb, shouldFetch, createCall and saveCallResult
 * over ServiceDao and ServicesApi. Four loaders download the whole service list for the community
 * and differ only in which DAO query they observe and when they refetch. ServiceLoader downloads
 * one service by id instead. The reload flag picks replaceServices over insertServices when a list
 * is saved, and in some loaders it also forces a refetch.
 */
package app.repository

import javax.inject.Inject
import androidx.lifecycle.LiveData
import app.dao.ServiceDao
import app.di.AppExecutors
import app.network.NetworkBoundResource
import com.ixretec.ixretec.api.model.IxretecService
import com.ixretec.ixretec.api.model.Service
import com.ixretec.ixretec.api.services.ServicesApi
import com.ixretec.ixretec.mvp.Resource
import retrofit2.Call

class ServicesRepository @Inject constructor(
    private val appExecutors: AppExecutors,
    private val servicesDao: ServiceDao,
    private val servicesApi: ServicesApi
)
{
    //================================================
    // General query endpoints
    //================================================

    fun getService(
        communityId: String,
        serviceId: String,
        reload: Boolean
    ): LiveData<Resource<Service>>
    {
        // This is the only loader that fetches a single service rather than the community list;
        // reload is passed but does not force a refetch.
        return ServiceLoader(reload, this, serviceId, communityId, appExecutors)
            .asLiveData()
    }

    fun getPinnedServices(
        communityId: String,
        reload: Boolean
    ): LiveData<Resource<List<Service>>>
    {
        // Pinned and all services download the same list; they differ only in the DAO query they
        // observe.
        return PinnedServicesLoader(reload, this, communityId, appExecutors)
            .asLiveData()
    }

    fun getAllServices(
        communityId: String,
        reload: Boolean
    ): LiveData<Resource<List<Service>>>
    {
        return AllServicesLoader(reload, this, communityId, appExecutors)
            .asLiveData()
    }

    fun getIxretecService(
        communityId: String,
        serviceType: IxretecService,
        reload: Boolean
    ): LiveData<Resource<Service>>
    {
        // Observes the service of the given type, but the download is still the full community
        // list.
        return IxretecServiceLoader(reload, this, communityId, serviceType, appExecutors)
            .asLiveData()
    }

    fun getAnyBanService(
        communityId: String,
        reload: Boolean
    ): LiveData<Resource<Service>>
    {
        return AnyBanServiceLoader(reload, this, communityId, appExecutors)
            .asLiveData()
    }

    //================================================
    // NetworkBoundResource loaders
    //================================================
    private class AnyBanServiceLoader(
        private val reload: Boolean,
        private val repository: ServicesRepository,
        private val communityId: String,
        appExecutors: AppExecutors
    ) : NetworkBoundResource<Service, List<Service>>(appExecutors)
    {
        override fun saveCallResult(item: List<Service>)
        {
            // With reload, the community's stored services are replaced by the fetched list;
            // otherwise the list is only inserted. The other list loaders use the same rule.
            if (reload) repository.servicesDao.replaceServices(communityId, item)
            else repository.servicesDao.insertServices(item)
        }

        /**
         * A cached service with reload false skips the network; null data or reload true fetches.
         */
        override fun shouldFetch(data: Service?): Boolean = data == null || reload

        override fun loadFromDb(): LiveData<Service>
        {
            // The observed row is picked by community id alone.
            return repository.servicesDao.observeService(communityId)
        }

        override fun createCall(): Call<List<Service>>
        {
            return repository.servicesApi.getServices(communityId, "permissions")
        }
    }

    private class IxretecServiceLoader(
        private val reload: Boolean,
        private val repository: ServicesRepository,
        private val communityId: String,
        private val serviceType: IxretecService,
        appExecutors: AppExecutors
    ) : NetworkBoundResource<Service, List<Service>>(appExecutors)
    {
        override fun saveCallResult(item: List<Service>)
        {
            if (reload) repository.servicesDao.replaceServices(communityId, item)
            else repository.servicesDao.insertServices(item)
        }

        /**
         * reload does not force a fetch here: with a matching row cached nothing is downloaded,
         * and reload only matters for the save after a fetch caused by a missing row.
         */
        override fun shouldFetch(data: Service?): Boolean = data == null

        override fun loadFromDb(): LiveData<Service>
        {
            return repository.servicesDao.observeServiceByType(communityId, serviceType.value)
        }

        override fun createCall(): Call<List<Service>>
        {
            return repository.servicesApi.getServices(communityId, "permissions")
        }
    }

    private class AllServicesLoader(
        private val reload: Boolean,
        private val repository: ServicesRepository,
        private val communityId: String,
        appExecutors: AppExecutors
    ) : NetworkBoundResource<List<Service>, List<Service>>(appExecutors)
    {
        override fun saveCallResult(item: List<Service>)
        {
            if (reload) repository.servicesDao.replaceServices(communityId, item)
            else repository.servicesDao.insertServices(item)
        }

        override fun shouldFetch(data: List<Service>?): Boolean
        {
            // An empty cached list counts as missing, so a community whose list stays empty is
            // fetched on every call.
            return data == null || data.isEmpty() || reload
        }

        override fun loadFromDb(): LiveData<List<Service>>
        {
            return repository.servicesDao.observeServices(communityId)
        }

        override fun createCall(): Call<List<Service>>
        {
            return repository.servicesApi.getServices(communityId, "permissions")
        }
    }

    private class PinnedServicesLoader(
        private val reload: Boolean,
        private val repository: ServicesRepository,
        private val communityId: String,
        appExecutors: AppExecutors
    ) : NetworkBoundResource<List<Service>, List<Service>>(appExecutors)
    {
        override fun saveCallResult(item: List<Service>)
        {
            if (reload) repository.servicesDao.replaceServices(communityId, item)
            else repository.servicesDao.insertServices(item)
        }

        override fun shouldFetch(data: List<Service>?): Boolean
        {
            return data == null || data.isEmpty() || reload
        }

        override fun loadFromDb(): LiveData<List<Service>>
        {
            // Follows the same rules as AllServicesLoader but observes observeCommunityServices,
            // so what is shown is whatever that query selects from the saved rows.
            return repository.servicesDao.observeCommunityServices(communityId)
        }

        override fun createCall(): Call<List<Service>>
        {
            return repository.servicesApi.getServices(communityId, "permissions")
        }
    }

    private class ServiceLoader(
        private val reload: Boolean,
        private val repository: ServicesRepository,
        private val serviceId: String,
        private val communityId: String,
        appExecutors: AppExecutors
    ) : NetworkBoundResource<Service, Service>(appExecutors)
    {
        /**
         * A fetch only happens when no row is cached, so the fetched service is inserted.
         */
        override fun saveCallResult(item: Service)
        {
            repository.servicesDao.insertService(item)
        }

        override fun shouldFetch(data: Service?): Boolean
        {
            // reload is ignored; any cached row, however old, is served as is.
            return data == null
        }

        override fun loadFromDb(): LiveData<Service>
        {
            // The row is found by service id alone; communityId is only passed to the API call.
            return repository.servicesDao.observeServiceById(serviceId)
        }

        override fun createCall(): Call<Service>
        {
            return repository.servicesApi.getService(
                communityId,
                serviceId,
                "permissions"
            )
        }
    }
}
