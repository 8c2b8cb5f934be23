/*
 * Backs a screen that fills in a request form and either creates a new submission or edits an
 * existing one. A form id, taken from saved state or set later through setFormId, drives the form
 * flow, and the name, description, questions and policies are all derived from it. The policies
 * are paired with the user's checkbox selections to build the list of additional terms. In edit
 * mode, init loads the stored answers first. createSubmission then uploads the answers and emits
 * loading, followed by either an error or the repository result, as LiveData.
 */
package com.ixretec.ixretec.ui.forms.create

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.files.SuspendFileUploader
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.filterNotNull
import app.form.FormQuestion
import app.form.FormViewModel
import app.repository.AccountRepository
import app.repository.RequestFormsRepository
import com.ixretec.ixretec.api.model.Account
import com.ixretec.ixretec.api.model.AdditionalTerms
import com.ixretec.ixretec.api.model.CreateRequestSubmission
import com.ixretec.ixretec.api.model.RequestSubmission
import com.ixretec.ixretec.api.model.SurveyQuestion
import com.ixretec.ixretec.api.model.SurveySubmissionRequest
import com.ixretec.ixretec.api.utils.ApiError
import com.ixretec.ixretec.mvp.Resource
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class CreateSubmissionViewModel @Inject constructor(
    fileUploader: SuspendFileUploader,
    private val accountRepository: AccountRepository,
    private val formsRepository: RequestFormsRepository,
    savedStateHandle: SavedStateHandle
) : FormViewModel(fileUploader) {

    /**
     * distinctUntilChanged drops repeated emissions of an equal account.
     */
    val activeAccount: Flow<Account> = accountRepository.myAccountFlow.distinctUntilChanged()

    /**
     * Starts from the "formId" argument in saved state and stays null until setFormId supplies
     * one.
     */
    private val formIdMutable = MutableStateFlow<String?>(savedStateHandle.get("formId"))
    private val submissionId: String? = savedStateHandle.get("submissionId")
    private val formIdFlow = formIdMutable
    /**
     * flatMapLatest stops observing the previous form whenever the id changes, and null forms are
     * filtered out so downstream flows only ever receive a real form.
     */
    val form = formIdFlow.filterNotNull().flatMapLatest {
        formsRepository.observeForm(it)
    }.filterNotNull().distinctUntilChanged()

    val name: Flow<CharSequence> = form.map { it.name }
    val description: Flow<String?> = form.map { it.description }
    private val pageItems: LiveData<List<FormQuestion>> = formQuestions.asLiveData(viewModelScope.coroutineContext)
    /**
     * Edit mode is fixed at construction by whether a "submissionId" argument was present.
     */
    val isEditing = submissionId != null
    private val policiesFlow = form.map { it.policies }

    private val selectedIds = MutableStateFlow<Set<String>>(emptySet())
    /**
     * Each policy's id is its index as a string, so the third policy has id "2" and is checked
     * when "2" is in selectedIds.
     */
    val additionalTerms = combine(policiesFlow, selectedIds) { policies, selected ->
        policies.mapIndexed { index, policy ->
            val id = index.toString()
            AdditionalTerms(
                id = id,
                term = policy,
                isChecked = id in selected
            )
        }
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = emptyList()
    )

    /**
     * Set only by init when loading the existing submission throws, and read by createSubmission.
     */
    private var submissionLoadFailed = false

    private val _termsAccepted = MutableStateFlow(false)
    val termsAccepted: StateFlow<Boolean> = _termsAccepted

    init {
        if (submissionId != null) {
            viewModelScope.launch {
                try {
                    val submission = formsRepository.getSubmissionSuspend(submissionId)
                    if (submission != null) {
                        loadAnswers(submission.submissionAnswers ?: listOf())
                    }
                }catch (e:Throwable){
                    // A submission that fails to load leaves the form unfilled, and it is not saved over.
                    submissionLoadFailed = true
                }
            }
        }
    }

    /**
     * Once setDirty(false) sets this, isDirty reports false whatever answers exist, until
     * setDirty(true) clears it.
     */
    private var changesDiscarded = false

    /**
     * Whether answers were given that leaving the form would lose.
     */
    fun isDirty(): Boolean = !changesDiscarded && answersFlow.value.isNotEmpty()

    /**
     * False discards the answers given so far (the user chose to leave without them).
     */
    fun setDirty(dirty: Boolean) {
        changesDiscarded = !dirty
    }

    fun setSelected(id: String, selected: Boolean) {
        // Builds a new set instead of changing the current one in place, so the assignment below
        // holds a distinct value and the StateFlow emits it.
        val ids = selectedIds.value.toMutableSet()
        if (selected) ids.add(id) else ids.remove(id)
        selectedIds.value = ids
    }

    fun createSubmission(): LiveData<Resource<RequestSubmission>> = liveData(viewModelScope.coroutineContext) {
        emit(Resource.loading(null))
        // In edit mode a failed load stops here, before any upload, so the stored submission is
        // not replaced by empty answers.
        if (submissionId != null && submissionLoadFailed) {
            emit(Resource.error(ApiError(Resource.ErrorType.NETWORK_ERROR, null), null))
            return@liveData
        }
        // The !! throws if the repository returns no account.
        val account = accountRepository.getMyAccount()!!
        val activeCompany = account.activeCompany

        try {
            // Only IOException is turned into an error Resource; any other exception thrown during
            // upload propagates.
            uploadAnswers(activeCompany)
        }catch (e: IOException){
            emit(Resource.error(ApiError(Resource.ErrorType.NETWORK_ERROR, null), null))
            return@liveData
        }

        // Both branches send every current answer value; editing targets the loaded submission id,
        // while creating needs a non-null form id.
        val result = if (submissionId != null)
            formsRepository.editSubmission(submissionId, CreateRequestSubmission(SurveySubmissionRequest(answersFlow.value.values.toList())))
        else
            formsRepository.createSubmission(formIdMutable.value!!, CreateRequestSubmission(SurveySubmissionRequest(answersFlow.value.values.toList())))
        emit(result)
    }

    /**
     * A form whose questions are null yields an empty question list.
     */
    override fun questionsFlow(): Flow<List<SurveyQuestion>> = form.map { it.questions ?: listOf() }

    fun setFormId(formId: String) {
        formIdMutable.value = formId
        // Clears the answers given for the previous form.
        resetAnswers()
    }

    fun validateTerms(): Boolean{
        _termsAccepted.value = false
        val anyUnchecked = additionalTerms.value.all { it.isChecked ==  true }
        _termsAccepted.value = !anyUnchecked
        return anyUnchecked
    }
}
