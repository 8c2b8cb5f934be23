/*
 * Runs one step of a message-writing flow, where the user picks a message type for the selected
 * channel and sees details about the channel, the company and who the message targets. The
 * selected channel drives everything else: it fills the type list, shows or hides the channel
 * description, and seeds the activity-scoped TargetingViewModel. That view model's quick list is
 * passed back into MessageWriteViewModel, whose quickListLiveData then drives the group summary
 * line. A validator rule blocks the step until a message exists, and on success the chosen targets
 * are written into that message.
 */
package app.createalert

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.recyclerview.widget.RecyclerView
import app.binding.ChannelDetailBinding
import app.di.AccountDirections
import app.hilt.GroupTargetingDialogFragment
import app.ui2.hide
import app.ui2.show
import app.ui2.viewBinding
import com.ixretec.ixretec.api.model.MsgTypeEnum
import com.ixretec.ixretec.api.model.QuickList
import com.ixretec.ixretec.ui.message_write.MessageWriteViewModel
import com.ixretec.ixretec.ui.targeting.TargetingDropdownDialogFragment
import com.ixretec.ixretec.ui.targeting.TargetingViewModel
import com.ixretec.ixretec.ui.turnover.reporting.ResourceText
import com.ixretec.ixretec.util.HtmlUtils
import com.ixretec.ixretec.util.MessageTypeStyles
import com.ixretec.ixretec.util.Profile
import com.ixretec.ixretec.util.withColor
import com.ixretec.ixretec.util.resolveThemeAttribute
import com.ixretec.ixretec.view.channels.MessageWriteSummaryLine
import com.chainelsbv.ixretec.geldersepoort.R
import com.mobsandgeeks.saripaar.QuickRule
import androidx.appcompat.content.res.AppCompatResources
import dagger.hilt.android.AndroidEntryPoint
import navigation.analytics.navigateDirections

@AndroidEntryPoint(BaseStepFragment::class)
class MessageWriteGroupFragment : Hilt_MessageWriteGroupFragment<MessageWriteViewModel>() {

    companion object {
        /**
         * The given bundle becomes the fragment's arguments as is; passing null leaves the
         * fragment without arguments.
         */
        fun newInstance(arguments: Bundle?): MessageWriteGroupFragment {
            return MessageWriteGroupFragment().also { it.arguments = arguments }
        }
    }
    override fun getViewModelClass() = MessageWriteViewModel::class.java

    /**
     * Scoped to the host activity rather than this fragment, so targeting state outlives this
     * fragment's view.
     */
    private val targetingViewModel: TargetingViewModel by activityViewModels()

    private fun openTargetingDialog() {
        // Returns silently when no channel is selected yet, so tapping the targets row before a
        // channel is loaded does nothing.
        val channel = viewModel.selectedChannelFlow.value ?: return
        TargetingDropdownDialogFragment
            .newInstance(channel.communityId, channel.id, channel.limitTargetId)
            .show(childFragmentManager, "targeting")
    }

    /**
     * Binds to the view returned by onCreateView, so it is only usable while that view exists.
     */
    private val binding by viewBinding(ChannelDetailBinding::bind)

    override val titleResId = R.string.targets_default
    /**
     * Each read wraps getTurnoverFlow in a fresh LiveData, so callers should read it once per
     * observation.
     */
    override val subtitle: LiveData<ResourceText?>
        get() = viewModel.getTurnoverFlow().asLiveData()

    override fun onStepShown() {
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.create_message_step_group, container, false)
    }

    override fun onValidationSucceeded() {
        // The !! assumes the rule registered on msgTypeRecyclerview has passed, and that rule
        // requires messageLiveData to be non-null.
        val message = this.viewModel.messageLiveData.value!!
        // Copies the current quick list, which may be null, into the message before storing it.
        message.targets = this.viewModel.quickListLiveData.value
        viewModel.setMessage(message)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each view gets a new adapter, and picking a type hands it to initMessage.
        msgTypeAdapter = MsgTypeAdapter(requireContext()) { type ->
            viewModel.initMessage(type)
        }
        binding.msgTypeRecyclerview.adapter = msgTypeAdapter

        // Limits the summary line to showing only the targeted group.
        binding.summaryLine.summaryLine.onlyShowGroup = true
        binding.summaryLine.summaryLine.onClickListener =
            object : MessageWriteSummaryLine.OnGroupClickListener {
                override fun onGroupClick(group: QuickList) {
                    analytics.logEvent("view_group", bundleOf("origin" to "write_message_select_type"))
                    GroupTargetingDialogFragment().show(childFragmentManager, "targeting")
                }
            }
        binding.channelDescription.onExpandedListener = { expanded ->
            if (expanded) {
                analytics.logEvent("write_message_expand_channel", null)
            }
        }

        binding.messageWriteTargets.setOnClickListener { openTargetingDialog() }

        // The rule is attached to the type list, so a validation error is reported there, and it
        // passes once any message exists.
        validator.put(binding.msgTypeRecyclerview, object : QuickRule<RecyclerView>() {
            override fun isValid(view: RecyclerView): Boolean {
                return viewModel.messageLiveData.value != null
            }

            override fun getMessage(context: Context): String {
                return getString(R.string.select_msg_type)
            }
        })

        // A null company leaves the company views with whatever they showed before.
        viewModel.companyLiveData.observe(viewLifecycleOwner) {company ->
            if (company != null) {
                binding.companyName.text = HtmlUtils.fromHtmlWithBullets(company.name)
                binding.companyAdress.text = HtmlUtils.fromHtmlWithBullets(company.addressLine)
                Profile.loadCompanyImage(requireContext(), company, binding.companyLogo, Profile.Size.MEDIUM)
                binding.activeCompanyWrapper.setOnClickListener {
                    navigateDirections(AccountDirections.toCompany(company.id))
                }
            }
        }
        // The flow becomes LiveData tied to the view lifecycle, so collection stops when the view
        // is destroyed.
        viewModel.selectedChannelFlow.asLiveData().observe(viewLifecycleOwner) { channel ->
            if (channel != null) {
                val msgTypes = channel.messageTypes
                if (msgTypes != null) {
                    // A null type list keeps the previous list rather than clearing it.
                    this.msgTypeAdapter.messageTypes = msgTypes
                }
                val description = channel.description
                if (description != null) {
                    binding.channelDescription.setText(HtmlUtils.fromHtmlWithBullets(description))
                    binding.channelDescription.show()
                    binding.channelDescriptionWrapper.show()
                } else {
                    binding.channelDescription.hide()
                    binding.channelDescriptionWrapper.hide()
                }
                // seed the targeting view model for this channel
                targetingViewModel.setBaseContext(channel.communityId, channel.id, channel.limitTargetId)
                // This block runs again on every channel emission, and removeObservers clears this
                // owner's earlier observers first; without it, three channel emissions would leave
                // three observers and, for example, selectQuickList would run three times per
                // quick-list change.
                targetingViewModel.items.removeObservers(viewLifecycleOwner)
                // The empty observer only keeps items active, so its source keeps updating while
                // nothing reads it here.
                targetingViewModel.items.observe(viewLifecycleOwner) { /* keep active */ }
                targetingViewModel.quickList.removeObservers(viewLifecycleOwner)
                // Forwards each targeting quick list into the message view model, which in turn
                // updates quickListLiveData below.
                targetingViewModel.quickList.observe(viewLifecycleOwner) { quickList ->
                    viewModel.selectQuickList(quickList)
                }
                targetingViewModel.includeSummary.removeObservers(viewLifecycleOwner)
                targetingViewModel.includeSummary.observe(viewLifecycleOwner) { text ->
                    binding.queryResultIncluding.text = text
                }
                targetingViewModel.excludeSummary.removeObservers(viewLifecycleOwner)
                targetingViewModel.excludeSummary.observe(viewLifecycleOwner) { text ->
                    if (text.isNullOrBlank()) {
                        binding.queryResultExcluding.hide()
                    } else {
                        binding.queryResultExcluding.show()
                        binding.queryResultExcluding.text = text
                    }
                }
            }
        }
        // The summary line appears only when a group is chosen.
        viewModel.quickListLiveData.observe(viewLifecycleOwner) { quickList ->
            if (quickList != null) {
                binding.summaryLine.summaryLine.group = quickList
                binding.summaryLine.summaryLine.show()
            } else {
                binding.summaryLine.summaryLine.hide()
            }
        }
        viewModel.messageLiveData.observe(viewLifecycleOwner) { message ->
            if (message == null) {
                binding.selectMsgTypeLabel.text = getString(R.string.select_msg_type)
            } else {
                val msgTypeText = MessageTypeStyles.messageLabel(requireContext(), message)
                val msgTypeTextColor = msgTypeText.withColor(requireContext().resolveThemeAttribute(androidx.appcompat.R.attr.colorAccent))
                // Produces the prompt text, ": ", and then the type label drawn in the theme
                // accent colour.
                binding.selectMsgTypeLabel.text = TextUtils.concat(getString(R.string.select_msg_type), ": ", msgTypeTextColor)
            }
        }
    }

    /**
     * Assigned in onViewCreated, so any access before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var msgTypeAdapter: MsgTypeAdapter

    class MsgTypeAdapter(
        private val context: Context,
        private val onSelectedListener: (MsgTypeEnum) -> Unit
    ) : androidx.recyclerview.widget.RecyclerView.Adapter<MsgTypeAdapter.TypeViewHolder>() {
        /**
         * Setting a new list rebinds every row, and selectedType is not reset, so a type that is
         * still in the new list stays highlighted.
         */
        var messageTypes: List<MsgTypeEnum> = emptyList()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        /**
         * Lives only in this adapter, so a recreated view starts with no row highlighted even if a
         * message already exists.
         */
        private var selectedType: MsgTypeEnum? = null

        /**
         * Records the choice, rebinds all rows so the old row loses its highlight, then notifies
         * the listener.
         */
        private fun onTypeClicked(msgType: MsgTypeEnum, view: View) {
            selectedType = msgType
            notifyDataSetChanged()
            onSelectedListener(msgType)
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): TypeViewHolder {
            return LayoutInflater.from(parent.context)
                .inflate(R.layout.message_type_button, parent, false)
                .run(::TypeViewHolder)
        }

        override fun onBindViewHolder(holder: TypeViewHolder, position: Int) {
            val mte = messageTypes[position]
            val iconRes = MessageTypeStyles.iconFor(mte)
            val name = MessageTypeStyles.typeLabel(context, mte)

            holder.nameView.text = name
            holder.icon.setImageDrawable(
                AppCompatResources.getDrawable(
                    context,
                    iconRes
                )
            )
            // The highlight comes from the row's selected state, which is true for exactly the row
            // matching selectedType.
            holder.itemView.isSelected = mte == selectedType
            // The click listener is reset on every bind, so a recycled row always reports the type
            // it currently shows.
            holder.itemView.setOnClickListener { onTypeClicked(mte, it) }
        }

        override fun getItemCount(): Int {
            return messageTypes.size
        }

        /**
         * Looks up the child views once per holder instead of on every bind.
         */
        class TypeViewHolder(v: View) : RecyclerView.ViewHolder(v) {
            val nameView: TextView = v.findViewById(R.id.msg_type_name)
            val icon: ImageView = v.findViewById(R.id.msg_type_icon)
        }
    }

}
