/*
 * Drives a screen for building a target query from categories of targets, kept as an include list
 * and an exclude list of per-category selections. setBaseContext starts the flow: the base context
 * loads the categories, and the targets they come with already selected become the first query.
 * Navigation state (mode, open category, search text, page) lives in contextState, and `items`
 * switches between the category list, a locally built target list and a paged remote list,
 * depending on the open category's data source. Each distinct query refetches `quickList` and
 * rebuilds both HTML summaries, and failures from every load go to `errors`. setSearchQuery and
 * resetPage need setBaseContext to have run first.
 */
package com.ixretec.ixretec.ui.targeting

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.ixretec.ixretec.api.model.File
import com.ixretec.ixretec.api.model.QuerySelection
import com.ixretec.ixretec.api.model.QuickList
import com.ixretec.ixretec.api.model.SelectedTarget
import com.ixretec.ixretec.api.model.TargetCategory
import com.ixretec.ixretec.api.model.TargetCategory.DataSource
import com.ixretec.ixretec.api.model.TargetQuery
import com.ixretec.ixretec.api.services.TargetingApi
import com.ixretec.ixretec.api.utils.ApiError
import com.ixretec.ixretec.api.utils.ApiResponse
import com.ixretec.ixretec.api.utils.ContentComparable
import com.ixretec.ixretec.mvp.ValueLiveData
import com.ixretec.ixretec.ui.targeting.TargetingViewModel.TargetListItem.CategoryItem
import com.ixretec.ixretec.ui.targeting.TargetingViewModel.TargetListItem.TargetItem
import com.ixretec.ixretec.util.ApiResult
import com.ixretec.ixretec.util.HtmlUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class TargetingViewModel @Inject constructor(
    private val targetingApi: TargetingApi,
    private val defaultStrings: DefaultStrings
) : ViewModel() {

    /**
     * Starts with empty include and exclude lists. It is only ever replaced whole, by
     * applyQuerySelections, toggleTarget, removeSelection and clearSelections, so the derived
     * LiveData see each change.
     */
    private val queryState = MutableLiveData(TargetQuery(mutableListOf(), mutableListOf()))
    private val queryLive: LiveData<TargetQuery> = queryState.distinctUntilChanged()

    private val contextState = MutableLiveData<QueryContext>()
    /**
     * Only a change of community, channel or limitBy reaches the category fetch, so changing mode,
     * category, search or page does not reload categories.
     */
    private val baseContextLive = contextState.map { it.baseContext }.distinctUntilChanged()

    /**
     * Each distinct base context starts a fresh fetch, and switchMap drops the result of the
     * previous one.
     */
    private val categoriesLive = baseContextLive.switchMap { context ->
        liveData(viewModelScope.coroutineContext) {
            try {
                @Suppress("BlockingMethodInNonBlockingContext")
                val categories = targetingApi.getTargetCategories(
                    communityId = context.community)

                // Categories are emitted before the query is rebuilt, so summaries and item lists
                // built from the new query can look the categories up through findCategory.
                emit(categories)

                // Targets the server reports as already selected become the starting query.
                applyQuerySelections(categories, context.limitBy)

            } catch (e: Throwable) {
                handleError(e)
            }
        }
    }

    private val categoryItems: LiveData<List<TargetListItem>> = categoriesLive.map { categories ->
        categories.map { CategoryItem(it.name, it.id) }
    }

    private val localItems = MediatorLiveData<List<TargetListItem>>()
    private val remoteItems = MediatorLiveData<List<TargetListItem>>()

    /**
     * Starts as an idle job so the first cancel() in onRemoteContext has a job to cancel. It is
     * then replaced on every remote load.
     */
    private var remoteJob: Job = SupervisorJob()

    private val modeLive = contextState.map { it.mode }

    private val errorState = MutableStateFlow(ApiResult<ApiError>())
    val errors = errorState.asStateFlow()

    // Selected items come first; only selected items are ordered by name among themselves.
    private val itemComparator = Comparator<TargetListItem.TargetItem> { first, second ->
        when {
            first.isSelected && !second.isSelected -> -1
            !first.isSelected && second.isSelected -> 1
            first.isSelected && second.isSelected -> first.name.compareTo(second.name, ignoreCase = true)
            else -> 0
        }
    }

    /**
     * At the root the category list is shown. Inside a category the source follows its data
     * source, and an id not yet found among the loaded categories shows an empty list.
     */
    val items: LiveData<List<TargetListItem>> = contextState.switchMap { c ->
        val categoryId = c.currentCategory

        if (categoryId == null) {
            categoryItems
        } else {
            val category = findCategory(categoryId)
            if (category != null) {
                when (category.dataSource) {
                    DataSource.LOCAL -> localItems
                    DataSource.REMOTE -> remoteItems
                }
            } else {
                ValueLiveData.of(emptyList())
            }
        }
    }

    /**
     * Refetches the result for every distinct query. If no base context is set yet, the `!!`
     * throws inside the try, and the exception goes to handleError like any API failure.
     */
    val quickList = queryLive.switchMap { query ->
        liveData(viewModelScope.coroutineContext) {
            try {
                emit(targetingApi.getQueryResult(communityId = baseContextLive.value!!.community, query = query.toDTO()))
            } catch (e: Throwable) {
                handleError(e)
            }
        }
    }

    /**
     * Summaries are rebuilt on every distinct query. Both depend on the categories being loaded,
     * because buildSummary looks each one up.
     */
    val includeSummary = queryLive.map { buildSummary(it.include, Mode.INCLUDE) }
    val excludeSummary = queryLive.map { buildSummary(it.exclude, Mode.EXCLUDE) }

    val categorySelected = contextState.map { it.currentCategory != null }
    val hasSelectedCategory = contextState.map { it.currentCategory != null }
    val rootLevel = contextState.map { it.currentCategory == null }
    /**
     * Empty at the root or when the open category is not found.
     */
    val placeholder = contextState.map { c -> c.currentCategory?.let { findCategory(it)?.placeholder } ?: "" }

    init {
        // Rebuilds the local list on every context change. Targets are flagged by the current
        // mode, kept only if their name starts with the search text (case-insensitive), and then
        // sorted. For example, the search "ma" keeps "Marketing" and drops "Sales". `targets!!`
        // assumes local categories carry their targets.
        localItems.addSource(contextState) { c ->
            localItems.value = c.currentCategory?.let { categoryId ->
                findCategory(categoryId)?.let { category ->
                    category.targets!!
                        .map {
                            TargetItem(
                                it.name,
                                it.id,
                                categoryId,
                                it.image,
                                isSelected(c.mode, it.id, category.id))
                        }
                        .let { targets ->
                            if (c.searchQuery != null) {
                                targets.filter { it.name.startsWith(c.searchQuery, ignoreCase = true) }
                            } else {
                                targets
                            }
                        }
                        .sortedWith(itemComparator)
                }
            } ?: emptyList()
        }
        // A query change only re-flags the items already shown. Order and filtering stay as they
        // are until the context changes.
        localItems.addSource(queryLive) {
            contextState.value?.let { context ->
                localItems.value = markItemsSelected(context.mode, localItems.value)
            }
        }

        // Remote loading runs only for contexts that differ from the previous one.
        remoteItems.addSource(contextState.distinctUntilChanged()) { onRemoteContext(it) }
        remoteItems.addSource(queryLive) {
            contextState.value?.let { context ->
                remoteItems.value = markItemsSelected(context.mode, remoteItems.value)
            }
        }
    }

    /**
     * Loads one page of a remote category and merges it into remoteItems.
     */
    private fun onRemoteContext(c: QueryContext) {
        val categoryId = c.currentCategory

        if (categoryId == null) {
            remoteItems.value = emptyList()
        } else {
            // A first page (a new category or a new search) clears the old results before loading,
            // so stale rows from another category are not shown. Non-remote categories stop after
            // this clear.
            if (c.page == 1) {
                remoteItems.value = emptyList()
            }

            val category = findCategory(categoryId)
            if (category?.dataSource != DataSource.REMOTE) return

            // Cancels any load still running, so a late reply for an older page or search cannot
            // overwrite the newer list.
            remoteJob.cancel()
            remoteJob = viewModelScope.launch(viewModelScope.coroutineContext) {
                // Pages after the first append to what is already shown. A search starts empty. An
                // unfiltered first page starts with the current selections, sorted by name, so
                // they show even if the server lists them later. The cast relies on remoteItems
                // holding only TargetItems built here.
                val items: MutableList<TargetItem> = when {
                    c.page > 1 -> remoteItems.value!!.toMutableList() as MutableList<TargetItem>
                    c.searchQuery != null -> mutableListOf()
                    else -> findOrCreateSelection(c.mode, category.id).selected
                        .map { TargetItem(it.name, it.id, category.id, null, true) }.sortedBy { it.name }.toMutableList()
                }

                // If the request fails, the starting list is still posted below.
                try {
                    val results = targetingApi.queryDataSource(category.dataUrl!!, c.searchQuery, c.page)
                    items.addAll(results.map {
                        TargetItem(
                            it.name,
                            it.id,
                            category.id,
                            null,
                            isSelected(c.mode, it.id, category.id))
                    })
                } catch (e: Throwable) {
                    handleError(e)
                }

                // distinct() drops rows that are exactly equal. For example, a selected "Alpha"
                // seeded at the top and the same "Alpha" from the server are both built with a
                // null image and a true flag, so only one remains.
                remoteItems.postValue(items.distinct())
            }
        }
    }

    /**
     * Resets navigation to include mode at the root on page 1. A new base context also reloads the
     * categories and the query.
     */
    fun setBaseContext(community: String, channelId: String, limitBy: String?) {
        contextState.value = QueryContext(BaseContext(community, channelId, limitBy))
    }

    /**
     * Acts only inside a remote category. The higher page number reaches onRemoteContext, which
     * appends the next page.
     */
    fun loadNextPage() {
        contextState.value?.let { context ->
            context.currentCategory?.let { categoryId ->
                findCategory(categoryId)?.let { category ->
                    if (category.dataSource == DataSource.REMOTE) {
                        contextState.value = context.copy(page = context.page + 1)
                    }
                }
            }
        }
    }

    /**
     * Returns to the root and clears the search, keeping the mode.
     */
    fun resetPage() {
        contextState.value!!.let { context ->
            contextState.value = context.copy(
                currentCategory = null,
                searchQuery = null,
                page = 1)
        }
    }

    /**
     * A category opens it. A target toggles in the current mode, and the `!!` relies on targets
     * only being listed inside a category.
     */
    fun selectItem(item: TargetListItem) {
        val context = contextState.value ?: return
        when (item) {
            is CategoryItem -> contextState.value = context.copy(currentCategory = item.id)
            is TargetItem -> toggleTarget(context.mode, context.currentCategory!!, item)
        }
    }

    /**
     * Blank text counts as no search. The page goes back to 1 so remote results reload from the
     * start.
     */
    fun setSearchQuery(query: String?) {
        val context = contextState.value!!
        contextState.value = context.copy(
            searchQuery = if (query.isNullOrBlank()) null else query,
            page = 1)
    }

    /**
     * Always toggles in the exclude list, whatever the current mode.
     */
    fun excludeItem(item: TargetItem) {
        toggleTarget(Mode.EXCLUDE, item.categoryId, item)
    }

    /**
     * At the root, both lists are emptied and limitBy is kept. Inside a category, only that
     * category's selection in the current mode is emptied.
     */
    fun clearSelections() {
        contextState.value?.let { context ->
            val categoryId = context.currentCategory
            if (categoryId == null) {
                queryState.value = TargetQuery(emptyList(), emptyList(), context.baseContext.limitBy)
            } else {
                removeSelection(context.mode, categoryId)
            }
        }
    }

    /**
     * Only resets the loading flag and leaves the last error in place.
     */
    fun clearErrors() {
        errorState.update { it.copy(loading = false) }
    }

    /**
     * Flipping the mode returns to the root, because lists and flags depend on the mode.
     */
    fun toggleMode() {
        contextState.value?.let { context ->
            contextState.value = context.copy(
                mode = if (context.mode == Mode.INCLUDE) Mode.EXCLUDE else Mode.INCLUDE,
                currentCategory = null,
                searchQuery = null,
                page = 1)
        }
    }

    /**
     * Posts an error only when ApiResponse derives an ApiError from the throwable.
     */
    private fun handleError(e: Throwable) {
        ApiResponse<Any>(e).error?.let(::postError)
    }

    private fun postError(e: ApiError) {
        errorState.update { it.copy(e, true) }
    }

    /**
     * Builds one sentence per category that has selections, and only the first sentence carries
     * the mode's opening words. For example, include Countries=[France, Spain] and Roles=[Admin]
     * gives "<start> <Countries.prefixStart> France, Spain" followed by "<Roles.prefixDefault>
     * Admin", with names bold and a space after each sentence.
     */
    private fun buildSummary(selections: List<QuerySelection>, mode: Mode): CharSequence {
        var result: CharSequence = ""
        var sentenceCount = 0
        selections.forEach { s ->
            val start = when (mode) {
                Mode.INCLUDE -> defaultStrings.startSentenceIncluding
                Mode.EXCLUDE -> defaultStrings.startSentenceExcluding
            }

            // This runs before the emptiness check, so every category in the query, empty or not,
            // must be among the loaded categories.
            val category = findCategory(s.categoryId)!!
            if (s.selected.isNotEmpty()) {
                val names = s.selected.joinToString(", ") { it.name.toString() }
                val sentence = when (sentenceCount) {
                    0 -> "$start ${category.prefixStart} <strong>$names</strong>"
                    else -> "${category.prefixDefault} <strong>$names</strong>"
                }

                result = TextUtils.concat(result, HtmlUtils.fromHtmlWithBullets(sentence), " ")
                sentenceCount++
            }
        }

        // An include summary with no selections falls back to an "everyone" text chosen by
        // limitBy. An empty exclude summary stays empty.
        if (result.isBlank() && mode == Mode.INCLUDE) {
            result = when (baseContextLive.value?.limitBy) {
                "qclusters_all" -> defaultStrings.allUsers
                else -> defaultStrings.allUsersInChannel
            }
        }

        return result
    }

    private fun findCategory(id: String): TargetCategory? {
        return categoriesLive.value?.find { it.id == id }
    }

    /**
     * A missing selection is returned as a new empty one that is not stored. toggleTarget stores
     * it when it changes.
     */
    private fun findOrCreateSelection(mode: Mode, category: String): QuerySelection {
        val query = queryState.value!!
        return when (mode) {
            Mode.INCLUDE -> query.include
            Mode.EXCLUDE -> query.exclude
        }.find { it.categoryId == category } ?: QuerySelection(category, mutableListOf())
    }

    private fun isSelected(mode: Mode, itemId: String, categoryId: String): Boolean {
        val selection = findOrCreateSelection(mode, categoryId)
        return selection.selected.any { it.id == itemId }
    }

    /**
     * The category's entry is replaced with an empty selection rather than removed. If it has no
     * entry, the query is reassigned with the same contents.
     */
    private fun removeSelection(mode: Mode, categoryId: String) {
        val query = queryState.value!!

        val targetSelections = when (mode) {
            Mode.INCLUDE -> query.include
            Mode.EXCLUDE -> query.exclude
        }.toMutableList()

        val index = targetSelections.indexOfFirst { it.categoryId == categoryId }
        if (index != -1) {
            targetSelections[index] = QuerySelection(categoryId, emptyList())
        }

        queryState.value = when (mode) {
            Mode.INCLUDE -> query.copy(include = targetSelections)
            Mode.EXCLUDE -> query.copy(exclude = targetSelections)
        }
    }

    /**
     * Categories with no preselected targets get no entry. Selected names are sorted in the same
     * way toggleTarget sorts them.
     */
    private fun applyQuerySelections(categories: List<TargetCategory>, limitBy: String?) {
        val includes = mutableListOf<QuerySelection>()
        val excludes = mutableListOf<QuerySelection>()

        categories.forEach {
            it.selectedIncludedTargets.map { t -> SelectedTarget(t.id, t.name) }.sortedBy { t -> t.name }.also { selected ->
                if (selected.isNotEmpty()) {
                    includes.add(QuerySelection(it.id, selected))
                }
            }

            it.selectedExcludedTargets.map { t -> SelectedTarget(t.id, t.name) }.sortedBy { t -> t.name }.also { selected ->
                if (selected.isNotEmpty()) {
                    excludes.add(QuerySelection(it.id, selected))
                }
            }
        }

        queryState.value = TargetQuery(includes.toList(), excludes.toList(), limitBy)
    }

    /**
     * A list not built yet (null) becomes an empty list. Category rows pass through unchanged.
     */
    private fun markItemsSelected(mode: Mode, items: List<TargetListItem>?): List<TargetListItem> {
        return items?.map { item ->
            when (item) {
                is CategoryItem -> item
                is TargetItem -> item.copy(isSelected = isSelected(mode, item.id, item.categoryId))
            }
        }.orEmpty()
    }

    /**
     * The incoming item's isSelected is taken as the wanted state. True puts it in front of the
     * category's current selection, and false removes it by id. For example, [Beta] plus a
     * selected Alpha gives [Alpha, Beta] after sorting.
     */
    private fun toggleTarget(mode: Mode, categoryId: String, item: TargetItem) {
        val query = queryState.value!!

        val targetSelections = when (mode) {
            Mode.INCLUDE -> query.include
            Mode.EXCLUDE -> query.exclude
        }.toMutableList()

        val targetSelection = findOrCreateSelection(mode, categoryId)

        val targets = if (item.isSelected) {
            mutableListOf(SelectedTarget(item.id, item.name)).apply {
                addAll(targetSelection.selected)
            }
        }else{
            targetSelection.selected.filter { it.id != item.id }.toMutableList()
        }

        val update = targetSelection.copy(selected = targets.sortedBy { it.name.toString() })

        // The updated selection replaces the category's entry in place, or is appended if the
        // category had none.
        val index = targetSelections.indexOfFirst { it.categoryId == categoryId }
        if (index != -1) {
            targetSelections[index] = update
        } else {
            targetSelections.add(update)
        }

        queryState.value = when (mode) {
            Mode.INCLUDE -> query.copy(include = targetSelections)
            Mode.EXCLUDE -> query.copy(exclude = targetSelections)
        }
    }

    /**
     * Text pieces used by buildSummary: opening words for each mode, and the two fallbacks for an
     * empty include summary.
     */
    data class DefaultStrings(
            val allUsers: CharSequence,
            val allUsersInChannel: CharSequence,
            val startSentenceIncluding: CharSequence,
            val startSentenceExcluding: CharSequence
    )

    /**
     * Rows are the same row when ids match within the same subtype. Contents are compared with
     * data-class equality, so a change to isSelected counts as changed content.
     */
    sealed class TargetListItem : ContentComparable {
        data class CategoryItem(val name: String,
                                val id: String) : TargetListItem() {

            override fun areIdsEqual(comparable: ContentComparable): Boolean {
                return comparable is CategoryItem && comparable.id == id
            }

            override fun areContentsEqual(comparable: ContentComparable): Boolean {
                return comparable == this
            }
        }

        data class TargetItem(val name: String,
                              val id: String,
                              val categoryId: String,
                              val image: File?,
                              val isSelected: Boolean) : TargetListItem() {

            override fun areIdsEqual(comparable: ContentComparable): Boolean {
                return comparable is TargetItem && comparable.id == id
            }

            override fun areContentsEqual(comparable: ContentComparable): Boolean {
                return comparable == this
            }
        }
    }


    enum class Mode {
        INCLUDE,
        EXCLUDE
    }

    data class BaseContext(
            val community: String,
            val channelId: String,
            val limitBy: String?
    )

    /**
     * Every change to any field emits on contextState and rebuilds the local list. Remote loads
     * also use distinctUntilChanged, so they react only to actual changes.
     */
    data class QueryContext(
            val baseContext: BaseContext,
            val mode: Mode = Mode.INCLUDE,
            val currentCategory: String? = null,
            val searchQuery: String? = null,
            val page: Int = 1
    )
}
