/*
 * Shows a dialog that lists profiles tied to a message, a reply or a survey, with a title chosen
 * by list type and an optional description. A companion factory packs the source object and list
 * type into the fragment arguments. onCreateDialog reads them back, builds the themed Material
 * dialog and fills a recycler list. Survey dialogs receive their entries up front. Message and
 * reply dialogs instead request a list from the activity-scoped view model and observe it,
 * toggling the progress bar and pushing each delivered list into the adapter.
 */
package com.ixretec.ixretec.ui.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.activityViewModels
import app.binding.ProgressListBinding
import com.ixretec.ixretec.adapter.ContactListAdapter
import com.ixretec.ixretec.adapter.ProfileItemClickListener
import com.ixretec.ixretec.adapter.ProfileListItem
import com.ixretec.ixretec.api.model.Message
import com.ixretec.ixretec.api.model.Reply
import com.ixretec.ixretec.api.model.Survey
import com.ixretec.ixretec.mvp.Resource
import com.ixretec.ixretec.mvp.ResourceObserver
import com.ixretec.ixretec.util.HtmlUtils
import com.chainelsbv.ixretec.geldersepoort.R
import app.ui2.hide
import app.ui2.show
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import androidx.navigation.fragment.NavHostFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(AppCompatDialogFragment::class)
class CompanyListDialogFragment : Hilt_CompanyListDialogFragment() {

    /**
     * Selects the dialog title and is passed to the view model's message and reply loaders.
     */
    enum class ListType {
        SURVEY_SUBMISSIONS,
        SURVEY_SUBMISSIONS_USERS,
        LIKES,
        VOTES,
        ATTENDS,
        REPLIES,
        QUICKLIST,
        SURVEY_ANSWERS_COMPANIES,
        SURVEY_ANSWERS_USERS
    }

    /**
     * Argument keys. Each factory writes only the keys its source needs, and onCreateDialog checks
     * containsKey before reading the optional ones.
     */
    companion object {
        private const val LIST_TYPE = "type"
        private const val MESSAGE = "message"
        private const val RESPONSE = "reply"
        private const val SURVEY = "survey"
        private const val COMPANIES = "companies"
        private const val COUNT = "count"
        private const val DESCRIPTION = "description"

        /**
         * Writes no COMPANIES entry, so the dialog loads its list through viewModel.loadList.
         * QUICKLIST must be created here, because its title and description code dereference
         * message without a null check.
         */
        fun createForMessage(message: Message, listType: ListType): CompanyListDialogFragment {
            val fragment = CompanyListDialogFragment()
            val arguments = Bundle()
            arguments.putSerializable(MESSAGE, message)
            arguments.putSerializable(LIST_TYPE, listType)
            fragment.arguments = arguments
            return fragment
        }

        /**
         * Dialogs built here have no message and no companies, so the list comes from
         * viewModel.loadReplyList. QUICKLIST cannot be used here because its title needs a
         * message.
         */
        fun createForReply(reply: Reply, listType: ListType): CompanyListDialogFragment {
            val fragment = CompanyListDialogFragment()
            val arguments = Bundle()
            arguments.putSerializable(RESPONSE, reply)
            arguments.putSerializable(LIST_TYPE, listType)
            fragment.arguments = arguments
            return fragment
        }

        /**
         * Non-null entries are shown directly without loading. With null entries, and no message
         * or reply, the dialog makes no load request.
         */
        fun createForSurvey(
            survey: Survey,
            listType: ListType,
            entries: ArrayList<ProfileListItem>?,
            description: String?,
            count: Int?
        ): CompanyListDialogFragment {
            val fragment = CompanyListDialogFragment()
            val arguments = Bundle()
            arguments.putSerializable(SURVEY, survey)
            arguments.putSerializable(COMPANIES, entries)
            arguments.putSerializable(LIST_TYPE, listType)
            arguments.putSerializable(DESCRIPTION, description)
            // COUNT is written only when given, but onCreateDialog reads it with getInt, which
            // yields 0 for a missing key. So totalCount becomes 0 rather than null.
            count?.let { arguments.putInt(COUNT, it) }
            fragment.arguments = arguments
            return fragment
        }
    }

    /**
     * Scoped to the activity, so the view model and its loaded lists outlive a recreated dialog.
     */
    private val viewModel: CompanyListDialogViewModel by activityViewModels()
    private lateinit var adapter: ContactListAdapter

    private lateinit var listType: ListType
    var message: Message? = null
        private set
    private var reply: Reply? = null
    private var survey: Survey? = null
    private var companies: ArrayList<ProfileListItem>? = null
    private var description: String? = null
    private var count: Int? = null

    /**
     * Feeds the vote-count titles. For example, createForSurvey with count 12 and
     * SURVEY_ANSWERS_USERS formats R.string.votes with 12.
     */
    val totalCount: Int?
        get() = count

    // Evaluated when the dialog is built, after the arguments have been read
    private val title: () -> String = {
        when (listType) {
            ListType.SURVEY_SUBMISSIONS_USERS,
            ListType.VOTES,
            ListType.LIKES,
            ListType.REPLIES -> getString(R.string.users)
            ListType.ATTENDS -> getString(R.string.pop_up_companies_attending)
            // A private target gets the generic companies title. Otherwise the target's name is
            // used, or an empty string when it has none.
            ListType.QUICKLIST -> if (message!!.targets.isPrivate)
                getString(R.string.pop_up_companies_title)
            else
                message!!.targets.name ?: ""
            ListType.SURVEY_ANSWERS_COMPANIES,
            ListType.SURVEY_ANSWERS_USERS -> getString(R.string.votes, totalCount)
            else -> getString(R.string.pop_up_companies_title)
        }
    }

     /**
      * All state is read from the arguments here, so a restored dialog rebuilds itself from the
      * same bundle.
      */
     override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Must run before title() is called, since listType is lateinit and the title lambda reads
        // it.
        listType = arguments!!.getSerializable(LIST_TYPE) as ListType
        message = if (arguments!!.containsKey(MESSAGE))
            arguments!!.getSerializable(MESSAGE) as Message
        else
            null

        survey = if (arguments!!.containsKey(SURVEY))
            arguments!!.getSerializable(SURVEY) as Survey
        else
            null

        // The cast is unchecked because the Bundle only hands back a Serializable; the element
        // type is not verified at runtime.
        @Suppress("UNCHECKED_CAST")
        companies = if (arguments!!.containsKey(COMPANIES))
            arguments!!.getSerializable(COMPANIES) as ArrayList<ProfileListItem>?
        else
            null

        reply = if (arguments!!.containsKey(RESPONSE))
            arguments!!.getSerializable(RESPONSE) as Reply
        else
            null
        description = arguments!!.getString(DESCRIPTION)
        count = arguments!!.getInt(COUNT)
        // Both the builder and the inflated layout use this themed context, so the dialog and its
        // views pick up the app theme.
        val themedContext = ContextThemeWrapper(context, R.style.Ixretec_Theme)
        val builder = MaterialAlertDialogBuilder(themedContext)
        val clickListener = ProfileItemClickListener.createListener(NavHostFragment.findNavController(this))
        adapter = ContactListAdapter(requireContext(), clickListener)
        val view = LayoutInflater.from(themedContext).inflate(R.layout.simple_company_list, null)
        val binding = ProgressListBinding.bind(view)
        binding.recyclerView.adapter = adapter
        builder.setView(view)
        // HTML markup in the title string is rendered, with bullet handling, before it becomes the
        // dialog title.
        val builderMessage = HtmlUtils.fromHtmlWithBullets(title())
        // A description passed in the arguments wins. Only when none was passed does a QUICKLIST
        // dialog fall back to the target's description, and a private target gets none.
        if (description == null) {
            if (listType == ListType.QUICKLIST) {
                description = if (!message!!.targets.isPrivate) message!!.targets.description else null
            }
        }
        // Blank text counts as no description, so "  " hides the field just as null does.
        if (description != null && !description!!.isBlank()) {
            binding.description.text = description
        } else {
            binding.description.hide()
        }
        builder.setTitle(builderMessage)
        builder.setNegativeButton(R.string.menu_close) { dialogInterface, _ -> dialogInterface.dismiss() }
        // Preset entries take priority over loading. A message is used only when no companies were
        // passed, and a reply only when there is also no message.
        if (companies != null) {
            adapter.setItems(companies!!)

            binding.progressBar.hide()
        } else if (message != null) {
            // The last argument is true only on first creation, and false when the dialog is
            // rebuilt from saved state.
            viewModel.loadList(this.listType, this.message!!, savedInstanceState == null).observe(this, object : ResourceObserver<Resource<List<ProfileListItem>>>() {
                override fun onError(resource: Resource<List<ProfileListItem>>?) {
                    binding.progressBar.hide()
                }

                override fun onLoading(resource: Resource<List<ProfileListItem>>?) {
                    binding.progressBar.show()
                }

                override fun onSuccess(resource: Resource<List<ProfileListItem>>?) {
                    binding.progressBar.hide()
                }

                // After the base onChanged runs, any data carried by the resource replaces the
                // adapter's list, whatever the resource's state.
                override fun onChanged(resource: Resource<List<ProfileListItem>>?) {
                    super.onChanged(resource)
                    resource?.data?.let {
                        adapter.submitList(it)
                    }
                }
            })
        } else if (reply != null) {
            // Same observer handling as the message branch, but the list is requested with
            // loadReplyList for the reply.
            viewModel.loadReplyList(this.listType, this.reply!!, savedInstanceState == null).observe(this, object : ResourceObserver<Resource<List<ProfileListItem>>>() {
                override fun onError(resource: Resource<List<ProfileListItem>>?) {
                    binding.progressBar.hide()
                }

                override fun onLoading(resource: Resource<List<ProfileListItem>>?) {
                    binding.progressBar.show()
                }

                override fun onSuccess(resource: Resource<List<ProfileListItem>>?) {
                    binding.progressBar.hide()
                }

                override fun onChanged(resource: Resource<List<ProfileListItem>>?) {
                    super.onChanged(resource)
                    resource?.data?.let {
                        adapter.submitList(it)
                    }
                }
            })
        }
        return builder.create()
    }
}
