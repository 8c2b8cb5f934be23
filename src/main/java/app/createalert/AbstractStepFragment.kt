package app.createalert

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.form.ValidatableField
import com.google.android.material.snackbar.Snackbar
import com.mobsandgeeks.saripaar.ValidationError
import com.mobsandgeeks.saripaar.Validator

/**
 * A step of the message write form (MultiStepFormLayout). The step shares its view model with the
 * parent fragment that holds the form, and its title is the step's [titleResId].
 */
abstract class AbstractStepFragment<VM : ViewModel> : Fragment(), ValidatableField {

    override lateinit var validator: Validator

    protected abstract fun viewModelClass(): Class<VM>

    /**
     * Scoped to the parent fragment, so all steps of one form share one view model.
     */
    val viewModel: VM by lazy {
        ViewModelProvider(requireParentFragment(), requireParentFragment().defaultViewModelProviderFactory)
            .get(viewModelClass())
    }

    abstract val titleResId: Int

    override val fieldId: Int
        get() = titleResId

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        validator = Validator(this).apply { setValidationMode(Validator.Mode.BURST) }
    }

    /**
     * The first failing rule is shown in a short snackbar on its view.
     */
    override fun onValidationFailed(errors: MutableList<ValidationError>) {
        val error = errors.firstOrNull() ?: return
        Snackbar.make(error.view, error.getCollatedErrorMessage(requireContext()), Snackbar.LENGTH_SHORT).show()
    }
}
