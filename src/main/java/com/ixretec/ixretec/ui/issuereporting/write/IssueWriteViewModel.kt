/*
 * Holds the state of an issue-report form and turns it into a submission. The screen fills in the
 * location name and point, category, description and files through setters and public fields.
 * submitIssue reads them, builds an IssueV2Request and passes on the repository's result for the
 * active community. Account, company and issue-reporting service data come from the repositories
 * as LiveData. updateAccount writes edited name, phone and image back to the account.
 */
package com.ixretec.ixretec.ui.issuereporting.write

import android.app.Application
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.repository.AccountRepository
import app.repository.IssueRepository
import app.repository.ServicesRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import com.ixretec.ixretec.api.model.Account
import com.ixretec.ixretec.api.model.IxretecService
import com.ixretec.ixretec.api.model.Contact
import com.ixretec.ixretec.api.model.File
import com.ixretec.ixretec.api.model.IssueCategory
import com.ixretec.ixretec.api.model.IssueLocationType
import com.ixretec.ixretec.api.model.IssueV2
import com.ixretec.ixretec.api.model.IssueV2Request
import com.ixretec.ixretec.api.model.Point
import com.ixretec.ixretec.mvp.Resource
import com.ixretec.ixretec.ui.message_write.LocationLiveData
import com.ixretec.ixretec.ui.messages.CombinedLiveData
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.launch
import upload.UploadedFile

@HiltViewModel
class IssueWriteViewModel @Inject constructor(
    application: Application,
    private val serviceRepository: ServicesRepository,
    private val accountRepository: AccountRepository,
    private val issueRepository: IssueRepository
) :
    AndroidViewModel(application) {

    var selectedItems: List<UploadedFile>? = null
    var selectedItem: UploadedFile? = null

    var image: File? = null

    val accountLiveData = accountRepository.myAccountFlow.asLiveData(viewModelScope.coroutineContext)
    val companyLiveData = accountRepository.activeCompanyFlow.asLiveData(viewModelScope.coroutineContext)
    /**
     * Emits null whenever there is no active company.
     */
    val addressLiveData = companyLiveData.map { it?.address }

    /**
     * If there is no active community, this emits nothing. Otherwise it mirrors the repository's
     * LiveData for the issue-reporting service.
     */
    val serviceLiveData = liveData {
        val activeCommunity = accountRepository.getActiveCommunity()
        if (activeCommunity != null) {
            emitSource(serviceRepository.getIxretecService(activeCommunity.id, IxretecService.ISSUEREPORTING, false))
        }

    }

    private val mutableName = MutableLiveData<String>()
    val nameLiveData: LiveData<String> get() = mutableName
    private val mutablePoint = MutableLiveData<LatLng?>()
    val pointLiveData: LiveData<LatLng?> get() = mutablePoint
    fun setName(name: String) {
        mutableName.value = name
    }

    fun setPoint(point: LatLng) {
        mutablePoint.value = point

    }

    /**
     * After this, submitIssue sends no address and no point.
     */
    fun clearLocation() {
        mutableName.value = null
        mutablePoint.value = null
    }

    /**
     * Sets what submitIssue sends: NONE sends neither address nor point, OTHER sends the address
     * but no point, and every other type sends both.
     */
    var locationType: IssueLocationType = IssueLocationType.COMPANY

    val messageWriteModel =
        com.ixretec.ixretec.ui.message_write.LocationLiveData(getApplication())

    val categoryLiveData = MutableLiveData<IssueCategory?>()
    val descriptionLiveData = MutableLiveData<String?>()
    var description: String? = null

    val categoriesLiveData = MutableLiveData<List<IssueCategory>?>()

    /**
     * Only non-null fields go into the map, so unset fields are left out of the edit. The phone is
     * wrapped in a Contact under "contact". The edit runs in viewModelScope, so clearing the
     * ViewModel cancels it.
     */
    fun updateAccount() {
        val editMap: MutableMap<String, Any> = mutableMapOf()

        firstName?.let { editMap["first_name"] = it }
        lastName?.let { editMap["last_name"] = it }
        phone?.let {
            val contact = Contact()
            contact.phone = it
            editMap["contact"] = contact
        }
        image?.let { editMap["image"] = it }



        viewModelScope.launch(viewModelScope.coroutineContext) {
            accountRepository.editAccount(editMap)
        }
    }

    var files: List<File> = mutableListOf()
    var photos: List<Uri> = emptyList()

    var firstName: String? = null
    var lastName: String? = null
    var phone: String? = null
    var isAnonymous: Boolean = false


    /**
     * False while either the category or the account is missing. True only for a public category
     * on a private account.
     */
    val publicCategoryAllowed = CombinedLiveData(
        categoryLiveData,
        accountLiveData
    ) { category, account ->
        category != null && account != null && category.visibility == IssueCategory.Visibility.PUBLIC
                && account.visibility == Account.Visibility.PRIVATE
    }

    fun submitIssue(): LiveData<Resource<IssueV2>> =
        liveData(context = viewModelScope.coroutineContext) {
            // With COMPANY and a point at latitude 52.1, longitude 4.3, this gives Point [4.3,
            // 52.1]. If no point was set, point is null even for COMPANY.
            val point = if (locationType != IssueLocationType.NONE && locationType != IssueLocationType.OTHER)
                when (val location = pointLiveData.value) {
                    null -> null
                    // Coordinates are sent in longitude, latitude order
                    else -> Point(point = doubleArrayOf(location.longitude, location.latitude))
                } else null
            // The request reads the plain description field, not descriptionLiveData. The !!
            // operators throw if the category or description is still null.
            val issueRequest = IssueV2Request(
                address = if (locationType != IssueLocationType.NONE) mutableName.value else null,
                point = point,
                type = locationType,
                category = categoryLiveData.value!!,
                description = description!!,
                files = files,
            )
            // If there is no active community, or its id is null, the returned LiveData never
            // emits.
            val community = accountRepository.getActiveCommunity()
            if (community != null && community.id != null) {
                emitSource(issueRepository.saveIssue(community.id!!, issueRequest))
            }
        }
}
