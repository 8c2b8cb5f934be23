/*
 * Hosts a multi-step form in which a ViewPager2 shows one step page at a time, and the next, back
 * and confirm buttons move between steps only through code. currentStepPosition records which step
 * is shown. It is changed before each setCurrentItem call, so the page-selected callback reads the
 * same step when it refreshes the buttons, title, header and pager height. Moving forward or
 * confirming happens only once the current step's FormHost reports success to a validation
 * listener registered here. The adapter must be assigned before most methods run, because they
 * dereference it with !!.
 */
package com.ixretec.ixretec.ui.form.v2

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.binding.MultiStepFormLayoutV2Binding
import app.form2.FormHost
import app.form2.FormStepAdapter
import app.ui2.hide
import app.ui2.show
import com.ixretec.ixretec.view.ProgressStepper
import com.chainelsbv.ixretec.geldersepoort.R
import com.mobsandgeeks.saripaar.ValidationError
import com.mobsandgeeks.saripaar.Validator

class MultiStepFormLayoutV2(context: Context, attributeSet: AttributeSet?) : ConstraintLayout(context, attributeSet) {
    /**
     * Callbacks for the view's consumer: onStepChanged fires from showStep on each page selection,
     * and onConfirm fires only after the last step reports a successful validation.
     */
    interface Listener {
        fun onStepChanged(position: Int)
        fun onConfirm()

        companion object {
            // Default listener, so calls on listener need no null checks.
            val NO_OP_LISTENER: Listener = object : Listener {
                override fun onStepChanged(position: Int) {}
                override fun onConfirm() {}
            }
        }
    }

    /**
     * Inflated with attachToParent true, so the layout's views become children of this
     * ConstraintLayout before the init block uses them.
     */
    private val binding: MultiStepFormLayoutV2Binding = MultiStepFormLayoutV2Binding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Assigning null throws at value!!. Each assignment registers a data observer, so any full
     * data change re-reads the step label.
     */
    var stepAdapter: FormStepAdapter? = null
        set(value) {
            field = value
            binding.formStepPager.adapter = value
            // Keeps up to ten pages on each side of the current one alive, so their fragments are
            // retained rather than recreated when they leave the screen.
            binding.formStepPager.offscreenPageLimit = 10
            binding.stepIndicator.bindViewPager(binding.formStepPager, value!!.getShortStepNames())
            value.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                override fun onChanged() {
                    super.onChanged()
                    updateStepLabel()
                }
            })
        }

    /**
     * Index of the step being shown, set before the pager moves and saved with the view's state.
     */
    var currentStepPosition = 0

    var confirmButtonText: CharSequence? = null
        set(value) {
            field = value
            binding.confirmButton.text = value
        }
    var listener: Listener = Listener.NO_OP_LISTENER

    /**
     * Inner, so each action reaches this layout's listener, position and pager.
     */
    inner abstract class Action

    inner class ConfirmAction: Action() {
        fun confirm() {
            listener.onConfirm()
        }
    }

    inner class BackAction: Action() {
        fun moveBack() {
            // At step 0 there is nowhere to go back to, so the call is ignored.
            if (currentStepPosition <= 0) {
                return
            }

            currentStepPosition--
            binding.formStepPager.setCurrentItem(currentStepPosition, true)
        }
    }


    inner class NextAction: Action() {
        fun moveNext() {
            // With an itemCount of 3 the positions run 0 to 2, and at 2 the call is ignored.
            if (currentStepPosition >= stepAdapter!!.itemCount - 1) {
                return
            }

            currentStepPosition++
            binding.formStepPager.setCurrentItem(currentStepPosition, true)
        }
    }

    /**
     * Re-read on every access, so it follows currentStepPosition; it is null when the adapter has
     * no host for that position.
     */
    private val currentStepHost: FormHost?
        get() {
            return stepAdapter!!.getStepHost(currentStepPosition)                    }

    /**
     * With four steps the last position is 3; with zero steps no position matches.
     */
    private fun isLastStep(position: Int): Boolean {
        return position == stepAdapter!!.itemCount - 1
    }

    /**
     * A failed validation leaves the user on the step; only success reaches the listener's
     * onConfirm.
     */
    private fun validateAndConfirm() = validateStep(currentStepHost, object: Validator.ValidationListener{
        override fun onValidationFailed(errors: MutableList<ValidationError>?) {
            // Ignore.
        }

        override fun onValidationSucceeded() {
            // Just pass on the ball to the consumer of this view
            ConfirmAction().confirm()
        }
    })

    private fun validateAndNext() = validateStep(currentStepHost, object: Validator.ValidationListener{
        override fun onValidationFailed(errors: MutableList<ValidationError>?) {
            // Ignore.
        }

        override fun onValidationSucceeded() {
            NextAction().moveNext()
        }
    })

    private fun showStep(position: Int, smoothScroll: Boolean) {
        // In a single-step form, position 0 is both first and last, so only the confirm button
        // shows.
        val isLastStep = isLastStep(position)
        val isFirstStep = position == 0
        binding.nextButton.visibility = if (isLastStep) View.GONE else View.VISIBLE
        binding.backButton.visibility = if (isFirstStep) View.GONE else View.VISIBLE
        binding.confirmButton.visibility = if (isLastStep) View.VISIBLE else View.GONE

        listener.onStepChanged(position)

        val stepHost = stepAdapter!!.getStepHost(position)

        // Resets the entered step's validation state before its title and header are rebuilt.
        stepHost?.resetValidation()

        updateStepLabel()
        updateHeader()
        // Returns to the top, so a new step doesn't open at the previous step's scroll offset.
        binding.scrollView.scrollTo(0,0)
    }

    private fun updateHeader() {
        val stepHost = currentStepHost
        if (stepHost == null) {
            return
        }
        // Old header views are removed first so they never carry over; when the host is null this
        // is skipped and the existing header stays.
        binding.headerArea.removeAllViews()
        val header = stepHost.createHeaderView(binding.headerArea)
        if (header == null) {
            binding.headerArea.hide()
            return
        }
        binding.headerArea.addView(header)
        binding.headerArea.show()
    }

    private fun validateStep(
        stepHost: FormHost?,
        listener: Validator.ValidationListener
    ) {
        // Only hands the listener to the host; nothing here starts validation, so with a null host
        // a button press has no effect.
        stepHost?.addValidationListener(listener)
    }

    fun goBack() {
        val action = BackAction()
        action.moveBack()
    }

    fun proceed() {
        if (isLastStep(currentStepPosition)) {
            validateAndConfirm()
        } else {
            validateAndNext()
        }
    }

    fun goToStep(stepIndex: Int) {
        // Out-of-range indices are ignored. No validation runs, so this can jump past steps in
        // either direction.
        if (stepIndex < 0 || stepIndex >= stepAdapter!!.itemCount) {
            return
        }

        currentStepPosition = stepIndex
        binding.formStepPager.setCurrentItem(stepIndex, true)
    }



    init {
        // With swiping off, steps change only through the buttons and public methods.
        binding.formStepPager.isUserInputEnabled = false
        binding.nextButton.setOnClickListener { validateAndNext() }
        binding.backButton.setOnClickListener { goBack() }
        binding.confirmButton.setOnClickListener { validateAndConfirm() }
        setConfirmButtonText(R.string.save)

        // The single place where the UI follows a step change; goBack, moveNext and goToStep reach
        // it by changing the pager's item.
        binding.formStepPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                showStep(position, true)
                updatePagerHeight()
            }
        })
    }

    private fun setHeightMatchAdjacent(currentView: View) {
        // An exact width with an unspecified height makes measuredHeight the page's full content
        // height; for example, a 1200px form in a 600px pager measures 1200.
        currentView.measure(
            View.MeasureSpec.makeMeasureSpec(currentView.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        // Reassigns only when the height differs, avoiding a needless layout request. The cast
        // requires the pager's layout params to be LinearLayout ones.
        if (binding.formStepPager.layoutParams.height != currentView.measuredHeight) {
            binding.formStepPager.layoutParams =
                (binding.formStepPager.layoutParams as LinearLayout.LayoutParams).also {
                    it.height = currentView.measuredHeight
                }
        }
    }

    /**
     * Match the pager's height to the view of the current step
     */
    fun updatePagerHeight() {
        // Returns quietly when the step's fragment or its view doesn't exist yet.
        val currentFragmentView =
            stepAdapter?.findFragment(currentStepPosition)?.view ?: return
        // Posted so that measuring waits until the view has been laid out and its width is known.
        currentFragmentView.post { setHeightMatchAdjacent(currentFragmentView) }
    }

    fun setLoading(loading: Boolean) {
        if (loading) binding.progressBar.show() else binding.progressBar.hide()
        if (loading) binding.formLinearLayout.hide() else binding.formLinearLayout.show()
    }

    /**
     * Detaches the title observer currently attached; at most one exists because updateStepLabel
     * calls this before attaching another.
     */
    private var titleObserverRemoval: (() -> Unit)? = null

    /**
     * Observes under the given owner's lifecycle and stores a closure that removes this exact
     * observer on the next label change.
     */
    private fun <T> observeTitle(liveData: LiveData<T>, owner: LifecycleOwner, onChanged: (T) -> Unit) {
        val observer = Observer<T> { onChanged(it) }
        liveData.observe(owner, observer)
        titleObserverRemoval = { liveData.removeObserver(observer) }
    }

    /**
     * Sources are tried in order: formatter, result LiveData, title LiveData, then a string
     * resource from getStepCount. Only the first non-null one is used.
     */
    fun updateStepLabel() {
        titleObserverRemoval?.invoke()
        titleObserverRemoval = null
        val stepHost = currentStepHost ?: return

        val titleFormatter = stepHost.getTitleFormatter()

        if (titleFormatter != null) {
            binding.titleText.text = titleFormatter(context)
        } else if (stepHost.getResultLiveData() != null) {
            val resultLiveData = stepHost.getResultLiveData()
            // The cast means a host offering LiveData must be a Fragment, or this throws.
            resultLiveData?.let { observeTitle(it, stepHost as Fragment) { resourceText ->
                binding.titleText.text = resourceText?.resolve(context)
            } }
        } else if (stepHost.getTitleLiveData() != null) {
            val titleLiveData = stepHost.getTitleLiveData()
            titleLiveData?.let { observeTitle(it, stepHost as Fragment) { text ->
                binding.titleText.text = text
            } }
        } else {
            binding.titleText.text = context.getString(stepHost.getStepCount())
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // Expects the Bundle built by onSaveInstanceState; any other state type throws at this
        // cast.
        state as Bundle
        super.onRestoreInstanceState(state.getParcelable("superState"))
        currentStepPosition = state.getInt("selectedPage", 0)
        // Moves without animation, so restoring doesn't visibly scroll through steps.
        binding.formStepPager.setCurrentItem(currentStepPosition, false)
    }

    override fun onSaveInstanceState(): Parcelable? {
        val bundle = Bundle()
        bundle.putParcelable("superState", super.onSaveInstanceState())
        bundle.putInt("selectedPage", currentStepPosition)
        return bundle
    }

    fun setConfirmButtonText(@StringRes stringResource: Int) {
        // Goes through confirmButtonText's setter, so the button label updates at once.
        confirmButtonText = context.getString(stringResource)
    }

    /**
     * Exposed so callers can adjust these views directly.
     */
    val progressBar: ProgressBar
        get() = binding.progressBar

    val stepIndicator: ProgressStepper
        get() = binding.stepIndicator
}
