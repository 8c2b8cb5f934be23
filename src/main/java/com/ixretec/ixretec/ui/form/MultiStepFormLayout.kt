/*
 * Hosts a multi-step form as a ViewPager of step pages with back, next, confirm and secondary
 * buttons, and keeps currentStepPosition in line with the pager. Next, confirm and secondary
 * clicks hand a Validator.ValidationListener to the current step, and the matching StepAction runs
 * only from that listener's success callback. Every page change goes through PageChangeListener
 * into updateStep, which sets button visibility, notifies the StepListener, calls the page's
 * onStepShown and refreshes the title through updateFooter. stepAdapter must be set before any
 * navigation, because most methods dereference it with !!. The selected step survives recreation
 * through a Bundle saved in onSaveInstanceState.
 */
package com.ixretec.ixretec.ui.form

import android.content.Context
import android.database.DataSetObserver
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager

import app.binding.MultiStepFormBinding
import app.form.PageProvider
import app.form.ValidatableField
import app.ui2.hide
import app.ui2.show

import com.ixretec.ixretec.ui.turnover.reporting.ResourceText
import com.chainelsbv.ixretec.geldersepoort.R
import com.mobsandgeeks.saripaar.ValidationError
import com.mobsandgeeks.saripaar.Validator

class MultiStepFormLayout(context: Context, attributeSet: AttributeSet?)
    : RelativeLayout(context, attributeSet) {

    /**
     * updateStep calls onPageSelected on each page change, ConfirmAction calls onConfirm, and
     * CancelAction calls onCancel, which defaults to doing nothing so implementers may skip it.
     */
    interface StepListener {

        fun onPageSelected(pageNr: Int)

        fun onConfirm()

        fun onCancel() {
            //no op, by default
        }

        companion object StepListenerDefaults {

            /**
             * Shared instance that serves as the default for listener, so callbacks can be invoked
             * without null checks.
             */
            private val NO_OP_LISTENER = object : StepListener {

                override fun onPageSelected(pageNr: Int) {
                }

                override fun onConfirm() {
                }
            }

            val noOpListener: StepListener
                get() = NO_OP_LISTENER
        }
    }

    /**
     * Declared inner so subclasses can read and change the outer layout's currentStepPosition,
     * binding and listener.
     */
    abstract inner class StepAction {

        /**
         * Execute the given stepAction.
         */
        abstract fun execute()

    }

    /**
     * Show the previous item.
     */
    inner class PreviousStepAction : StepAction() {

        override fun execute() {
            // Position 0 is the first step, so the pager is left where it is.
            if (currentStepPosition <= 0) return //FIRST STEP

            // The position is changed before the pager moves, and PageChangeListener then stores
            // the same value again and runs updateStep.
            currentStepPosition--
            binding.formStepPager.setCurrentItem(currentStepPosition, true)
        }
    }

    /**
     * Show the next item.
     */
    inner class NextStepAction : StepAction() {

        override fun execute() {
            // With 3 pages the last index is 2, so at position 2 nothing happens. With 0 pages the
            // count is -1, so position 0 also returns.
            val count = this@MultiStepFormLayout.stepAdapter!!.getCount() - 1 // last index
            if (currentStepPosition >= count) {
                return // LAST STEP
            }
            currentStepPosition++
            binding.formStepPager
                .setCurrentItem(currentStepPosition, true)
        }
    }

    /**
     * Planned action for confirm.
     */
    inner class ConfirmAction : StepAction() {
        override fun execute() {
            listener.onConfirm()
        }
    }

    /**
     * Planned action for cancel.
     */
    inner class CancelAction : StepAction() {
        override fun execute() {
            listener.onCancel()
        }
    }

    /**
     * Update the step when another page is selected.
     */
    private class PageChangeListener constructor(private val mStepView: MultiStepFormLayout)
        : ViewPager.OnPageChangeListener {

        override fun onPageScrolled(position: Int,
                                    positionOffset: Float,
                                    positionOffsetPixels: Int) {
        }

        override fun onPageScrollStateChanged(state: Int) {
        }

        override fun onPageSelected(position: Int) {
            // Stored before updateStep so that getCurrentStep and updateFooter read the newly
            // selected page.
            mStepView.currentStepPosition = position

            // updateStep does not read the second argument.
            mStepView.updateStep(position, true)
        }
    }

    private val binding: MultiStepFormBinding
    /**
     * Assigning null throws at adapter!!, so only a non-null provider may be set.
     */
    var stepAdapter: PageProvider? = null
        set(adapter) {
            field = adapter

            // A limit of 10 keeps up to ten pages on either side alive, so their views remain
            // created while off screen.
            binding.formStepPager.adapter = adapter!!.asPagerAdapter()

            // make sure to load everything (it is a two page form)
            binding.formStepPager.offscreenPageLimit = 10

            // if it needs to refresh but is not possible jet, this wil make sure it can be refreshed later
            binding.formStepPager.viewTreeObserver.addOnGlobalLayoutListener(
                    object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            // The listener removes itself, so it runs once, on the first layout
                            // after the adapter is set, to initialize the buttons and title for
                            // the stored position.
                            binding.formStepPager.viewTreeObserver.removeOnGlobalLayoutListener(this)
                            updateStep(currentStepPosition, false)
                        }
                    }
            )

            // When the adapter reports changed data, only the title is refreshed and button
            // visibility is left as it is.
            adapter.asPagerAdapter().registerDataSetObserver(object : DataSetObserver() {
                override fun onChanged() {
                    super.onChanged()

                    updateFooter()
                }
            })
        }
    /**
     * Assigning this directly does not move the pager. goToStep updates both.
     */
    var currentStepPosition = 0
    var confirmButtonText: CharSequence? = null
        set(confirmButtonText) {
            field = confirmButtonText
            binding.submitButton.text = confirmButtonText
        }
    var secondaryConfirmButtonIcon: Drawable? = null
        set(secondaryConfirmButtonIcon) {
            field = secondaryConfirmButtonIcon
            binding.extraSubmitButton.icon = secondaryConfirmButtonIcon
        }

    var listener: StepListener = StepListener.noOpListener

    /**
     * Holds the one LiveData currently feeding the title, so updateFooter can detach it before
     * choosing a new source.
     */
    private var observedErrorState: LiveData<ResourceText>? = null
    /**
     * A null value gives the title null text.
     */
    private val errorStateObserver = Observer<ResourceText?> { t ->
        binding.formStepTitle.text = t?.resolve(context)
    }


    init {
        // The binding inflates into this layout and must exist before the click listeners and
        // pager listener are attached.
        binding = MultiStepFormBinding.inflate(LayoutInflater.from(getContext()), this, true)
        binding.nextButton.setOnClickListener { onNextClick(it) }
        binding.backButton.setOnClickListener { onBackClick(it) }
        binding.submitButton.setOnClickListener { onConfirmClick(it) }
        binding.extraSubmitButton.setOnClickListener { onCancelClick(it) }

        // Default label, which the confirmButtonText setter pushes into submitButton.
        setConfirmButtonText(R.string.save)

        binding.formStepPager.addOnPageChangeListener(PageChangeListener(this))
    }

    fun getProgressBar(): ProgressBar {
        return binding.progressBar
    }

    /**
     * Handle click on the next button.
     */
    private fun onNextClick(view: View) {
        next()
    }

    /**
     * Handle click on the back button.
     */
    private fun onBackClick(view: View) {
        goPrevious()
    }

    /**
     * Handle click on the confirm button.
     */
    private fun onConfirmClick(view: View) {
        confirm()
    }

    private fun onCancelClick(view: View) {
        cancel()
    }

    /**
     * Get the current step.
     */
    private fun getCurrentStep(): ValidatableField? {
        // A null result turns validation and the following step action into a no-op.
        return stepAdapter!!.findFragment(currentStepPosition)
    }

    /**
     * Check if the given position is the last index of the form.
     */
    private fun isLastStep(position: Int): Boolean {
        // With 3 steps, position 2 returns true and positions 0 and 1 return false.
        val count = stepAdapter!!.getCount() - 1 // we do start with 0 index
        return position == count
    }

    /**
     * Validate the current step and execute the confirm action.
     */
    private fun confirm() {
        val step = this.getCurrentStep()

        // When step is null, validateStep does nothing and ConfirmAction never runs.
        validateStep(step, object : Validator.ValidationListener {

            override fun onValidationSucceeded() {
                step?.onValidationSucceeded()
                ConfirmAction().execute()
            }

            override fun onValidationFailed(errors: List<ValidationError>?) {
                step?.onValidationFailed(errors)
            }
        })
    }

    /**
     * Validate the current step and show the next page.
     */
    private fun next() {
        val step = this.getCurrentStep()

        // Moves forward only after the step reports success. A failure leaves the position
        // unchanged.
        validateStep(step, object : Validator.ValidationListener {

            override fun onValidationSucceeded() {
                step?.onValidationSucceeded()
                NextStepAction().execute()
            }

            override fun onValidationFailed(errors: List<ValidationError>?) {
                step?.onValidationFailed(errors)
            }
        })
    }

    /**
     * Validate the current step and execute the cancel action.
     */
    private fun cancel() {
        val step = this.getCurrentStep()

        // Even the secondary action requires the current step to validate first.
        validateStep(step, object : Validator.ValidationListener {

            override fun onValidationSucceeded() {
                step?.onValidationSucceeded()
                CancelAction().execute()
            }

            override fun onValidationFailed(errors: List<ValidationError>?) {
                step?.onValidationFailed(errors)
            }
        })
    }

    /**
     * Update the step.
     *
     * @param position
     * The position of the step.
     * @param setPagerPosition
     * Whether to update the position of the view pager or not (currently not used).
     */
    private fun updateStep(position: Int, setPagerPosition: Boolean) {
        val last = isLastStep(position)

        // With 3 steps, position 0 shows only next, and position 2 shows back, submit and, when
        // hasSecondaryButton is set, the extra button. With a single step, position 0 is both
        // first and last, so only submit and perhaps the extra button are shown.
        val backVisibility = if (position == 0) View.GONE else View.VISIBLE
        val nextVisibility = if (last) View.GONE else View.VISIBLE
        val confirmVisibility = if (!last) View.GONE else View.VISIBLE
        val cancelVisibility = if (last && this.hasSecondaryButton) View.VISIBLE else View.GONE

        // set views visibilities
        binding.nextButton.visibility = nextVisibility
        binding.backButton.visibility = backVisibility
        binding.submitButton.visibility = confirmVisibility
        binding.extraSubmitButton.visibility = cancelVisibility

        // initialize callbacks
        this.listener.onPageSelected(position)

        // Looks up the page by the given position rather than by currentStepPosition.
        stepAdapter!!.findFragment(position)?.onStepShown()
        updateFooter()
    }

    /**
     * Hand the validation listener to the given step, if there is one.
     */
    private fun validateStep(step: ValidatableField?, listener: Validator.ValidationListener): Unit? {
        // Returns null when there is no step. Otherwise it returns the result of setListener.
        return step?.setListener(listener)
    }

    /**
     * Public entry that picks the same path as the confirm button on the last step and as the next
     * button elsewhere.
     */
    fun submitOrNext() {
        // call next or confirm
        if (isLastStep(currentStepPosition)) {
            confirm()
        } else {
            next()
        }
    }

    fun showProgress(showProgress: Boolean) {
        // Progress and form content are shown exclusively: one is hidden whenever the other is
        // shown.
        if (showProgress) {
            binding.progressBar.show()
            binding.formLinearLayout.hide()
        } else {
            binding.progressBar.hide()
            binding.formLinearLayout.show()
        }
    }

    /**
     * Update the title shown for the current step.
     */
    fun updateFooter() {
        val step = getCurrentStep()
        // Detaching first stops a LiveData from an earlier page from overwriting the title after
        // the page changes.
        observedErrorState?.removeObserver(errorStateObserver)
        observedErrorState = null
        if (step != null) {
            // Priority order: a direct error message first, then an observable error state, and
            // otherwise the step's fieldId string.
            val errorMessage = step.getErrorMessage()
            if (errorMessage != null) {
                binding.formStepTitle.text = errorMessage(context)
            } else if(step.getErrorState() != null) {
                observedErrorState = step.getErrorState()
                // The observation is bound to the step fragment's lifecycle, so updates stop once
                // that fragment is destroyed.
                observedErrorState?.observe(step as Fragment, errorStateObserver)
            } else {
                binding.formStepTitle.text = context.getString(step.fieldId)
            }
        }
    }

    fun goToStep(position: Int) {
        currentStepPosition = position
        // Jumps without animation. PageChangeListener runs updateStep only if the pager's item
        // actually changes.
        binding.formStepPager.setCurrentItem(position, false)
    }

    /**
     * Go to the previous step in the form.
     */
    fun goPrevious() {
        getCurrentStep()

        // Going back does not validate the current step.
        PreviousStepAction().execute()
    }

    /**
     * Restore the current page selection.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        // Expects the Bundle built by onSaveInstanceState, with the matching keys.
        val myState = state as Bundle
        super.onRestoreInstanceState(myState.getParcelable("superState"))

        // Falls back to the first step when no page was saved.
        val selectedStep = myState.getInt("selectedPage", 0)
        currentStepPosition = selectedStep
        binding.formStepPager.setCurrentItem(currentStepPosition, false)
    }

    /**
     * Save the current page selection.
     */
    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()

        val bundle = Bundle()
        // These keys must match the ones read in onRestoreInstanceState.
        bundle.putParcelable("superState", superState)
        bundle.putInt("selectedPage", currentStepPosition)

        return bundle
    }

    /**
     * Set the text of the confirm button.
     *
     * @param textId the `resId` of the [CharSequence] to set
     */
    fun setConfirmButtonText(@StringRes textId: Int) {
        this.confirmButtonText = context.getString(textId)
    }

    fun setSecondarySubButtonIcon(@DrawableRes iconID: Int) {
        // ContextCompat.getDrawable can return null, which clears the extra button's icon.
        this.secondaryConfirmButtonIcon = ContextCompat.getDrawable(context, iconID)
    }

    /**
     * Read only in updateStep, so a change takes effect at the next page update.
     */
    var hasSecondaryButton = false
}
