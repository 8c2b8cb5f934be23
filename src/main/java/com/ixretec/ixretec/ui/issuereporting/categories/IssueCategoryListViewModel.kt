/*
 * Loads issue categories for the active account's community, one level at a time. The community
 * and the selected category both feed a mediator that rebuilds the query, and each new query
 * switches the categories stream to a fresh repository load. pushCategory and goBack keep a stack
 * of visited categories whose head is the current parent; an empty stack means the top level.
 */
package com.ixretec.ixretec.ui.issuereporting.categories

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.repository.AccountRepository
import app.repository.IssueRepository
import com.ixretec.ixretec.api.model.IssueCategory
import com.ixretec.ixretec.mvp.Resource
import com.ixretec.ixretec.mvp.ValueLiveData
import kotlinx.coroutines.flow.map
import java.util.LinkedList
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class IssueCategoryListViewModel @Inject constructor(
    private val accountRepository: AccountRepository,
    private val issueRepo: IssueRepository
) : ViewModel() {

    /**
     * Not observable, so a change reaches the repository only when the query next emits;
     * setRootLevel forces that.
     */
    private var rootLevel: Boolean = false

    private val communityId = accountRepository
        .activeStateFlow
        .map { it?.environment?.communityId }
        .asLiveData(viewModelScope.coroutineContext)

    private val query = MediatorLiveData<IssueCategoryQuery>()
    val selectedCategory = MutableLiveData<IssueCategory>()

    private val categoryStackSource = MutableLiveData<LinkedList<IssueCategory>>(LinkedList())
    val categoryStack: LiveData<LinkedList<IssueCategory>>
        get() = categoryStackSource

    // The stack holds the deepest category first, so it is reversed to read from the top level down
    val breadcrumb: LiveData<CharSequence> = categoryStackSource.map { it.reversed().joinToString(" - ") { x -> x.name } }

    val categories: LiveData<Resource<List<IssueCategory>>> = query.switchMap { query ->
        if (query?.communityId == null) {
            ValueLiveData.empty()
        } else {
            // The top-level flag is sent only when no parent is selected, so nested loads never
            // request root categories.
            issueRepo.getCategories(query.communityId, query.parentCategoryId, rootLevel && query.parentCategoryId == null)
        }
    }

    init {
        query.addSource(communityId) {
            // copy keeps the other field, so each source updates only its own half of the query.
            query.value = (query.value ?: IssueCategoryQuery()).copy(communityId = it)
        }

        query.addSource(selectedCategory) {
            query.value = (query.value ?: IssueCategoryQuery()).copy(parentCategoryId = it?.id)
        }
    }

    /**
     * Set whether categories should be displayed from the top level
     * @param rootLevel whether top level categories should be displayed
     */
    fun setRootLevel(rootLevel: Boolean) {
        this.rootLevel = rootLevel
        if (selectedCategory.value == null) {
            // Setting the same null again still notifies observers, so the query re-emits and
            // reloads with the new flag.
            selectedCategory.value = null
        }
    }

    /**
     * Moves a level back in the category selection
     */
    fun goBack() {
        // Expects a non-empty stack; afterwards peek gives the new head, or null at the top level.
        categoryStackSource.value!!.pop()
        categoryStackSource.value = categoryStackSource.value
        selectedCategory.value = categoryStackSource.value!!.peek()
    }

    /**
     * Selects the category and adds it to the category stack
     */
    fun pushCategory(category: IssueCategory) {
        selectedCategory.value = category
        categoryStackSource.value!!.push(category)
        categoryStackSource.value = categoryStackSource.value
    }

    data class IssueCategoryQuery(
        val communityId: String? = null,

        val parentCategoryId: String? = null
    )
}
