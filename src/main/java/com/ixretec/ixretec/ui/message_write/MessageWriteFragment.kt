/*
 * Base fragment for the message compose screens. The companion factory picks a concrete subclass
 * from the message type and stores the type, share bundle and issue type in its arguments. Every
 * instance shares a MessageWriteViewModel with the fragment two levels up, so the draft lives in
 * that ancestor's store. onViewCreated sets up the child file picker, attaches files from a
 * deep-link send intent, and starts the message, account, group and channel observers. Subclasses
 * register validation, and a successful pass copies the form into the message and the view model
 * before the caller's listener is notified.
 */
package com.ixretec.ixretec.ui.message_write

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding
import com.ixretec.ixretec.api.model.Account
import com.ixretec.ixretec.api.model.IssueType
import com.ixretec.ixretec.api.model.Message
import com.ixretec.ixretec.api.model.MsgTypeEnum
import com.ixretec.ixretec.api.model.QuickList
import com.ixretec.ixretec.ui.uploader.FilePickerFragment
import com.ixretec.ixretec.view.channels.MessageWriteSummaryLine
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.firebase.analytics.FirebaseAnalytics
import com.mobsandgeeks.saripaar.ValidationError
import com.mobsandgeeks.saripaar.Validator
import app.binding.EventSettingsBinding
import app.binding.SummaryLineBinding
import app.createalert.CreateAlertFragment
import app.createalert.CreateEventFragment
import app.createalert.CreateSupplyFragment
import app.createalert.MessageFormFragment
import app.createalert.SurveyQuestionFragment
import app.di.AccountDirections
import app.ui2.hide
import app.ui2.show
import javax.inject.Inject

/**
 * Subclasses supply the binding through inflateBinding, plus the advanced-settings and
 * summary-line sub-bindings that the base wires up in onViewCreated.
 */
abstract class MessageWriteFragment<V : ViewBinding>(layoutRes: Int) : Fragment(layoutRes) {

    companion object Factory {
        /**
         * ISSUE, DYNAMICSUPPLY, EVENT and QUESTION each get a dedicated subclass, and every other
         * type falls back to MessageFormFragment. Null shareData or issueType are stored as they
         * are. Of these three keys, this class reads only "MsgType".
         */
        fun create(type: MsgTypeEnum, shareData: Bundle?, issueType: IssueType?): MessageWriteFragment<*> {
            val messageWriteFragment = when(type) {
                MsgTypeEnum.ISSUE -> CreateAlertFragment()
                MsgTypeEnum.DYNAMICSUPPLY -> CreateSupplyFragment()
                MsgTypeEnum.EVENT -> CreateEventFragment()
                MsgTypeEnum.QUESTION -> SurveyQuestionFragment()
                else -> MessageFormFragment()
            }

            messageWriteFragment.arguments = Bundle().apply {
                putSerializable("MsgType", type)
                putBundle("shareFile", shareData)
                putSerializable("issueType", issueType)
            }

            return messageWriteFragment
        }
    }

    private var viewBinding: V? = null

    /**
     * Throws outside the onCreateView to onDestroyView window, because onDestroyView clears
     * viewBinding.
     */
    protected val requireBinding: V get() = viewBinding!!
    protected val binding: V get() = requireBinding

    /**
     * Assigned only in onMessageLoaded, so reading it before the view model emits a non-null
     * message throws UninitializedPropertyAccessException.
     */
    protected lateinit var message: Message
    lateinit var msgType: MsgTypeEnum

    /**
     * Must be injected before a summary-line group is clicked, because that click logs an event.
     */
    @Inject
    lateinit var analytics: FirebaseAnalytics

    // Shared with the grandparent fragment
    protected val viewModel by createViewModelLazy(
        MessageWriteViewModel::class,
        { owner.viewModelStore },
        { (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty },
        { requireParentFragment().requireParentFragment().defaultViewModelProviderFactory }
    )

    /**
     * Resolved on first access and never again. The fragment must sit at least two parent levels
     * deep, or requireParentFragment throws. The view model's store, extras and factory all come
     * from this same grandparent.
     */
    private val owner by lazy(LazyThreadSafetyMode.NONE) { requireParentFragment().requireParentFragment() }
    private var activeCompany: String? = null
    /**
     * Assigned in onViewCreated, either to a new picker or to the one the child fragment manager
     * restored.
     */
    lateinit var filePicker: FilePickerFragment

    /**
     * If the picker is exactly CREATED, the URIs are added at once. Otherwise an observer adds
     * them on the picker's ON_CREATE event and then removes itself, so the URIs are added a single
     * time.
     */
    private fun attachFiles(uris: List<Uri>) {
        if (filePicker.lifecycle.currentState == Lifecycle.State.CREATED) {
            filePicker.addUris(uris)
        } else {
            filePicker.lifecycle.addObserver(object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
                fun onFragmentCreated() {
                    filePicker.addUris(uris)
                    filePicker.lifecycle.removeObserver(this)
                }
            })
        }
    }

    /**
     * The form is copied into the message before setMessage, so the view model receives the
     * current input. The silent switch's state is passed to setScheduled.
     */
    private fun onValidationSucceeded() {
        updateMessageFromForm()
        viewModel.setMessage(message)
        viewModel.setScheduled(advancedSettingsBinding.settingSilent.isChecked)
    }

    protected abstract fun registerValidator(listener: Validator.ValidationListener)

    /**
     * Subclasses override this to copy their own fields. Targets come from whatever quick list the
     * view model currently holds, which may be null.
     */
    protected open fun updateMessageFromForm() {
        message.targets = viewModel.quickListLiveData.value
        message.repliesDisabled = advancedSettingsBinding.settingDisableReplies.isChecked
        viewModel.attachments = filePicker.selectedFiles
    }

    /**
     * Runs on every non-null message emission. savedInstanceState is the bundle passed to
     * onViewCreated, unchanged.
     */
    protected open fun onMessageLoaded(msg: Message, savedInstanceState: Bundle?) {
        message = msg
    }

    /**
     * Wraps the caller's listener. Failures are forwarded unchanged. On success, the base's own
     * handler updates the view model first, then the caller is notified.
     */
    fun setValidationListener(listener: Validator.ValidationListener) {
        return registerValidator(object : Validator.ValidationListener {
            override fun onValidationFailed(errors: MutableList<ValidationError>) {
                listener.onValidationFailed(errors)
            }

            override fun onValidationSucceeded() {
                this@MessageWriteFragment.onValidationSucceeded()
                listener.onValidationSucceeded()
            }
        })
    }

    /**
     * The silent and disable-replies switches each flip their visibility on their own. The event
     * section opens only on a CreateEventFragment whose section is currently GONE. Any other case
     * hides the section and all its children.
     */
    private fun toggleAdvancedSettings(view: View) {
        if (advancedSettingsBinding.settingSilent.visibility == View.VISIBLE) {
            advancedSettingsBinding.settingSilent.hide()
        } else {
            advancedSettingsBinding.settingSilent.show()
        }
        if (advancedSettingsBinding.settingDisableReplies.visibility == View.VISIBLE) {
            advancedSettingsBinding.settingDisableReplies.hide()
        } else {
            advancedSettingsBinding.settingDisableReplies.show()
        }
        if (this is CreateEventFragment && advancedSettingsBinding.settingsEvents.visibility == View.GONE) {
            advancedSettingsBinding.settingsEvents.show()
            // Nested fields follow their checkboxes. For example, with can-register checked and
            // can-request unchecked, the sign-up block shows but capacity stays hidden.
            if (advancedSettingsBinding.settingCanRegister.isChecked) {
                advancedSettingsBinding.signUpEventSettings.show()
                if (advancedSettingsBinding.settingCanRequest.isChecked) {
                    advancedSettingsBinding.textViewEventCapacity.show()
                }
                if (advancedSettingsBinding.settingRequestDeadline.isChecked) {
                    advancedSettingsBinding.textViewEventDate.show()
                    advancedSettingsBinding.textViewEventTime.show()
                }
            } else {
                advancedSettingsBinding.signUpEventSettings.hide()
            }
        } else {
            advancedSettingsBinding.settingsEvents.hide()
            advancedSettingsBinding.signUpEventSettings.hide()
            advancedSettingsBinding.textViewEventDate.hide()
            advancedSettingsBinding.textViewEventTime.hide()
            advancedSettingsBinding.textViewEventCapacity.hide()
        }
    }

    abstract fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): V

    abstract fun getAdvancedSettings(): EventSettingsBinding
    /**
     * Calls the subclass on every access, so it always reflects the binding the subclass returns
     * at that moment.
     */
    private val advancedSettingsBinding: EventSettingsBinding get() = getAdvancedSettings()
    abstract fun getSummaryBinding(): SummaryLineBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if the fragment was not built through the factory or otherwise
        // given arguments.
        msgType = requireArguments().getSerializable("MsgType") as MsgTypeEnum
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewBinding = inflateBinding(inflater, container)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val fragmentManager = childFragmentManager

        // A lookup by container id returns null on first creation. After recreation the child
        // manager has restored the picker, and reusing it avoids adding a second one.
        if (fragmentManager.findFragmentById(R.id.attachmentPicker) == null) {
            filePicker = FilePickerFragment.newInstance(FilePickerFragment.LayoutManager.GRID, FilePickerFragment.PickerOrientation.VERTICAL, imagesOnly = true, allowMultiple = true)
            fragmentManager.beginTransaction().add(R.id.attachmentPicker, filePicker, FilePickerFragment::class.java.simpleName).commit()
        } else {
            filePicker = fragmentManager.findFragmentById(R.id.attachmentPicker) as FilePickerFragment
        }
        // A group click logs an analytics event, then navigates to that group in its community.
        getSummaryBinding().summaryLine.onClickListener = object : MessageWriteSummaryLine.OnGroupClickListener {
            override fun onGroupClick(group: QuickList) {
                analytics.logEvent("view_group", bundleOf("origin" to "write_message_compose"))
                findNavController().navigate(AccountDirections.toGroup(group.communityId, group.id))
            }
        }

        advancedSettingsBinding.advancedSettingsToggle.setOnClickListener { toggleAdvancedSettings(it) }

        // Attach files shared to the app through the deep link intent
        val backEntry = findNavController().currentBackStackEntry
        val args = backEntry?.arguments
        // Navigation stores the launching intent under this key when the destination was reached
        // by deep link. Without a deep link, no files are attached.
        val intent = args?.get(NavController.KEY_DEEP_LINK_INTENT) as Intent?
        if (intent != null) {
            val type = intent.type
            val extras = intent.extras
            // A single ACTION_SEND stream is attached when the intent has a type.
            // ACTION_SEND_MULTIPLE is used only for non-text types.
            if (intent.action == Intent.ACTION_SEND && type != null) {
                val uri = extras?.getParcelable<Parcelable>(Intent.EXTRA_STREAM) as Uri?
                if (uri != null) {
                    attachFiles(listOf(uri))
                }
            } else if (intent.action == Intent.ACTION_SEND_MULTIPLE && type != null && !type.startsWith("text/")) {
                val uris = extras!!.getParcelableArrayList<Uri>(Intent.EXTRA_STREAM)!!
                attachFiles(uris)
            }
        }

        viewModel.initMessage(msgType)

        // A null message skips onMessageLoaded but still clears the summary line's msgType.
        viewModel.messageLiveData.observe(viewLifecycleOwner) { message ->
            if (message != null) {
                onMessageLoaded(message, savedInstanceState)
            }
            getSummaryBinding().summaryLine.msgType = message?.msgType
        }

        // A null account is ignored, so the privacy notice keeps its last state. A private account
        // shows the notice, and any other visibility hides it.
        viewModel.getAccountFlow().asLiveData().observe(viewLifecycleOwner) { account ->
            if (account != null) {
                activeCompany = account.activeCompany
                if (account.visibility == Account.Visibility.PRIVATE) {
                    advancedSettingsBinding.noticePrivacy.show()
                } else {
                    advancedSettingsBinding.noticePrivacy.hide()
                }
            }
        }

        viewModel.quickListLiveData.observe(viewLifecycleOwner) { group ->
            getSummaryBinding().summaryLine.group = group
        }
        viewModel.selectedChannelFlow.asLiveData().observe(viewLifecycleOwner) { channel ->
            getSummaryBinding().summaryLine.channel = channel
            // Every channel emission overwrites the disable-replies switch with that channel's
            // flag, and a null channel unchecks it.
            advancedSettingsBinding.settingDisableReplies.isChecked = channel?.repliesDisabled==true
        }
    }
}
