package com.ixretec.ixretec.ui.booking.form

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.files.SuspendFileUploader
import app.form.FormViewModel
import app.repository.AccountRepository
import app.repository.BookingRepository
import com.ixretec.ixretec.api.model.Booking
import com.ixretec.ixretec.api.model.BookingSlotRowSlot
import com.ixretec.ixretec.api.model.BookingSlotSelectionForm
import com.ixretec.ixretec.api.model.CreateBooking
import com.ixretec.ixretec.api.model.SurveyQuestion
import com.ixretec.ixretec.api.model.SurveySubmissionRequest
import com.ixretec.ixretec.api.model.TurnoverPeriod
import com.ixretec.ixretec.api.services.BookingApi
import com.ixretec.ixretec.api.utils.ApiError
import com.ixretec.ixretec.api.utils.ApiResponse
import com.ixretec.ixretec.mvp.Resource
import com.ixretec.ixretec.ui.turnover.reporting.ResourceText
import com.chainelsbv.ixretec.geldersepoort.R
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import java.util.Calendar
import java.util.Date

@HiltViewModel
class CreateBookingViewModel @Inject constructor(
        fileUploader: SuspendFileUploader,
        accountRepository: AccountRepository,
        private val bookingRepository: BookingRepository,
        private val bookingApi: BookingApi
) : FormViewModel(fileUploader) {

    /**
     * Observers only receive the account once it is loaded.
     */
    val account = accountRepository.myAccountFlow.filterNotNull().asLiveData(viewModelScope.coroutineContext)

    private val bookableId = MutableStateFlow<String?>(null)
    private val bookableIdFlow = bookableId.filterNotNull()

    val bookableFlow = bookableIdFlow.flatMapLatest { bookableId -> bookingRepository.observeBookable(bookableId) }.filterNotNull()
    val title = bookableFlow.map { ResourceText(R.string.book_bookable, it.name) }.asLiveData(viewModelScope.coroutineContext)

    val questions = formQuestions.asLiveData(viewModelScope.coroutineContext)

    val scheme = bookableFlow
            .map { it.scheme }
            .asLiveData(viewModelScope.coroutineContext)

    private val surveyAnswers = answersLiveData
            .distinctUntilChanged()
            .map { it.values.toList() }

    private val slotPage = MutableStateFlow<Int?>(null)

    var selectedDate: Date? = null
        private set
    private val selectedPeriodRange = MutableStateFlow<Pair<TurnoverPeriod, TurnoverPeriod>?>(null)
    /**
     * Emits only once a bookable id is set. distinctUntilChanged prevents a refetch when an update
     * produces the same query.
     */
    private val slotQuery = combine(bookableIdFlow, slotPage, selectedPeriodRange) { id, from, periods ->
        SlotQuery(
                bookableId = id,
                from = from,
                startPeriod = periods?.first?.id,
                endPeriod = periods?.second?.id
        )
    }.distinctUntilChanged()
    /**
     * flatMapLatest cancels an in-flight slot request when the query changes, so a slow response
     * can't overwrite the form for a newer query.
     */
    private val slotFormFlow: Flow<Resource<BookingSlotSelectionForm>> = slotQuery
            .flatMapLatest {
                flow {
                    // Loading and error states carry the previous form data so the UI keeps the
                    // old slots visible instead of going blank.
                    val existingData = slotForm.value?.data
                    emit(Resource.loading(existingData))
                    try {
                        val response = bookingApi.getBookingSlotSelectionForm(it.bookableId, it.from, it.startPeriod, it.endPeriod)
                        if (response.isSuccessful) {
                            // A successful response is assumed to have a body; an empty one throws
                            // here and is caught as an error below.
                            emit(Resource.success(response.body()!!))
                        } else {
                            emit(Resource.error(ApiError(Resource.ErrorType.SERVER_ERROR, null), existingData))
                        }
                    } catch (ex: Throwable) {
                        emit(Resource.error(ApiResponse<BookingSlotSelectionForm>(ex).error!!, existingData))
                    }
                }
            }
    val slotForm = slotFormFlow
            .asLiveData(viewModelScope.coroutineContext)
    val selection = slotForm.map { it.data?.selection }
    val price = slotForm.map { it.data?.price }

    fun selectBookable(bookableId: String, calendar: Calendar?) {
        this.bookableId.value = bookableId
        // Periods belong to the previous bookable, so the range is cleared before the new slots
        // load.
        selectedPeriodRange.value = null
        if (calendar != null) {
            setDateFilter(calendar.time)
            selectedDate = calendar.time
        }
        resetAnswers()
    }

    fun goToNextPage() {
        // Without paging data, such as before the first load, this does nothing.
        slotForm.value?.data?.paging?.let {
            slotPage.value = it.next
        }
    }

    fun goToPreviousPage() {
        slotForm.value?.data?.paging?.let {
            slotPage.value = it.prev
        }
    }

    fun selectSlot(slotRowSlot: BookingSlotRowSlot) {
        val period = slotRowSlot.period
        val range = selectedPeriodRange.value
        val startPeriod = range?.first
        val endPeriod = range?.second

        // There are a few cases here:
        // 1. The selected period is outside the currently selected range. In this case, we update the start and end periods
        //    to include the newly selected period.
        // 2. The selected period is the same as the start or end period. In this case, we update the start and end periods
        //    using the backend's calculated selection limit.
        // 3. The selected period is already included in the range. In this case, we do nothing!

        // If the selected period is before the start date, it becomes the start period.
        var newStartPeriod: TurnoverPeriod? = if (startPeriod != null && period.startDate >= startPeriod.startDate) startPeriod else period
        // If the selected period is after the end date, it becomes the end period.
        var newEndPeriod: TurnoverPeriod? = if (endPeriod != null && period.startDate <= endPeriod.startDate) endPeriod else period

        if (period.startDate == startPeriod?.startDate && period.endDate == endPeriod?.endDate) {
            // Reset selection
            newStartPeriod = null
            newEndPeriod = null
        } else {
            // Get the current selection from the backend.
            val selectedPeriods = slotForm.value?.data?.selection?.selectedPeriods ?: emptyList()
            // Drops the first backend-selected period. For example, with a selection of [A, B, C],
            // tapping A makes B the new start. With a single period the result is null, which
            // clears the range below.
            if (period.startDate == startPeriod?.startDate) {
                // If the selected slot was also the selected start slot, adjust the new start slot according to the backend-calculated selected periods.
                newStartPeriod = selectedPeriods.getOrNull(1)
            }
            // Drops the last backend-selected period. For example, with [A, B, C], tapping C makes
            // B the new end.
            if (period.startDate == endPeriod?.startDate) {
                // If the selected slot was also the selected end slot, adjust the new end slot according to the backend-calculated selected periods.
                newEndPeriod = selectedPeriods.dropLast(1).lastOrNull()
            }
        }

        // A range needs both ends. Otherwise the query is sent with no start or end period.
        selectedPeriodRange.value = if (newStartPeriod != null && newEndPeriod != null) newStartPeriod to newEndPeriod else null
    }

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

    fun clearSelectedPeriods() {
        selectedPeriodRange.value = null
    }

    fun setDateFilter(date: Date) {
        // The page cursor is in epoch seconds, not milliseconds, matching the paging next/prev
        // values. For example, 1_700_000_000_000 ms becomes 1_700_000_000.
        slotPage.value = (date.time / 1000).toInt()
    }

    fun createBooking(): LiveData<Resource<Booking>> = liveData(viewModelScope.coroutineContext) {
        emit(Resource.loading(null))
        // Requires a selected bookable and a selection with both period keys. Otherwise this
        // throws inside the liveData block.
        val bookableId = bookableId.value!!
        val request = CreateBooking(SurveySubmissionRequest(answersFlow.value.values.toList()), selection.value!!.startPeriodKey!!, selection.value!!.endPeriodKey!!)
        emit(bookingRepository.createBooking(bookableId, request))
    }

    override fun questionsFlow(): Flow<List<SurveyQuestion>> {
        return bookableFlow.map { it.questions ?: emptyList() }
    }

    data class SlotQuery(
            val bookableId: String,
            val from: Int?,
            val startPeriod: String?,
            val endPeriod: String?
    )
}
