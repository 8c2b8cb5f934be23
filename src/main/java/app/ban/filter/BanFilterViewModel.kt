/*
 * Holds the ban filter selection in a state flow, exposed as LiveData bound to the view model
 * scope. Every change replaces the whole BanFilters value.
 */
package app.ban.filter

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.ixretec.ixretec.api.model.BanType
import kotlinx.coroutines.flow.MutableStateFlow

class BanFilterViewModel : ViewModel() {
    private val filterState = MutableStateFlow(BanFilters())
    val filters = filterState.asLiveData(viewModelScope.coroutineContext)

    fun setFilters(filters: BanFilters) {
        filterState.value = filters
    }

    fun clearFilters() {
        filterState.value = BanFilters()
    }

    /**
     * Adding a type that is already there, or removing one that is absent, gives an equal set, so
     * the StateFlow emits nothing.
     */
    fun toggleBanType(banType: BanType, enabled: Boolean) {
        val banTypesValue: Set<BanType> = filterState.value.banType
        val newbanType = if (enabled) {
            banTypesValue + banType
        } else {
            banTypesValue - banType
        }
        filterState.value = filterState.value.withBanTypes(newbanType)
    }
}
