/*
 * Runs one step of a multi-step booking form: it shows the chosen slot, the pricing and a list of
 * survey questions. Its state comes from a view model it shares with the parent fragment.
 * Validation checks that a slot has been picked before checking answers. Because this step sits
 * inside the parent's pager, every change that can alter its height (first layout, new questions,
 * answer changes, animated show or hide) ends by asking the parent's turnover_form to recompute
 * the pager height.
 */
package com.ixretec.ixretec.ui.booking.form

import android.animation.LayoutTransition
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.ixretec.ixretec.databinding.BookingCreateStepQuestionsBinding
import com.ixretec.ixretec.ui.form.v2.MultiStepFormLayoutV2
import com.chainelsbv.ixretec.geldersepoort.R
import com.mobsandgeeks.saripaar.Validator
import app.form.SurveyAnswerHandler
import app.form.SurveyQuestionAdapter
import app.form2.FormStepFragment
import app.ui2.hide
import app.ui2.show
import app.ui2.viewBinding

class BookingStepQuestionsFragment : FormStepFragment<CreateBookingViewModel>(
    R.layout.booking_create_step_questions,
    R.id.nav_booking
) {

    private val binding by viewBinding(BookingCreateStepQuestionsBinding::bind)

    private lateinit var formHandler: SurveyAnswerHandler
    private lateinit var formQuestionAdapter: SurveyQuestionAdapter

    override fun getViewModelClass() = CreateBookingViewModel::class.java

    override fun createViewModel(): CreateBookingViewModel {
        // The view model is taken from the parent fragment's store, so any fragment asking that
        // store for this class receives the same instance and its selection and answers.
        return ViewModelProvider(requireParentFragment(), defaultViewModelProviderFactory).get(getViewModelClass())
    }

    /**
     * The listener is called only on success. A missing start period shows the slot feedback and
     * stops there. Failed answers only scroll the list.
     */
    override fun addValidationListener(listener: Validator.ValidationListener) {
        if (viewModel.selection.value?.startPeriodKey != null) {
            binding.slotsFeedback.hide()

            if (viewModel.validateAnswers()) {
                listener.onValidationSucceeded()
            } else {
                // The position in formQuestions is used as the scroll position. If no question
                // carries an error, indexOfFirst gives -1 and the list is left where it is.
                val index = viewModel.formQuestions.value.indexOfFirst { it.error != null }
                if (index != -1) {
                    binding.turnoverQuestionRecycler.smoothScrollToPosition(index)
                }
            }
        } else {
            binding.slotsFeedback.show()
        }
    }

    override fun resetValidation() {
        // no-op
    }

    override fun getStepCount(): Int = R.string.issue_add_details

    override fun getResultLiveData() = viewModel.title

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        // Answer changes re-lay out the list and refresh the parent pager, since an answer can
        // change a question's height.
        formHandler = SurveyAnswerHandler(viewModel)
        formQuestionAdapter = SurveyQuestionAdapter(requireContext(), childFragmentManager, formHandler, false).also { adapter ->
            adapter.answersCallback = {
                binding.turnoverQuestionRecycler.requestLayout()
                requireParentFragment().view?.findViewById<MultiStepFormLayoutV2>(R.id.turnover_form)?.updatePagerHeight()
            }
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        // Observed without handling the values, keeping the source active while the view exists
        viewModel.title.observe(viewLifecycleOwner) {}

        viewModel.selection.observe(viewLifecycleOwner, Observer {
            // A null selection clears the date text.
            binding.slotsDate.text = it?.date
        })

        binding.slotsDate.setOnClickListener { onSlotsClicked(it) }

        viewModel.price.observe(viewLifecycleOwner, Observer {
            // A null price and an empty rate both end up here, so the pricing block is hidden in
            // either case.
            if (it?.rate.isNullOrEmpty()) {
                binding.pricingInfo.hide()
            } else {
                binding.pricingInfo.show()
                binding.pricingRate.text = it?.rate ?: ""
                binding.pricingCalculated.text = it?.calculated ?: ""
            }
        })

        // With nested scrolling off, the list scrolls with the surrounding form rather than on its
        // own.
        binding.turnoverQuestionRecycler.isNestedScrollingEnabled = false
        binding.turnoverQuestionRecycler.adapter = formQuestionAdapter

        binding.turnoverQuestionRecycler.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                view: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // The listener removes itself, so only the first layout of the list triggers this
                // refresh. Later size changes rely on the submitList callback and the layout
                // transitions.
                view.removeOnLayoutChangeListener(this)
                refreshParentForm()
            }
        })

        viewModel.questions.observe(viewLifecycleOwner, Observer {
            // Questions that come after the list was laid out without them resize the parent form too: the list and
            // this step are marked to be measured afresh (not from the measure cache of that layout) once it has run
            formQuestionAdapter.submitList(it) {
                binding.turnoverQuestionRecycler.post {
                    binding.turnoverQuestionRecycler.forceLayout()
                    binding.root.forceLayout()
                    refreshParentForm()
                }
            }
        })

        // Posting defers the refresh until the view has been attached and laid out, so the pager
        // measures real sizes.
        binding.root.post {
            refreshParentForm()
        }

        // This calls layoutTransition directly, so it requires the root layout to have a
        // LayoutTransition. After each animated change, such as the pricing block appearing, the
        // parent pager is resized.
        binding.root.layoutTransition.addTransitionListener(object : LayoutTransition.TransitionListener {
            override fun startTransition(transition: LayoutTransition?, container: ViewGroup?, view: View?, transitionType: Int) {
            }

            override fun endTransition(transition: LayoutTransition?, container: ViewGroup?, view: View?, transitionType: Int) {
                requireParentFragment().view?.findViewById<MultiStepFormLayoutV2>(R.id.turnover_form)?.updatePagerHeight()
            }
        })
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    private fun onSlotsClicked(view: View) {
        // The dialog goes to the child fragment manager under the tag slot_popup, so it belongs to
        // this fragment.
        SelectSlotsDialog.create().show(childFragmentManager, "slot_popup")
    }

    private fun refreshParentForm() {
        // Each step is a safe call, so nothing happens when the parent has no view or lacks
        // turnover_form.
        requireParentFragment().view
            ?.findViewById<MultiStepFormLayoutV2>(R.id.turnover_form)
            ?.updatePagerHeight()
    }

    companion object
}
