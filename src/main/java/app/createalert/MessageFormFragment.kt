/*
 * Lets the user write a plain message with a title and a body, copies both fields into the
 * inherited message, and checks them before reporting success to a listener. The base
 * MessageWriteFragment supplies message and binding and calls these overrides; the advanced
 * settings and summary views it asks for come from the same create-news binding.
 */
package app.createalert

import android.view.LayoutInflater
import android.view.ViewGroup
import com.chainelsbv.ixretec.geldersepoort.R
import com.mobsandgeeks.saripaar.Validator
import app.binding.CreateNewsBinding
import app.binding.EventSettingsBinding
import app.binding.SummaryLineBinding
import form.form
import com.ixretec.ixretec.ui.message_write.MessageWriteFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(MessageWriteFragment::class)
class MessageFormFragment : Hilt_MessageFormFragment<CreateNewsBinding>(0) {
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        CreateNewsBinding.inflate(inflater, container, false)

    override fun updateMessageFromForm() {
        // The base copy runs first and the title and content are set after it; each editText!!
        // throws if its layout holds no EditText.
        super.updateMessageFromForm()
        message.content = binding.formBasic.editTextMessagContent.editText!!.text.toString()
        message.title = binding.formBasic.editTextMessagTitle.editText!!.text.toString()
    }

    override fun registerValidator(listener: Validator.ValidationListener) {
        // Title must be non-empty and at most 100 characters, content non-empty and at most
        // 10,000.
        form {
            inputLayout(binding.formBasic.editTextMessagTitle) {
                isNotEmpty().description(R.string.error_required_field)
                length().setAtMost(100).description(R.string.error_input_too_long)
            }
            inputLayout(binding.formBasic.editTextMessagContent) {
                isNotEmpty().description(R.string.error_required_field)
                length().setAtMost(10_000).description(R.string.error_input_too_long)
            }
        }.validate().apply {
            if (success()) {
                listener.onValidationSucceeded()
            }
        }
    }

    override fun getAdvancedSettings(): EventSettingsBinding = binding.advancedSettings

    override fun getSummaryBinding(): SummaryLineBinding = binding.summaryLine
}
