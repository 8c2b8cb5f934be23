/*
 * Builds LiveData lists of profile rows for a list dialog about a message or a reply, choosing the
 * repository call from the list type. Each loader gets a LiveData of resources from one repository
 * and maps every emitted resource into ProfileListItem rows. It then re-wraps the rows with the
 * same status, so loading and error states still carry whatever rows arrived with them. Nothing is
 * stored between calls: each call returns a new mapped LiveData, which the caller must observe to
 * get values.
 */
package com.ixretec.ixretec.ui.dialogs

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import com.ixretec.ixretec.adapter.ProfileListItem
import com.ixretec.ixretec.api.model.Event
import com.ixretec.ixretec.api.model.Message
import com.ixretec.ixretec.api.model.Question
import com.ixretec.ixretec.api.model.Reply
import com.ixretec.ixretec.api.model.SurveyUserType
import com.ixretec.ixretec.mvp.Resource
import com.ixretec.ixretec.mvp.Resource.Status.ERROR
import com.ixretec.ixretec.mvp.Resource.Status.LOADING
import com.ixretec.ixretec.mvp.Resource.Status.SUCCESS
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.repository.EventRepository
import app.repository.MessageRepository
import app.repository.MessageReplyRepository
import app.repository.SurveyRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class CompanyListDialogViewModel @Inject constructor(
    private val surveyRepository: SurveyRepository,
    private val messageRepository: MessageRepository,
    private val eventRepository: EventRepository,
    private val repliesRepository: MessageReplyRepository
) : ViewModel() {

    /**
     * Callers must pass the Message subtype that the chosen branch casts to: a Question for either
     * survey list type and an Event for ATTENDS. Any other subtype fails the cast with a
     * ClassCastException.
     */
    fun loadList(
        listType: CompanyListDialogFragment.ListType,
        message: Message,
        reload: Boolean
    ): LiveData<Resource<List<ProfileListItem>>> {
        return when (listType) {
            CompanyListDialogFragment.ListType.SURVEY_SUBMISSIONS ->
                loadSurveySubmissions(message as Question, reload)
            // Both survey list types go to the same loader, so the kind of row shown depends on
            // the survey's user type, not on which of the two list types was asked for.
            CompanyListDialogFragment.ListType.SURVEY_SUBMISSIONS_USERS ->
                loadSurveySubmissions(message as Question, reload)
            CompanyListDialogFragment.ListType.LIKES -> loadLikes(message, reload)
            CompanyListDialogFragment.ListType.VOTES -> loadVotes(message, reload)
            CompanyListDialogFragment.ListType.ATTENDS -> loadAttendees(message, reload)
            CompanyListDialogFragment.ListType.QUICKLIST -> loadQuickList(message, reload)
            CompanyListDialogFragment.ListType.REPLIES -> loadReplies(message, reload)
            else -> TODO()
        }
    }

    /**
     * Works like loadList but for a Reply. Likes go to the reply repository instead of the message
     * repository.
     */
    fun loadReplyList(
        listType: CompanyListDialogFragment.ListType,
        reply: Reply,
        reload: Boolean
    ): LiveData<Resource<List<ProfileListItem>>> {
        return when (listType) {
            CompanyListDialogFragment.ListType.LIKES -> loadReplyLikes(reply, reload)
            else -> TODO()
        }
    }

    private fun loadSurveySubmissions(message: Question, reload: Boolean): LiveData<Resource<List<ProfileListItem>>> {
        return surveyRepository
            .getSurveySubmissions(
                message,
                reload,
                "account.companies"
            )
            .map { resource ->
                val items = resource.data
                    ?.map {
                        // The row kind is chosen once per survey, not per submission. Company
                        // surveys show the submitting company, so every submission must carry one
                        // or the !! throws. Other surveys show the account with its optional
                        // company, so every submission must carry an account.
                        if (message.survey.userType == SurveyUserType.COMPANY) {
                            ProfileListItem.createFromCompany(it.company!!)
                        } else {
                            ProfileListItem.createFromAccount(it.account!!, it.company)
                        }
                    }
                    .orEmpty()

                // The when covers all three statuses, so every emission maps to exactly one
                // resource. For example, an ERROR resource holding three cached submissions
                // becomes an error resource with three rows, while null data gives an empty list.
                // The ERROR branch requires resource.error to be non-null.
                when (resource.status) {
                    SUCCESS -> Resource.success(items)
                    LOADING -> Resource.loading(items)
                    ERROR -> Resource.error(resource.error!!, items)
                }
            }
    }

    private fun loadLikes(message: Message, reload: Boolean): LiveData<Resource<List<ProfileListItem>>> {
        return messageRepository
            .getInterestedCompanies(message)
            .map { resource ->
                val items = resource.data
                    ?.map {
                        // Account and company are passed on as they come, with no non-null
                        // assertion, unlike the vote rows below.
                        ProfileListItem.createFromAccount(it.account, it.company)
                    }
                    .orEmpty()

                when (resource.status) {
                    SUCCESS -> Resource.success(items)
                    LOADING -> Resource.loading(items)
                    ERROR -> Resource.error(resource.error!!, items)
                }
            }
    }

    private fun loadReplyLikes(reply: Reply, reload: Boolean): LiveData<Resource<List<ProfileListItem>>> {
        // Reply likes are read from the reply repository; the mapping and status handling match
        // the message loaders.
        return repliesRepository
            .getInterestedUsers(
                reply
            )
            .map { resource ->
                val items = resource.data?.map {
                    ProfileListItem.createFromAccount(it.account, it.company)
                }.orEmpty()

                when (resource.status) {
                    SUCCESS -> Resource.success(items)
                    LOADING -> Resource.loading(items)
                    ERROR -> Resource.error(resource.error!!, items)
                }
            }
    }

    private fun loadVotes(message: Message, reload: Boolean): LiveData<Resource<List<ProfileListItem>>> {
        return messageRepository
            .getVotes(
                message
            )
            .map { resource ->
                val items = resource.data
                    ?.map {
                        // Every vote entry must carry an account, otherwise the !! throws while
                        // mapping the whole list.
                        ProfileListItem.createFromAccount(it.account!!, it.company)
                    }
                    .orEmpty()

                when (resource.status) {
                    SUCCESS -> Resource.success(items)
                    LOADING -> Resource.loading(items)
                    ERROR -> Resource.error(resource.error!!, items)
                }
            }
    }

    private fun loadAttendees(message: Message, reload: Boolean): LiveData<Resource<List<ProfileListItem>>> {
        // The message id is logged to Crashlytics before the Event cast. If the cast fails for a
        // non-Event message, the crash report's log then shows that id.
        FirebaseCrashlytics.getInstance().log("getAttendList: ${message.id}")
        return eventRepository
            .getAttending(
                message as Event
            )
            .map { resource ->
                val items = resource.data?.map {
                    val account = it.account
                    // The attendee row is built by hand. The id falls back to the attendee's own
                    // id when there is no account, and the title uses name, then companyName. For
                    // example, an entry with no account and a null name shows companyName as both
                    // title and subtitle, with no image. The row is typed ACCOUNT even then.
                    ProfileListItem(
                        id = account?.id ?: it.id,
                        title = it.name ?: it.companyName,
                        subtitle = it.companyName,
                        image = account?.image,
                        profileType = ProfileListItem.TYPE.ACCOUNT)
                }.orEmpty()

                when (resource.status) {
                    SUCCESS -> Resource.success(items)
                    LOADING -> Resource.loading(items)
                    ERROR -> Resource.error(resource.error!!, items)
                }
            }
    }

    private fun loadQuickList(message: Message, reload: Boolean): LiveData<Resource<List<ProfileListItem>>> {
        return messageRepository
            .getQuicklist(
                message
            )
            .map { resource ->
                val items = resource.data
                    ?.companies
                    ?.map {
                        ProfileListItem.createFromCompany(it)
                    }
                    .orEmpty()

                when (resource.status) {
                    SUCCESS -> Resource.success(items)
                    LOADING -> Resource.loading(items)
                    ERROR -> Resource.error(resource.error!!, items)
                }
            }
    }

    private fun loadReplies(message: Message, reload: Boolean): LiveData<Resource<List<ProfileListItem>>> {
        return messageRepository
            .getRepliedUsers(
                message
            )
            .map { resource ->
                val items = resource.data
                    ?.map {
                        // Users who replied are mapped like likes, from their account and company
                        // as given.
                        ProfileListItem.createFromAccount(it.account, it.company)
                    }
                    .orEmpty()

                when (resource.status) {
                    SUCCESS -> Resource.success(items)
                    LOADING -> Resource.loading(items)
                    ERROR -> Resource.error(resource.error!!, items)
                }
            }
    }
}
