/*
 * Serves directory data by pairing the local DirectoryDao cache with the FilesApi network service.
 * getDirectory builds a DirectoryLiveData, a NetworkBoundResource that reads the database, decides
 * whether to fetch, calls the API and writes the fetched resource and its children back through
 * the transformer. getChildrenOfDirectory reads only the database flow, converting generic rows
 * into Resource objects.
 */
package app.repository

import androidx.lifecycle.LiveData
import app.dao.DirectoryDao
import app.di.AppExecutors
import app.network.NetworkBoundResource
import com.ixretec.ixretec.api.model.Directory
import com.ixretec.ixretec.api.model.Resource
import com.ixretec.ixretec.api.services.FilesApi
import com.ixretec.ixretec.api.utils.GenericResourceTransformer
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import retrofit2.Call
import javax.inject.Inject

/**
 * Repository for retrieving and handling directory data
 */
class FilesRepository @Inject constructor(
    private val appExecutors: AppExecutors,
    private val filesDao: DirectoryDao,
    private val filesApi: FilesApi,
    private val transformer: GenericResourceTransformer
) {

    /**
     * Loads a directory, fetching it from the network when it is not cached or a reload is requested
     * @return directory data
     */
    fun getDirectory(
        communityId: String,
        parentId: String?,
        dirId: String,
        reload: Boolean
    ): LiveData<com.ixretec.ixretec.mvp.Resource<Directory>> = DirectoryLiveData(
        parentId, reload, this,
        dirId, communityId, appExecutors)
        .asLiveData()

    /**
     * Emits only when the DAO's row list differs from the previous emission, then maps each
     * generic row through the transformer.
     */
    fun getChildrenOfDirectory(dirId: String): Flow<List<Resource>> =
        filesDao.observeResources(dirId).distinctUntilChanged().map { resources ->
            resources.map { resource -> transformer.fromGenericResource(resource) }
        }

    class DirectoryLiveData(
        private val parentId: String?,
        private val reload: Boolean,
        private val repository: FilesRepository,
        private val dirId: String,
        private val communityId: String,
        appExecutors: AppExecutors

    ) : NetworkBoundResource<Directory, Resource>(appExecutors) {
        override fun loadFromDb(): LiveData<Directory> {
            // The literal id "group" switches to observing all directories instead of one
            // directory.
            return if (dirId == "group")
                repository.filesDao.observeDirectories()
            else
                repository.filesDao.observeDirectory(dirId)
        }

        override fun createCall(): Call<Resource> {
            return repository.filesApi.getResource(communityId, dirId)
        }

        override fun saveCallResult(dir: Resource) {
            val list = arrayListOf<Resource>()
            // The parent links keep the hierarchy in a flat list. For example, dir "a" with
            // children "b" and "c" gives three rows: a (parent = parentId), b (parent = a) and c
            // (parent = a).
            dir.parent = parentId
            list.add(dir)
            if (dir is Directory) {
                dir.children.forEach { item ->
                    item.parent = dir.id
                    list.add(item)
                }
            }
            // With reload, dirId is passed so the DAO can replace that directory's stored
            // contents. Otherwise the rows are only inserted.
            if (reload) {
                repository.filesDao.replaceDirectoryContents(
                    dirId,
                    repository.transformer.toGenericResource(list)
                )
            } else {
                repository.filesDao.insertResources(
                    repository.transformer.toGenericResource(list)
                )
            }
        }

        /**
         * Fetches when nothing is cached or a reload is requested. A cached directory without
         * reload is served from the database alone.
         */
        override fun shouldFetch(directory: Directory?): Boolean =
            directory == null || reload
    }
}
