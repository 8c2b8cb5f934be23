/*
 * Base fragment for one step of a validated form. It shares a ViewModel owned by its parent
 * fragment. It builds a Saripaar Validator in onCreate and, on failure, shows each message on the
 * failing view or in a Snackbar. Fields that pass have their errors cleared through the
 * validated-view callback. resetParentForm calls submitOrNext on the parent's MultiStepFormLayout
 * tagged "form".
 */
package app.form

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.ixretec.ixretec.ui.form.MultiStepFormLayout
import com.ixretec.ixretec.util.validation.TextInputLayoutAdapter
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.mobsandgeeks.saripaar.ValidationError
import com.mobsandgeeks.saripaar.Validator
import javax.inject.Inject

abstract class ValidatedFormFragment<VM : ViewModel> : Fragment(), ValidatableField {

    @Inject
    lateinit var analytics: FirebaseAnalytics

    override lateinit var validator: Validator
    protected abstract val viewModelClass: Class<VM>

    /**
     * Scoped to the parent fragment, so sibling steps get the same instance; requireParentFragment
     * throws if this fragment is not nested, and only on first access of viewModel.
     */
    private val viewModelLazy: Lazy<VM> = lazy {
        ViewModelProvider(requireParentFragment(), requireParentFragment().defaultViewModelProviderFactory)
            .get(viewModelClass)
    }

    val viewModel: VM by viewModelLazy

    /**
     * Only TextInputLayout errors are cleared here; errors set directly on EditText or Spinner
     * views stay until replaced.
     */
    private fun clearFieldError(view: View?) {
        if (view is TextInputLayout) view.error = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // BURST mode validates every rule and reports all failures together, so one failing field
        // does not hide the errors of the others.
        validator = Validator(this).apply {
            registerAdapter(TextInputLayout::class.java, TextInputLayoutAdapter())
            setViewValidatedAction { clearFieldError(it) }
            setValidationMode(Validator.Mode.BURST)
        }
    }

    override fun onValidationFailed(errors: List<@JvmSuppressWildcards ValidationError>) {
        var firstErrorView: View? = null

        errors.forEach { err ->
            if (firstErrorView == null) {
                firstErrorView = err.view
            }
            val msg = err.getCollatedErrorMessage(context)
            // Shows the error on the field itself; a Spinner uses its selectedView when that is a TextView.
            err.view.let { view ->
                when (view) {
                    is TextInputLayout -> view.error = msg
                    is TextInputEditText -> view.error = msg
                    is EditText -> view.error = msg
                    is Spinner -> {
                        val selected = view.selectedView as? TextView
                        if (selected != null) selected.error = msg
                        else Snackbar.make(view, msg, Snackbar.LENGTH_SHORT).show()
                    }
                    else -> {
                        // Views with no error slot fall back to a short Snackbar anchored on that
                        // view.
                        Snackbar.make(view, msg, Snackbar.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    open fun resetParentForm() {
        // Does nothing when there is no parent view or no MultiStepFormLayout tagged "form".
        parentFragment?.view?.findViewWithTag<MultiStepFormLayout>("form")?.submitOrNext()
    }
}
