/*
 * Holds the state of sign-up. A brand id loads its communities. The user then picks a community
 * card, a member type and a profile from a paged member search, and creates the account.
 * `selectedCompanyState` drives the paged search, and the selection methods rewrite it. The
 * personal details are kept in plain fields that nothing observes, and `createAccount` reads them.
 * The calls must come in order: `selectBrand`, then `selectCommunityCard` before
 * `selectMemberType` or `setSearchQuery`, and `selectedProfile` must be set before `validateMail`
 * or `createAccount`.
 */
package com.ixretec.ixretec.ui.login.sign_up

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.ixretec.ixretec.adapter.ProfileListItem
import com.ixretec.ixretec.api.model.Contact
import com.ixretec.ixretec.api.model.CreateAccount
import com.ixretec.ixretec.api.model.EntityType
import com.ixretec.ixretec.api.model.FullCompany
import com.ixretec.ixretec.api.model.ProfileVisibility
import com.ixretec.ixretec.api.model.SearchResponseType
import com.ixretec.ixretec.api.model.SignupValidationRequest
import com.ixretec.ixretec.api.model.SignupValidationResult
import com.ixretec.ixretec.mvp.Resource
import com.ixretec.ixretec.ui.messages.CombinedLiveData
import com.ixretec.ixretec.ui.turnover.reporting.ResourceText
import app.repository.BrandRepository
import app.repository.CommunityMembersRepository
import app.repository.SignupRepository
import app.signup.CommunityCardItem
import app.signup.MemberTypeRadioButton
import app.repository.CommunityMembersRepository.MemberListQuery
import androidx.datastore.core.DataStore
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import upload.UploadedFile
import androidx.paging.PagingData
import androidx.paging.cachedIn
import preferences.AlarmPreferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch

@HiltViewModel
class SignUpViewModel @Inject constructor(
    private val brandRepository: BrandRepository,
    private val membersRepository: CommunityMembersRepository,
    private val signUpRepository: SignupRepository,
    private val dataStore: DataStore<AlarmPreferences>,
) : ViewModel() {

    /**
     * Nothing loads until this is set, because `communityEntities` switches on its value.
     */
    private val brandId = MutableLiveData<String>()
    val termsAccepted = MutableLiveData<Boolean>()

    //Name
    private var firstName: String? = null
    private var lastName: String? = null

    //Email
    private var mail: String? = null
    private var emailHidden: Boolean? = null

    //Phone
    private var phone: String? = null
    private var phoneHidden: Boolean? = null

    //Profile visibility
    private var profileVisibility: ProfileVisibility? = null

    //Contact
    private val contact = Contact()

    //Address
    private var streetAddress: String? = null

    /**
     * Each new brand id replaces the source, so results for an earlier brand stop flowing.
     */
    private val communityEntities = brandId.switchMap {
        brandRepository.getBrandCommunities(it, true)
    }

    val hasCommunities: LiveData<Resource<Boolean>> = communityEntities.map(HasCommunitiesMapper)

    /**
     * Stays null until the user picks a card, so no card is marked selected before then.
     */
    private val selectedCommunityCard = MutableStateFlow<CommunityCardItem?>(null)
    /**
     * Filters only the community cards. `setSearchQuery` filters the member search.
     */
    val searchQueryFlow = MutableStateFlow<String?>(null)

    /**
     * Recomputes when the loaded communities, the selected card or the card search query changes.
     * A null query becomes "", which every name contains. The match ignores case, so "park" keeps
     * "Oak Park".
     */
    val communityCards: LiveData<Resource<List<CommunityCardItem>>> = combine(
        communityEntities.asFlow(), selectedCommunityCard, searchQueryFlow,
    ) { communityEntities, selectedCommunityCard, searchQuery ->
        val communities = communityEntities!!.data?.map {
            CommunityCardItem(
                id = it.id,
                name = it.name,
                cover = it.covers?.firstOrNull(),
                logo = it.logoResourceSquare,
                isSelected = selectedCommunityCard?.let { selected ->
                    it.id == selected.id
                },
                memberTypes = it.communityMetaData.memberTypes,
                additionalTerms = it.communityMetaData.additionalTerms,
            )
        }?.filter { it.name.contains(searchQuery.orEmpty(), true) }
        // The status of the load passes through unchanged. Loading and error still carry whatever
        // cards were mapped.
        when (communityEntities.status) {
            Resource.Status.SUCCESS -> Resource.success(communities!!)
            Resource.Status.ERROR -> Resource.error(communityEntities.error!!, communities)
            Resource.Status.LOADING -> Resource.loading(communities)
        }
    }.asLiveData(viewModelScope.coroutineContext)

    /**
     * Null until a card is selected.
     */
    val communityCardItem: LiveData<CommunityCardItem?> =
        selectedCommunityCard.asLiveData(viewModelScope.coroutineContext)

    /**
     * Null until the user picks a type, and reset to null whenever the card changes.
     */
    private val memberType = MutableLiveData<EntityType?>()

    /**
     * Pairs the selected card with the chosen member type through `MemberTypeItemsMapper`.
     */
    val memberTypeItems: LiveData<List<MemberTypeRadioButton>?> =
        CombinedLiveData(communityCardItem, memberType, MemberTypeItemsMapper)

    /**
     * A null type gives the company title.
     */
    val memberTypeTitle: LiveData<ResourceText> = memberType.map(MemberTypeTitleMapper)

    /**
     * Holds the community, search type and text for the member search. It is null until a card is
     * selected.
     */
    private val selectedCompanyState = MutableLiveData<MemberListQuery?>()

    /**
     * `filterNotNull` holds back the search until a card is picked. `flatMapLatest` drops a
     * running search when the query changes. `cachedIn` keeps loaded pages for the life of the
     * view model.
     */
    val profileItems: Flow<PagingData<ProfileListItem>> = selectedCompanyState.asFlow().filterNotNull().flatMapLatest {
        membersRepository.searchMembers(it)
    }.cachedIn(viewModelScope)

    /**
     * Null when no card is selected or the communities have not loaded yet.
     */
    val selectedCompany: LiveData<FullCompany?> = selectedCompanyState.map {
        it?.communityId?.let { id -> findCompanyById(id) }
    }

    //Availability
    private val availability = MutableLiveData<Boolean>()

    /**
     * Cleared whenever the card or the member type changes, so a profile from an earlier search is
     * never kept.
     */
    val selectedProfile = MutableLiveData<ProfileListItem?>()

    fun getMemberType(): LiveData<EntityType?> = memberType

    fun getPhone(): String? = phone

    fun getMail(): String? = mail

    /**
     * An unchanged id returns early, so the communities are not fetched again.
     */
    fun selectBrand(brandId: String) {
        if (this.brandId.value == brandId) return
        this.brandId.value = brandId
    }

    /**
     * Selecting a new card starts a fresh company search with empty text and clears the member
     * type and profile chosen for the previous card.
     */
    fun selectCommunityCard(communityCardItem: CommunityCardItem) {
        if (selectedCommunityCard.value == communityCardItem) return
        selectedCommunityCard.value = communityCardItem
        selectedCompanyState.value = MemberListQuery(
            communityId = communityCardItem.id,
            type = SearchResponseType.COMPANIES,
            query = mapOf("q" to ""),
            loggedIn = false,
            include = "households",
        )
        memberType.value = null
        selectedProfile.value = null
    }

    /**
     * This needs a selected card, because it copies `selectedCompanyState`. A household maps to
     * the household search and every other type maps to companies. The copy keeps the community
     * and the search text.
     */
    fun selectMemberType(memberType: EntityType) {
        if (this.memberType.value == memberType) return
        this.memberType.value = memberType
        selectedCompanyState.value = selectedCompanyState.value!!.copy(
            type = when (memberType) {
                EntityType.HOUSEHOLD -> SearchResponseType.HOUSEHOLD
                else -> SearchResponseType.COMPANIES
            }
        )
        selectedProfile.value = null
    }

    fun setEmailHidden(hidden: Boolean?) {
        emailHidden = hidden
    }

    fun setPhoneHidden(hidden: Boolean?) {
        phoneHidden = hidden
    }

    fun setProfileVisibility(visibility: ProfileVisibility?) {
        profileVisibility = visibility
    }

    fun setFirstName(firstName: String?) {
        this.firstName = firstName
    }

    fun setLastName(lastName: String?) {
        this.lastName = lastName
    }

    fun setPhone(phone: String?) {
        this.phone = phone
    }

    fun setStreetAddress(address: String?) {
        this.streetAddress = address
    }

    /**
     * Does nothing before a card is selected. A null query searches with empty text.
     */
    fun setSearchQuery(query: String?) {
        val current = selectedCompanyState.value
        selectedCompanyState.value = current?.copy(query = mapOf("q" to query.orEmpty()))
    }

    /**
     * The write happens in the background, so this returns before the images are stored.
     */
    fun setSelectedImage(image: List<UploadedFile>) {
        viewModelScope.launch {
            dataStore
                .updateData { preferences ->
                    preferences.copy(uploadedImages = image)
                }
        }
    }

    /**
     * The address is stored before it is checked, so `createAccount` uses the last address given
     * here. This needs a selected card and profile.
     */
    fun validateMail(mail: String): LiveData<Resource<SignupValidationResult>> {
        this.mail = mail
        return signUpRepository.verifyEmail(
            SignupValidationRequest(
                communityId = selectedCompanyState.value!!.communityId,
                companyId = selectedProfile.value!!.id,
                mail = mail
            )
        )
    }

    /**
     * This needs a card and profile, plus mail, first name, last name, phone and profile
     * visibility. The street address may be null. The terms are always sent as accepted.
     */
    fun createAccount() =
        signUpRepository.createAccount(
            CreateAccount(
                communityId = selectedCompanyState.value!!.communityId,
                companyId = selectedProfile.value!!.id,
                mail = mail!!,
                fName = firstName!!,
                lName = lastName!!,
                phone = phone!!,
                acceptTerms = true,
                profileVisibility = profileVisibility!!,
                contact = contact,
                streetAddress = streetAddress,
                additionalTerms = buildList {
                    // A hidden flag that was never set counts as not hidden, so null gives
                    // `is_hidden` false.
                    add(mapOf("field" to "email", "is_hidden" to (emailHidden == true)))
                    add(mapOf("field" to "phone", "is_hidden" to (phoneHidden == true)))
                }
            )
        )

    /**
     * Returns the same instance that `createAccount` sends.
     */
    fun getMember(): Contact = contact

    /**
     * Gives null when the communities or their data are absent.
     */
    private fun findCompanyById(id: String): FullCompany? =
        communityEntities.value?.data?.first { it.id == id }
}
