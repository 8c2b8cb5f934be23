/*
 * Turns a directory request and the active community into a loaded directory, then into a flat,
 * sectioned list for the screen. requestDirectory writes the query, CombinedLiveData pairs it with
 * the current community, and a switchMap asks filesRepository for that directory. A second
 * switchMap loads the children of whatever directory came back, and contents groups them into a
 * directory header, sorted subdirectories, a file header and sorted files. Each new query or
 * community replaces the earlier repository sources, so only the latest request reaches observers.
 */
package com.ixretec.ixretec.ui.files

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope

import app.repository.AccountRepository
import app.repository.FilesRepository

import com.ixretec.ixretec.api.model.CommunityEntity
import com.ixretec.ixretec.api.model.Directory
import com.ixretec.ixretec.api.model.Resource.ResourceTypeEnum
import com.ixretec.ixretec.api.utils.ContentComparable
import com.ixretec.ixretec.mvp.Resource
import com.ixretec.ixretec.mvp.ValueLiveData
import com.ixretec.ixretec.ui.messages.CombinedLiveData

import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.filterNotNull
import javax.inject.Inject

@HiltViewModel
class DirectoryViewModel @Inject constructor(accountRepository: AccountRepository, filesRepository: FilesRepository) :
    ViewModel() {

    /**
     * filterNotNull drops null emissions, so this source only ever holds a real community.
     */
    private val activeCommunity: LiveData<CommunityEntity> =
        accountRepository.activeCommunityFlow.filterNotNull().asLiveData(viewModelScope.coroutineContext)

    /**
     * Stays empty until requestDirectory is first called; reload() copies whatever is stored here.
     */
    private val query = MutableLiveData<DirectoryQuery>()
    /**
     * Yields null while either the community or the query is missing; otherwise it adds the
     * community id to the query's fields.
     */
    private val queryWithCommunity = CombinedLiveData(
        activeCommunity, query
    ) { community, directoryQuery ->
        return@CombinedLiveData if (community == null || directoryQuery == null) null
        else DirectoryQueryWithCommunity(
            community.id,
            reload = directoryQuery.reload,
            parentId = directoryQuery.parentId,
            dirId = directoryQuery.dirId
        )
    }

    val account = accountRepository.myAccountFlow.asLiveData(viewModelScope.coroutineContext)

    val directoryResource: LiveData<Resource<Directory>> =
        queryWithCommunity.switchMap { directoryQuery ->
            if (directoryQuery == null) {
                // A null combined query produces an empty source instead of a repository call.
                return@switchMap ValueLiveData.empty()
            }

            filesRepository.getDirectory(
                communityId = directoryQuery.communityId,
                parentId = directoryQuery.parentId,
                dirId = directoryQuery.dirId,
                reload = directoryQuery.reload
            )
        }

    /**
     * Emits an empty list when the resource has no data yet (for example while loading or on
     * error), and requires a loaded directory to carry a non-null id.
     */
    private val files: LiveData<List<com.ixretec.ixretec.api.model.Resource>> = directoryResource
        .switchMap { dirResource: Resource<Directory>? ->
            dirResource?.data?.let { activeDir ->
                filesRepository.getChildrenOfDirectory(activeDir.id!!)
                    .asLiveData(viewModelScope.coroutineContext)
            } ?: MutableLiveData(emptyList())
        }

    /**
     * Always starts with the DIRECTORY marker and holds the FILE marker, so the list has at least
     * two entries; resources of any other type are dropped. Example: [file b, dir z, file a, dir
     * y] becomes [DIRECTORY, y, z, FILE, a, b].
     */
    val contents = files
        .map { input ->
            val result = mutableListOf<ContentComparable>()
            if (input.isNotEmpty()) {
                val subDirs = mutableListOf<com.ixretec.ixretec.api.model.Resource>()
                val outputFiles = mutableListOf<com.ixretec.ixretec.api.model.Resource>()

                result.add(ResourceTypeEnum.DIRECTORY)
                input.filterTo(subDirs) { it.resourceType == ResourceTypeEnum.DIRECTORY }
                // compareValues orders by name and puts a null name before any non-null one.
                if (subDirs.size > 1) {
                    subDirs.sortWith { o1, o2 -> compareValues(o1.name, o2.name) }
                }
                result.addAll(subDirs)

                result.add(ResourceTypeEnum.FILE)
                input.filterTo(outputFiles) { it.resourceType == ResourceTypeEnum.FILE }
                if (outputFiles.size > 1) {
                    outputFiles.sortWith { o1, o2 -> compareValues(o1.name, o2.name) }
                }
                result.addAll(outputFiles)
            } else {
                result.add(ResourceTypeEnum.DIRECTORY)
                result.add(ResourceTypeEnum.FILE)
            }
            result
        }

    /**
     * Setting a new query re-runs the whole chain, from community pairing through to contents.
     */
    fun requestDirectory(directory: String, parentId: String?, reload: Boolean) {
        query.value = DirectoryQuery(
            reload = reload,
            parentId = parentId,
            dirId = directory
        )
    }

    fun reload() {
        // Keeps the directory and parent ids and only forces reload; before any request the value
        // is null and stays null.
        query.value = query.value?.copy(reload = true)
    }

    data class DirectoryQuery(
        val reload: Boolean,
        val parentId: String?,
        val dirId: String,
    )

    /**
     * Carries everything the repository needs for one directory fetch.
     */
    data class DirectoryQueryWithCommunity(
        val communityId: String,
        val reload: Boolean,
        val parentId: String?,
        val dirId: String,
    )

}
