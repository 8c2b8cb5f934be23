package app.form2

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.LiveData

import com.ixretec.ixretec.ui.turnover.reporting.ResourceText
import com.mobsandgeeks.saripaar.Validator

/**
 * Implemented by the steps of a multi-step form.
 */
interface FormHost {

    /**
     * Gets the step count for a form (number of pages in the [ViewPager])
     */
    fun getStepCount(): Int

    /**
     * Gets the formatter for the title, if any
     */
    fun getTitleFormatter(): ((Context) -> CharSequence)? = null

    /**
     * Returning null means the form shows no header view.
     */
    fun createHeaderView(parent: ViewGroup): View? = null

    /**
     * Adds a listener for the validation of the form
     */
    fun addValidationListener(validationListener: Validator.ValidationListener)

    /**
     * Clears the validation state kept for this step.
     */
    fun resetValidation()


    /**
     * Null means the title does not change while the form is shown.
     */
    fun getTitleLiveData(): LiveData<CharSequence>? = null

    fun getResultLiveData(): LiveData<ResourceText>? = null

}
