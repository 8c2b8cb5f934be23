/*
 * Runs a paged survey form where a ViewPager2 shows one question per page and
 * SurveySubmitViewModel holds the current step, the questions, the validation state and the
 * changed flag. Page selections write the page into currentStepFlow, and the stepper flow updates
 * the question indicator and picks which navigation button is shown. Submitting validates first,
 * then uploads files through SurveyAnswerHandler, and calls submit on the view model only after
 * the uploads complete. During both stages the slides are hidden while loading and shown again on
 * error.
 */
package com.ixretec.ixretec.ui.survey

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2
import com.ixretec.ixretec.api.model.Question
import app.binding.SurveyBinding
import com.ixretec.ixretec.mvp.Resource
import com.ixretec.ixretec.mvp.ResourceObserver
import com.ixretec.ixretec.ui.uploader.UploaderViewModel
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.firebase.analytics.FirebaseAnalytics
import app.ui2.hide
import app.ui2.setupToolbar
import app.ui2.show
import app.ui2.viewBinding
import androidx.fragment.app.Fragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dagger.hilt.android.AndroidEntryPoint
import app.form.SurveyAnswerHandler
import app.form.SurveyQuestionAdapter
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class SurveyAnswerFormFragment : Hilt_SurveyAnswerFormFragment(R.layout.fragment_survey_answer) {
  /**
   * Both view models come from viewModels(), so they are scoped to this fragment and outlive its
   * view.
   */
  private val submitViewModel: SurveySubmitViewModel by viewModels()
  private val uploaderViewModel: UploaderViewModel by viewModels()

  private val args: SurveyAnswerFormFragmentArgs by navArgs()

  private val binding by viewBinding(SurveyBinding::bind)

  /**
   * Built in onCreate and passed to the adapter, so the adapter and the upload step share one
   * handler.
   */
  private lateinit var formHandler: SurveyAnswerHandler

  @Inject
  lateinit var analytics: FirebaseAnalytics

  lateinit var adapter: SurveyQuestionAdapter

  /**
   * Filled by the companyName observer; onValidationSucceeded reads it with !!, so companyName
   * must have emitted before a submit passes validation.
   */
  var surveyId: String? = null

  /**
   * Submission happens in two stages: files are uploaded first, and submitSurvey runs only from
   * the onComplete callback, so the answers never go out before the uploads finish.
   */
  private fun onValidationSucceeded() {
    formHandler.uploadFiles(
      viewLifecycleOwner,
      uploaderViewModel,
      binding.progressBar,
      surveyId!!,
      object : SurveyAnswerHandler.UploadListener {
        // Undoes what onLoading hid, so the user can correct the answers and try again.
        override fun onError() {
          binding.progressBar.hide()

          // Re-enable user interaction because of error
          binding.surveySlides.show()
          binding.surveySliderNavigation.show()

          Toast.makeText(context, R.string.snackbar_upload_error, Toast.LENGTH_SHORT).show()
        }

        override fun onComplete() {
          submitSurvey()
        }

        override fun onLoading() {
          // Show loader and disable all user interaction during submitting survey
          binding.surveySlides.hide()
          binding.surveySliderNavigation.hide()
          binding.progressBar.show()
        }
      }
    )
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The handler must exist before the adapter is built, because the adapter constructor receives
    // it.
    formHandler = SurveyAnswerHandler(submitViewModel)

    adapter =
      SurveyQuestionAdapter(
        requireContext(),
        childFragmentManager,
        formHandler
      )
  }

  override fun onResume() {
    super.onResume()

    // Moves the pager back to the stored step without animation; for example, a stored step of 3
    // reopens on the fourth page instead of the first.
    binding.surveySlides.setCurrentItem(submitViewModel.currentStepFlow.value, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setupToolbar(binding.toolbar.toolbar)

    with(activity as AppCompatActivity) {
      supportActionBar!!.setHomeAsUpIndicator(R.drawable.sc_x)
      supportActionBar!!.title = ""
    }

    // The callback is bound to viewLifecycleOwner, so it is removed together with the view and
    // cannot call into a destroyed binding.
    requireActivity().onBackPressedDispatcher.addCallback(
      viewLifecycleOwner,
      object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
          onBackPressed()
        }
      }
    )

    binding.leftNavButton.setOnClickListener {
      // The scroll is posted on the pager and runs 100 ms after the click. ViewPager2 clamps the
      // target, so pressing left on page 0 stays on page 0.
      binding.surveySlides.postDelayed({ scrollToPreviousSlide() }, 100)
    }
    binding.rightNavButton.setOnClickListener {
      binding.surveySlides.postDelayed({ scrollToNextSlide() }, 100)
    }
    binding.surveySubmit.setOnClickListener { submitIfValid() }
    binding.surveyDoneResultsButton.setOnClickListener {
      openResults()
    }

    binding.surveySlides.registerOnPageChangeCallback(
      object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
          super.onPageSelected(position)

          // Skips the write when the page already matches the stored step, such as when onResume
          // selects the step it just read.
          if (submitViewModel.currentStepFlow.value == position) return

          submitViewModel.currentStepFlow.value = position
        }
      }
    )

    binding.surveySlides.adapter = adapter
    // Keeps up to 100 pages on each side alive, so question pages keep their views while the user
    // moves between them.
    binding.surveySlides.offscreenPageLimit = 100

    // Observe change in current question and the amount of total questions
    submitViewModel
      .stepper
      .asLiveData(viewLifecycleOwner.lifecycleScope.coroutineContext)
      .observe(viewLifecycleOwner) {
        // current is zero-based and is shown plus one; current 0 with total 5 shows the values 1
        // and 5.
        binding.surveyQuestionIndicator.text =
          getString(
            R.string.survey_question_indicator,
            it.current + 1,
            it.total
          )

        // On the last page (current 4 of total 5), submit replaces the right arrow. The privacy
        // notice appears only when showResults is true, which is read through .value here.
        if (it.current == it.total - 1) {
          binding.rightNavButton.visibility = View.GONE
          binding.surveySubmit.visibility = View.VISIBLE
          if (submitViewModel.showResults.value == true) {
            binding.noticePrivacy.show()
          } else {
            binding.noticePrivacy.hide()
          }
        } else {
          binding.rightNavButton.visibility = View.VISIBLE
          binding.surveySubmit.visibility = View.GONE
          binding.noticePrivacy.hide()
        }

        if (it.current == 0) {
          // INVISIBLE rather than GONE keeps the button's space, so the rest of the navigation row
          // does not shift on the first page.
          binding.leftNavButton.visibility = View.INVISIBLE
        } else {
          binding.leftNavButton.visibility = View.VISIBLE
        }
      }

    submitViewModel.companyName.observe(viewLifecycleOwner) {
      surveyId = it
    }

    submitViewModel
      .questionResource
      .observe(
        viewLifecycleOwner,
        object : ResourceObserver<Resource<out Question?>>() {
          override fun onError(resource: Resource<out Question?>) {
            binding.progressBar.hide()
          }

          override fun onLoading(resource: Resource<out Question?>) {
            binding.progressBar.show()
          }

          override fun onSuccess(resource: Resource<out Question?>) {
            binding.progressBar.hide()
          }

          // Uses the survey from each emission to set the visibility of the results button, the
          // indicator and the done slide. A null survey hides both the button and the indicator.
          override fun onMessage(resource: Resource<out Question?>) {
            super.onMessage(resource)
            val survey = resource.data?.survey

            if (survey == null) {
              binding.surveyDoneResultsButton.hide()
            } else {
              if (survey.resultsPublic) {
                binding.surveyDoneResultsButton.show()
              } else {
                binding.surveyDoneResultsButton.hide()
              }
            }

            if (survey == null) {
              binding.surveyQuestionIndicator.hide()
            } else {
              if (!survey.hasCompleted) {
                binding.surveyQuestionIndicator.show()
              }
            }

            // A completed survey swaps the slides for the done slide and hides the indicator even
            // though the block above may have shown it.
            if (survey?.hasCompleted == true) {
              binding.surveySlides.hide()
              binding.surveyDoneSlide.show()
              binding.surveyQuestionIndicator.hide()
            } else {
              binding.surveySlides.show()
              binding.surveyDoneSlide.hide()
            }
          }
        }
      )

    // Each new upload list is handed to the adapter, which shows it on the question pages.
    submitViewModel.uploads.observe(viewLifecycleOwner) { adapter.submitList(it) }

    // Observed without a handler so that its current value stays up to date
    submitViewModel.showResults.observe(viewLifecycleOwner) {}
  }

  /**
   * Pops back straight away when nothing changed; otherwise the dialog asks first, and the
   * negative button simply closes it.
   */
  fun onBackPressed() {
    // Check if there are any changes that might get lost
    if (submitViewModel.hasChanged) {
      MaterialAlertDialogBuilder(requireContext())
        .setMessage(R.string.go_back_confirm_changes_survey)
        .setPositiveButton(
          R.string.ok,
          object : DialogInterface.OnClickListener {
            override fun onClick(di: DialogInterface, which: Int) {
              // The changed flag is cleared before popping the back stack.
              submitViewModel.setChanged(false)
              findNavController().popBackStack()
            }
          }
        ).setNegativeButton(R.string.back, null)
        .show()
    } else {
      findNavController().popBackStack()
    }
  }

  private fun scrollToPreviousSlide() {
    binding.surveySlides.setCurrentItem(binding.surveySlides.currentItem - 1, true)
  }

  private fun scrollToNextSlide() {
    binding.surveySlides.setCurrentItem(binding.surveySlides.currentItem + 1, true)
  }

  private fun openResults() {
    // Logs that the results were opened from the end of the survey, then navigates using the
    // messageId argument.
    analytics.logEvent("view_survey_results", bundleOf("origin" to "end_of_survey"))
    findNavController().navigate(
      SurveyAnswerFormFragmentDirections.actionToSurveyResults(args.messageId)
    )
  }

  fun submitIfValid() {
    // Only submit when all questions are valid
    if (!submitViewModel.validateAnswers()) {
      // Navigate to the first slide that contains an invalid question
      val invalidPosition = submitViewModel.formQuestions.value.indexOfFirst {
        it.error != null
      }

      // NOTE: We check here because if there are no invalid questions, it's -1
      if (invalidPosition != -1) {
        binding.surveySlides.setCurrentItem(invalidPosition, true)
      }

      return
    }

    onValidationSucceeded()
  }

  /**
   * Each call to submit() returns a new LiveData that gets its own observer tied to the view
   * lifecycle.
   */
  fun submitSurvey() {
    analytics.logEvent("submit_survey", null)
    submitViewModel
      .submit()
      .observe(
        viewLifecycleOwner,
        object : ResourceObserver<Resource<*>>() {
          override fun onError(resource: Resource<*>) {
            binding.progressBar.hide()

            // Re-enable user interaction because of error
            binding.surveySlides.show()
            binding.surveySliderNavigation.show()

            Toast.makeText(context, R.string.snackbar_server_error, Toast.LENGTH_SHORT).show()
          }

          override fun onLoading(resource: Resource<*>) {
            binding.surveySlides.hide()
            binding.surveySliderNavigation.hide()
            binding.progressBar.show()
          }

          // On success only the navigation stays hidden, and the changed flag is cleared so a
          // later back press skips the confirm dialog.
          override fun onSuccess(resource: Resource<*>) {
            binding.surveySliderNavigation.hide()

            submitViewModel.setChanged(false)
          }
        }
      )
  }
}
