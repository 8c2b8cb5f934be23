/*
 * Hosts a two-step booking form: a question step, then a confirmation step that submits the
 * booking. The bookable chosen by the navigation arguments is selected in the view model, and the
 * form is shown once that bookable is emitted. On confirm, attached files are uploaded first and
 * the booking is created only after the upload completes. A successful booking is stored in the
 * nav-graph-scoped state and the fragment navigates up. Back presses step backwards through the
 * form and ask for confirmation before leaving with unsaved changes.
 */
package com.ixretec.ixretec.ui.booking.form

import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.ixretec.ixretec.api.model.Booking
import app.binding.TurnoverFormBinding as BookingFragmentCreateBookingBinding
import com.ixretec.ixretec.mvp.Resource
import com.ixretec.ixretec.mvp.ResourceObserver
import com.ixretec.ixretec.ui.form.v2.MultiStepFormLayoutV2
import com.ixretec.ixretec.ui.uploader.UploaderViewModel
import com.ixretec.ixretec.util.resolveThemeAttribute
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.transition.MaterialContainerTransform
import com.google.firebase.analytics.FirebaseAnalytics
import app.form.SurveyAnswerHandler
import app.form2.FormStepAdapter
import app.ui2.hide
import app.ui2.show
import app.ui2.viewBinding
import androidx.transition.Fade
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class CreateBookingFragment :
    Hilt_CreateBookingFragment(R.layout.booking_fragment_create_booking),
    MenuItem.OnMenuItemClickListener {

    @Inject
    lateinit var analytics: FirebaseAnalytics

    private val binding by viewBinding(BookingFragmentCreateBookingBinding::bind)

    val bookingViewModel: CreateBookingViewModel by viewModels()

    private val uploaderViewModel: UploaderViewModel by viewModels()

    /**
     * Scoped to the nav_booking graph rather than to this fragment, so a booking stored here
     * outlives this fragment and stays available to other destinations in that graph.
     */
    private val navViewModel: BookingStateViewModel by hiltNavGraphViewModels(R.id.nav_booking)

    val navArgs: CreateBookingFragmentArgs by navArgs()

    /**
     * Assigned at the end of onViewCreated; submitForm depends on this having run first.
     */
    private lateinit var formHandler: SurveyAnswerHandler

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Holds the enter transition until onViewCreated has configured the container transform
        // and form, where startPostponedEnterTransition releases it.
        postponeEnterTransition()
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                handleBackPress()
                true
            }
            else -> false
        }
    }

    override fun onResume() {
        super.onResume()

        analytics.logEvent(
            FirebaseAnalytics.Event.SCREEN_VIEW,
            bundleOf(FirebaseAnalytics.Param.SCREEN_NAME to "create_booking"),
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Morphs the activity's book_button into this layout, shifting the container colour from
        // the theme's colorPrimary to colorSurface.
        val mode = MaterialContainerTransform().apply {
            startView = requireActivity().findViewById(R.id.book_button)
            endView = binding.coordinatorLayout
            scrimColor = Color.TRANSPARENT
            containerColor = requireContext().resolveThemeAttribute(R.attr.colorSurface)
            startContainerColor = requireContext().resolveThemeAttribute(android.R.attr.colorPrimary)
            endContainerColor = requireContext().resolveThemeAttribute(R.attr.colorSurface)
        }

        enterTransition = mode
        // Leaving uses a plain fade rather than reversing the container transform.
        returnTransition = Fade()

        (activity as AppCompatActivity).setSupportActionBar(binding.appbar.toolbar)
        (activity as AppCompatActivity).supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        (activity as AppCompatActivity).supportActionBar!!.setHomeAsUpIndicator(R.drawable.sc_x)
        (activity as AppCompatActivity).supportActionBar!!.title = ""

        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // On any later step, back moves one step back inside the form instead of leaving
                // the screen.
                if (binding.turnoverForm.currentStepPosition != 0) {
                    binding.turnoverForm.goBack()
                } else {
                    // On the first step this callback stops intercepting while the back press is
                    // handled, and intercepts again afterwards so later back presses still confirm.
                    this.isEnabled = false
                    handleBackPress()
                    this.isEnabled = true
                }
            }
        }

        // Registered against the view lifecycle, so the callback is removed when the view is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)

        // Stays hidden until bookableFlow emits, at which point the observer below shows it.
        binding.turnoverForm.hide()
        bookingViewModel.selectBookable(navArgs.bookableId, navArgs.time)
        binding.turnoverForm.stepIndicator.hide()
        binding.turnoverForm.setConfirmButtonText(R.string.book)

        // The adapter is given two steps: position 0 is the questions and position 1 is the
        // confirmation, with any other position falling back to questions. Titles are empty
        // because the step indicator is hidden.
        binding.turnoverForm.stepAdapter = (
            FormStepAdapter(
                this,
                2,
                { position ->
                    when (position) {
                        0 -> BookingStepQuestionsFragment()
                        1 -> CreateBookingStepConfirmFragment()

                        else -> BookingStepQuestionsFragment()
                    }
                },
                { "" },
            )
        )

        // The emitted value is ignored; each emission only makes the form visible.
        bookingViewModel.bookableFlow.asLiveData().observe(viewLifecycleOwner) {
            binding.turnoverForm.show()
        }

        startPostponedEnterTransition()

        binding.turnoverForm.listener = object : MultiStepFormLayoutV2.Listener {
            override fun onStepChanged(position: Int) {
                // Position 0 logs the questions event and position 1 the confirm event. Any other
                // position logs the fallback name.
                analytics.logEvent(
                    when (position) {
                        0 -> "create_booking_slots_questions"
                        1 -> "create_booking_confirm"
                        else -> "report_turnover_undefined"
                    },
                    bundleOf(),
                )
            }

            override fun onConfirm() {
                analytics.logEvent("create_booking_submit", null)
                submitForm()
            }
        }

        // The handler wraps bookingViewModel, and submitForm uses it for uploads.
        formHandler = SurveyAnswerHandler(bookingViewModel)
    }

    /**
     * The loading state is set before uploading. Because the booking is created only from
     * onComplete, a failed upload never creates a booking. The account must already hold a value,
     * or the !! throws.
     */
    private fun submitForm() {
        binding.turnoverForm.setLoading(true)

        formHandler.uploadFiles(this, uploaderViewModel, binding.turnoverForm.progressBar, bookingViewModel.account.value!!.activeCompany,
            object : SurveyAnswerHandler.UploadListener {
                // Clears loading and shows a short toast; the form stays open on the current step.
                override fun onError() {
                    binding.turnoverForm.setLoading(false)
                    Toast.makeText(
                        this@CreateBookingFragment.context,
                        R.string.snackbar_upload_error,
                        Toast.LENGTH_SHORT,
                    ).show()
                }

                override fun onComplete() {
                    observeBooking()
                }

                override fun onLoading() {
                    binding.turnoverForm.setLoading(true)
                }
            },
        )
    }

    private fun handleBackPress() {
        // When there are unsaved changes, OK clears the dirty flag and then navigates up, while
        // the negative button just dismisses the dialog. When nothing has changed, the fragment
        // navigates up directly.
        if (bookingViewModel.isDirty()) {
            MaterialAlertDialogBuilder(requireContext())
                .setMessage(R.string.go_back_confirm_changes)
                .setPositiveButton(R.string.ok) { _, _ ->
                    bookingViewModel.setDirty(false)
                    findNavController().navigateUp()
                }
                .setNegativeButton(R.string.back, null)
                .show()
        } else {
            findNavController().navigateUp()
        }
    }

    /**
     * Requires resource.error to be non-null, or the !! throws. Only its errorType decides which
     * message is shown.
     */
    fun handleError(resource: Resource<Booking>) {
        resource.error.toString()
        showError(resource.error!!.errorType)
    }

    /**
     * Each call invokes createBooking again and attaches a new observer bound to the view
     * lifecycle. Loading keeps the form busy, and an error clears loading before reporting it.
     */
    fun observeBooking() {
        bookingViewModel.createBooking().observe(
            viewLifecycleOwner,
            object : ResourceObserver<Resource<Booking>>() {
                override fun onLoading(resource: Resource<Booking>?) {
                    binding.turnoverForm.setLoading(true)
                }

                override fun onSuccess(resource: Resource<Booking>?) {
                    // When the result carries no data, the shared state is left unchanged but the
                    // fragment still navigates up.
                    resource!!.data?.let {
                        navViewModel.updateBooking(it)
                    }
                    findNavController().navigateUp()
                }

                override fun onError(resource: Resource<Booking>?) {
                    binding.turnoverForm.setLoading(false)
                    handleError(resource!!)
                }
            },
        )
    }

    /**
     * SERVER_ERROR maps to the server message, and every other type maps to the network message.
     * The snackbar is shown only while the fragment still has a view.
     */
    fun showError(errorType: Resource.ErrorType) {
        @StringRes
        val textID = when (errorType) {
            Resource.ErrorType.SERVER_ERROR -> R.string.snackbar_server_error
            else -> R.string.error_network
        }

        view?.let {
            Snackbar
                .make(it, textID, Snackbar.LENGTH_LONG).show()
        }
    }
}
