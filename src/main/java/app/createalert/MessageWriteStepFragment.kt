/*
 * Hosts one step of the message flow by keeping a child MessageWriteFragment in its container that
 * matches the type of the message held by the view model. The observer adds or swaps that child as
 * the message arrives, and validation is delegated by handing this step's listener to the child.
 * The child must already be in place when setListener runs, because the lookup there is cast
 * without a null check. The step's error text names the current message type.
 */
package app.createalert

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixretec.ixretec.api.model.Message
import com.ixretec.ixretec.ui.message_write.MessageWriteFragment
import com.ixretec.ixretec.ui.message_write.MessageWriteViewModel
import com.ixretec.ixretec.util.MessageTypeStyles
import com.chainelsbv.ixretec.geldersepoort.R
import com.mobsandgeeks.saripaar.Validator

class MessageWriteStepFragment : AbstractStepFragment<MessageWriteViewModel>() {
    companion object {
        fun newInstance(arguments: Bundle?) = MessageWriteStepFragment().apply {
            this.arguments = arguments
        }
    }

    override fun viewModelClass(): Class<MessageWriteViewModel> = MessageWriteViewModel::class.java

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.create_message_step_write, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null message is ignored; otherwise the child is replaced only when it is missing or
        // its msgType differs, so repeated updates of the same type keep the existing child
        // instance.
        viewModel.messageLiveData.observe(viewLifecycleOwner) { message: Message? ->
            if (message != null) {
                // check if the message write fragment already exists and its type
                val msgWriteFragment = childFragmentManager
                    .findFragmentById(R.id.message_write_fragment) as MessageWriteFragment<*>?

                if (msgWriteFragment == null || msgWriteFragment.msgType != message.msgType) {
                    // The step's own arguments are passed on to the new child.
                    val newMsgWriteFragment = MessageWriteFragment.create(message.msgType, arguments, null)
                    childFragmentManager.beginTransaction()
                        .replace(R.id.message_write_fragment, newMsgWriteFragment)
                        .commit()
                }
            }
        }
    }

    override fun onStepShown() {
    }

    override fun onValidationSucceeded() {
    }

    override fun setListener(listener: Validator.ValidationListener) {
        // The non-null cast throws if no child has been added yet, for example before the first
        // non-null message has been observed.
        val messageWriteFragment = childFragmentManager
            .findFragmentById(R.id.message_write_fragment) as MessageWriteFragment<*>
        messageWriteFragment.setValidationListener(listener)
    }

    /**
     * The lambda runs later with a context; messageLiveData.value!! throws if no message is set at
     * that moment.
     */
    override fun getErrorMessage(): ((Context) -> CharSequence)? = { context: Context ->
        context.getString(
            R.string.write_msg_type,
            MessageTypeStyles.messageLabel(context, viewModel.messageLiveData.value!!)
        )
    }

    override val titleResId: Int = R.string.action_write_msg
}
