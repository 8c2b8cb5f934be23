/*
 * Hosts a multi-step form that fills in and saves one turnover report, chosen by the id in the
 * navigation arguments. The view model selects that report, and its scheme feeds the step adapter
 * that the form pages through. Each page change is logged to analytics. On confirm, files are
 * uploaded first through SurveyAnswerHandler, and only when that finishes is the report submitted
 * and its result observed. On success the returned report goes to the shared view model and the
 * screen closes. Back from the toolbar or the system asks for confirmation while uploads are
 * enabled.
 */
package com.ixretec.ixretec.ui.turnover.reporting

import android.content.DialogInterface
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.binding.MessageFormBinding as TurnoverFragmentReportingBinding
import com.ixretec.ixretec.api.model.TurnoverReport
import com.ixretec.ixretec.mvp.Resource
import com.ixretec.ixretec.mvp.ResourceObserver
import com.ixretec.ixretec.ui.form.MultiStepFormLayout
import com.ixretec.ixretec.ui.turnover.TurnoverReportStateViewModel
import com.ixretec.ixretec.ui.uploader.UploaderViewModel
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import app.form.SurveyAnswerHandler
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.ui2.viewBinding

@AndroidEntryPoint(Fragment::class)
class ReportTurnoverFragment : Hilt_ReportTurnoverFragment(R.layout.turnover_fragment_reporting), MenuItem.OnMenuItemClickListener {

    @Inject
    lateinit var analytics: FirebaseAnalytics

    val viewModel by viewModels<TurnoverReportingViewModel>()
    /**
     * Scoped to the nav_turnover graph, so the report stored here on success is seen by the other
     * screens in that graph.
     */
    private val sharedViewModel by hiltNavGraphViewModels<TurnoverReportStateViewModel>(R.id.nav_turnover)
    private val uploaderViewModel by viewModels<UploaderViewModel>()

    val navArgs: ReportTurnoverFragmentArgs by navArgs()
    private val binding by viewBinding(TurnoverFragmentReportingBinding::bind)
    /**
     * Built in onCreate rather than per view, so the adapter and its child fragment manager
     * outlive view recreation; onViewCreated attaches it to the form each time.
     */
    private lateinit var formStepAdapter: TurnoverStepsPagerAdapter
    private lateinit var formHandler: SurveyAnswerHandler

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        formStepAdapter = TurnoverStepsPagerAdapter(childFragmentManager, requireContext())
    }

    /**
     * Only the up/home item is consumed; returning false leaves every other item to the default
     * handling.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            handleBackPress()
            true
        } else false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set up action bar
        val toolbar = activity as AppCompatActivity
        toolbar.setSupportActionBar(binding.appBar.toolbar)
        toolbar.supportActionBar!!.run {
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.sc_x)
            title = ""
        }

        // Enabled from the start and tied to the view lifecycle, so system back always goes
        // through handleBackPress and the callback is removed with the view.
        val backPressed = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                handleBackPress()
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressed)

        // The flag is true only on a fresh start, not after state restore; the !! throws if the
        // argument is absent.
        viewModel.selectReport(navArgs.openReportId!!, savedInstanceState == null)

        binding.messageForm.setConfirmButtonText(R.string.save)
        binding.messageForm.stepAdapter = formStepAdapter
        binding.messageForm.listener = object : MultiStepFormLayout.StepListener {
            override fun onPageSelected(position: Int) {
                // Positions 0 to 2 are the three form steps; any other index is logged as
                // undefined.
                val event = when (position) {
                    0 -> "report_turnover_turnover"
                    1 -> "report_turnover_questions"
                    2 -> "report_turnover_confirm"
                    else -> "report_turnover_undefined"
                }
                // Each page logs both a screen view carrying the step name and a plain event with
                // the same name.
                analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundleOf(FirebaseAnalytics.Param.SCREEN_NAME to event))
                analytics.logEvent(event, null)
            }

            override fun onConfirm() {
                analytics.logEvent("report_turnover_submit", null)
                uploadReport()
            }
        }
        // Must exist before the user can confirm, because uploadReport uses it.
        formHandler = SurveyAnswerHandler(viewModel)

        // A null report or scheme is ignored; each non-null scheme is handed to the adapter.
        viewModel.getOpenReport().observe(viewLifecycleOwner, Observer { report ->
            report?.scheme?.let { formStepAdapter.setScheme(it) }
        })

        // Warn about an ongoing period, but only when the screen is opened fresh
        viewModel.getPeriod().observe(viewLifecycleOwner, Observer { period ->
            if (period != null && period.isOngoing() && savedInstanceState == null) {
                // Because of the savedInstanceState check, the dialog does not reappear after a
                // configuration change.
                MaterialAlertDialogBuilder(requireContext())
                        .setMessage(R.string.turnover_reporting_ongoing)
                        .setPositiveButton(R.string.ok) { _, _ -> }
                        .show()
            }
        })
    }

    private fun handleBackPress() {
        // While uploads are enabled, leaving asks first; the negative button only dismisses the
        // dialog.
        if (viewModel.uploadsEnabled) {
            MaterialAlertDialogBuilder(requireContext())
                    .setMessage(R.string.go_back_confirm_changes)
                    .setPositiveButton(R.string.ok, this::discardChangesAndGoBack)
                    .setNegativeButton(R.string.back, null)
                    .show()
        } else {
            findNavController().popBackStack()
        }
    }

    private fun discardChangesAndGoBack(dialog: DialogInterface, i: Int) {
        // The flag is cleared before popping, so the choice to discard is recorded in the view
        // model.
        viewModel.uploadsEnabled = false
        findNavController().popBackStack()
    }

    private fun uploadReport() {
        binding.messageForm.showProgress(true)

        // Requires the account to be loaded already; the !! throws if its value is null.
        formHandler.uploadFiles(this, uploaderViewModel, binding.messageForm.getProgressBar(), viewModel.account.value!!.activeCompany, object : SurveyAnswerHandler.UploadListener {
            override fun onLoading() {
                binding.messageForm.showProgress(true)
            }

            override fun onError() {
                binding.messageForm.showProgress(false)
                // A failed upload stops here without submitting, and the user can confirm again.
                Toast.makeText(context, R.string.snackbar_upload_error, Toast.LENGTH_SHORT).show()
            }

            override fun onComplete() {
                // Submission starts only after the uploads report completion.
                observeReportResult()
            }
        })
    }

    fun showErrorSnackbar(errorType: Resource.ErrorType) {
        // Only SERVER_ERROR gets its own message; every other error type shows the network
        // message.
        val errorMessage = when (errorType) {
            Resource.ErrorType.SERVER_ERROR -> R.string.snackbar_server_error
            else -> R.string.error_network
        }
        val snackbar = Snackbar.make(requireView(), errorMessage, Snackbar.LENGTH_LONG)
        snackbar.show()
    }

    fun handleReportError(resource: Resource<TurnoverReport>) {
        // Assumes an error resource always carries a non-null error.
        showErrorSnackbar(resource.error!!.errorType)
    }

    fun observeReportResult() {
        // This observer is bound to the view's lifecycle, so it goes with this fragment's view.
        viewModel.submitReport().observe(viewLifecycleOwner, object : ResourceObserver<Resource<TurnoverReport>>() {
            override fun onLoading(value: Resource<TurnoverReport>?) {
                binding.messageForm.showProgress(true)
            }

            override fun onError(value: Resource<TurnoverReport>?) {
                binding.messageForm.showProgress(false)
                handleReportError(value!!)
            }

            override fun onSuccess(resource: Resource<TurnoverReport>?) {
                resource?.data?.let {
                    sharedViewModel.updateReport(it)
                }
                // Leaves the screen on success even when the resource has no data.
                findNavController().popBackStack()
            }
        })
    }
}
