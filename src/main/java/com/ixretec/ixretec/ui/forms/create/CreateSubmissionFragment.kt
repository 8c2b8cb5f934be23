/*
 * Hosts a two-step Compose form that creates or edits a submission for the form id passed in the
 * navigation arguments. onViewCreated sets up the toolbar and back handling, gives the form id to
 * the view model, builds the answer handler and only then composes the form, which reads that
 * handler. Step 0 shows the questions and step 1 a confirmation, each gated by a view model check
 * before moving on. Submitting observes createSubmission: success stores the result in the
 * navigation-graph view model and pops the back stack, and failure shows a snackbar. The shared
 * element enter transition is postponed in onCreate and started once the layout is ready.
 */
package com.ixretec.ixretec.ui.forms.create

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.stringResource
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.fragment.app.viewModels
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.transition.Fade
import com.ixretec.ixretec.api.model.RequestSubmission
import app.binding.FormScreenBinding as RequestsFragmentCreateSubmissionBinding
import com.ixretec.ixretec.mvp.Resource
import com.ixretec.ixretec.mvp.ResourceObserver
import com.ixretec.ixretec.view.NoticeView
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.transition.MaterialContainerTransform
import com.google.firebase.analytics.FirebaseAnalytics
import app.attachment.IxretecTheme2
import app.attachment.NoticeView
import app.ui2.viewBinding
import androidx.fragment.app.Fragment
import dagger.hilt.android.AndroidEntryPoint
import app.form.SurveyAnswerHandler
import steps.ConfirmSubmissionStep
import steps.SubmissionQuestionsStep
import javax.inject.Inject
import app.ui.form.MultiStepFormLayout

@AndroidEntryPoint(Fragment::class)
class CreateSubmissionFragment :
        Hilt_CreateSubmissionFragment(R.layout.requests_fragment_create_submission) {

    @Inject
    lateinit var analytics: FirebaseAnalytics

    /**
     * Assigned in onViewCreated before setupComposeLayout runs, so the first page always finds it
     * set.
     */
    private lateinit var formHandler: SurveyAnswerHandler

    /**
     * Scoped to this fragment, so unlike sharedViewModel it is not seen by the other screens of
     * the graph.
     */
    val viewModel: CreateSubmissionViewModel by viewModels()

    // Scoped to the forms navigation graph, so it is shared with the other screens in it
    private val sharedViewModel: SubmissionStateViewModel by hiltNavGraphViewModels(R.id.nav_forms)

    /**
     * The formId here feeds the transition name, the analytics event and the view model.
     */
    val args: CreateSubmissionFragmentArgs by navArgs()

    private val binding: RequestsFragmentCreateSubmissionBinding by viewBinding(RequestsFragmentCreateSubmissionBinding::bind)

    /**
     * Asks for confirmation only when the view model reports unsaved changes. OK clears the dirty
     * flag and then navigates up. The back button just closes the dialog and keeps the user on the
     * form.
     */
    private fun confirmExit() {
        if (viewModel.isDirty()) {
            MaterialAlertDialogBuilder(requireContext())
                .apply {
                    setMessage(R.string.go_back_confirm_changes)
                    setPositiveButton(R.string.ok) { _, _ ->
                        viewModel.setDirty(false)
                        findNavController().navigateUp()
                    }
                    setNegativeButton(R.string.back, null)
                    show()
                }
        } else
            findNavController().navigateUp()
    }

    private fun setupComposeLayout() {
        binding.form.setContent {
            IxretecTheme2.ixretecTheme(requireContext()) {
                val nestedScrollInterop = rememberNestedScrollInteropConnection()
                // Drives isLoading on the layout. It is remembered across recompositions, so the
                // submit button's loading state survives redraws.
                val isSubmitting = remember { mutableStateOf(false) }

                MultiStepFormLayout(
                    modifier = Modifier.nestedScroll(nestedScrollInterop),
                    submitButtonText = stringResource(id = R.string.submit_form),
                    pageContent = { step ->
                        if (step == 0) {
                            SubmissionQuestionsStep(viewModel, formHandler)
                        } else {
                            // With pageCount at 2, any step index other than 0 or 1 renders
                            // nothing.
                            if (step == 1) {
                                ConfirmSubmissionStep(viewModel)
                            }
                        }
                    },
                    pageCount = 2,
                    canNavigateForward = { step ->
                        when (step) {
                            // Forward movement from the questions page depends on validateAnswers,
                            // and from the confirmation page on validateTerms. Any other index is
                            // let through.
                            0 -> viewModel.validateAnswers()
                            1 -> viewModel.validateTerms()
                            else -> true
                        }
                    },
                    onSubmit = {
                        isSubmitting.value = true
                        viewModel.createSubmission().observe(viewLifecycleOwner,
                            object : ResourceObserver<Resource<RequestSubmission>>() {
                                override fun onLoading(resource: Resource<RequestSubmission>?) {
                                    isSubmitting.value = true
                                }

                                override fun onError(resource: Resource<RequestSubmission>?) {
                                    // Clearing the flag re-enables the form so the user can submit
                                    // again after the error message.
                                    isSubmitting.value = false
                                    showResourceError(resource!!)
                                }

                                override fun onSuccess(resource: Resource<RequestSubmission>?) {
                                    // When the result carries no data, nothing is stored, but the
                                    // screen is still popped.
                                    resource!!.data?.let { submission ->
                                        sharedViewModel.setSubmission(submission)
                                    }
                                    this@CreateSubmissionFragment.findNavController()
                                        .popBackStack()
                                }
                            })
                    },
                    isLoading = isSubmitting.value,
                    headerContent = {
                        if (viewModel.isEditing) {
                            // Shown only while editing an existing submission.
                            NoticeView(
                                icon = R.drawable.sc_pencil,
                                text = stringResource(R.string.edit_submission),
                                color = com.ixretec.ixretec.view.NoticeView.NoticeColor.POSITIVE
                            )
                        }
                    })
            }
        }
    }

    fun showErrorMessage(errorType: Resource.ErrorType) {
        // A server error gets its own message, and every other error type falls back to the
        // network error text.
        val msg = when (errorType) {
            Resource.ErrorType.SERVER_ERROR -> R.string.snackbar_server_error
            else -> R.string.error_network
        }
        // When the view is already gone, no snackbar is shown.
        view?.let { view ->
            Snackbar.make(view, msg, Snackbar.LENGTH_LONG).show()
        }
    }

    fun showResourceError(resource: Resource<RequestSubmission>) {
        showErrorMessage(resource.error!!.errorType)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The container transform runs only after startPostponedEnterTransition in onViewCreated,
        // so the form content exists before it animates.
        sharedElementEnterTransition = MaterialContainerTransform()
        postponeEnterTransition()
    }

    override fun onResume() {
        super.onResume()
        val params = bundleOf(
            FirebaseAnalytics.Param.SCREEN_NAME to "create_submission",
            FirebaseAnalytics.Param.ITEM_ID to args.formId
        )
        // Logged on every resume, so returning to this screen logs another screen view carrying
        // the form id.
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // For form id 7 the root is named "form_7". The container transform pairs it with a view
        // of the same name on the previous screen.
        ViewCompat.setTransitionName(binding.root, "form_" + args.formId)
        returnTransition = Fade()

        (activity as AppCompatActivity).setSupportActionBar(binding.appbar.toolbar)
        (activity as AppCompatActivity).supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        (activity as AppCompatActivity).supportActionBar!!.setHomeAsUpIndicator(R.drawable.sc_x)
        (activity as AppCompatActivity).supportActionBar!!.title = ""

        // Enabled from the start, so system back always goes through confirmExit. Tying it to
        // viewLifecycleOwner removes it when the view is destroyed.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                confirmExit()
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)

        // Set before the form is composed, so both steps work with this form.
        viewModel.setFormId(args.formId)

        formHandler = SurveyAnswerHandler(viewModel)

        setupComposeLayout()
        startPostponedEnterTransition()
    }
}
