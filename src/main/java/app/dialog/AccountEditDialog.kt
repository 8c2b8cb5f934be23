/*
 * Shows a Material dialog for editing the account's first name, last name and whether email and
 * phone are shown, built from an Account passed in the fragment arguments. The name is split into
 * the two fields. Tapping save runs a Saripaar Validator over the two @NotEmpty layouts. On
 * success it calls viewModel.migrateName and dismisses once the returned Resource reports SUCCESS.
 * On failure it puts the collated message on each failing view. Create it through newInstance so
 * the "account" argument exists.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import app.binding.AccountDialogBinding
import com.ixretec.ixretec.api.model.Account
import com.ixretec.ixretec.mvp.Resource
import com.ixretec.ixretec.ui.main.AccountViewModel
import com.ixretec.ixretec.util.validation.TextInputLayoutAdapter
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.mobsandgeeks.saripaar.ValidationError
import com.mobsandgeeks.saripaar.Validator
import com.mobsandgeeks.saripaar.annotation.NotEmpty
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class AccountEditDialog : AppCompatDialogFragment() {

    private val viewModel: AccountViewModel by activityViewModels()

    private lateinit var account: Account

    @NotEmpty(messageResId = R.string.error_required_field)
    lateinit var inputFirstName: TextInputLayout

    @NotEmpty(messageResId = R.string.error_required_field)
    lateinit var inputLastName: TextInputLayout

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // requireArguments throws if no arguments were set, so the dialog must be created through
        // newInstance; the cast fails if the value is not an Account.
        account = requireArguments().getSerializable("account") as Account

        // Inflating with the themed context makes the views and the builder use Ixretec_Theme
        // whatever the host's theme is.
        val themedContext = ContextThemeWrapper(context, R.style.Ixretec_Theme)
        val builder = MaterialAlertDialogBuilder(themedContext)
        val binding = AccountDialogBinding.inflate(LayoutInflater.from(themedContext))
        // These lateinit fields carry the @NotEmpty rules, so they must be assigned before
        // validate runs or reading them throws.
        inputFirstName = binding.inputFirstName
        inputLastName = binding.inputLastName

        // populate fields
        val parts = account.name.split(" ").toMutableList()
        // Only the first space splits first from last name: "Anna van Dijk" gives "Anna" and "van
        // Dijk"; a single word leaves the last name empty.
        inputFirstName.editText!!.setText(parts[0])
        parts.removeAt(0)
        inputLastName.editText!!.setText(parts.joinToString(" "))

        // privacy
        account.privacy?.forEach {
            // Only entries for "email" and "phone" are applied, and a checked switch means not
            // hidden; with null privacy the switches keep their layout defaults.
            if (it.field == "email") binding.showEmail.isChecked = !it.isHidden
            if (it.field == "phone") binding.showPhone.isChecked = !it.isHidden
        }


        // form validation
        val validator = Validator(this)
        // The adapter lets Saripaar read the text of a TextInputLayout for the @NotEmpty checks.
        validator.registerAdapter(TextInputLayout::class.java, TextInputLayoutAdapter())
        // Each view that passes has its error cleared, so messages from an earlier failed attempt
        // go away.
        validator.setViewValidatedAction { clearError(it) }
        // BURST checks every rule and reports all failures together instead of stopping at the
        // first.
        validator.setValidationMode(Validator.Mode.BURST)
        validator.setValidationListener(object : Validator.ValidationListener {
            override fun onValidationSucceeded() {
                viewModel.migrateName(
                    binding.inputFirstName.editText!!.text.toString(),
                    binding.inputLastName.editText!!.text.toString(),
                    binding.showEmail.isChecked,
                    binding.showPhone.isChecked
                )
                    .observe(this@AccountEditDialog, Observer {
                        // Any other status leaves the dialog open so the user can try again; the
                        // observer stops with this fragment's lifecycle.
                        if (it.status == Resource.Status.SUCCESS) {
                            dismiss()
                        }
                    })
            }

            override fun onValidationFailed(errors: MutableList<ValidationError>) {
                var focusView: View? = null
                for (error in errors) {
                    val view = error.view

                    if (focusView == null) {
                        focusView = view
                    }

                    // Merges the messages of every rule that failed on this view into one string.
                    val message = error.getCollatedErrorMessage(context)

                    // Display error messages
                    if (view is TextInputLayout) {
                        view.error = message

                    } else if (view is TextInputEditText) {
                        view.error = message

                    } else if (view is EditText) {
                        view.error = message
                    }
                }

            }
        })

        // Save is a button in the custom layout, not a dialog button, so a tap never closes the
        // dialog on its own; only the success path dismisses.
        binding.buttonSave.setOnClickListener { validateOnClick(validator, it) }

        builder
            .setTitle(getString(R.string.hello_user, account.name))
            .setView(binding.root)
            .setCancelable(false)

        // Touches outside the dialog do not close it.
        return builder.create().apply {
            setCanceledOnTouchOutside(false)
        }
    }

    private fun clearError(view: View) {
        if (view is TextInputLayout) {
            view.error = null
        }
    }

    private fun validateOnClick(
        validator: Validator,
        it: View
    ) {
        validator.validate()
    }

    companion object {
        /**
         * The Account goes into the bundle under "account", the key onCreateDialog reads back.
         */
        fun newInstance(account: Account): AccountEditDialog {
            val dialog = AccountEditDialog()
            val args = bundleOf(
                Pair("account", account)
            )
            dialog.arguments = args
            return dialog
        }
    }
}
