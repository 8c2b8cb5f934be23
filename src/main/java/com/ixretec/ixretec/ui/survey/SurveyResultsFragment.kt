/*
 * Shows a survey's results as swipeable pages in a ViewPager2 fed by a SurveyResultsAdapter, with
 * left and right arrow buttons and a question indicator. onCreate builds the adapter with two
 * listeners: one downloads and opens file attachments, and one opens a profile list dialog when a
 * chart bar is tapped. onViewCreated attaches the adapter, fills it from the view model's question
 * and submissions streams, and tracks page changes. Each selected page is saved in the view
 * model's currentStep and restored in onResume. The adapter is created in onCreate, which must run
 * before onViewCreated uses it.
 */
package com.ixretec.ixretec.ui.survey

import android.content.ActivityNotFoundException
import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2
import app.binding.SurveyBinding
import app.files.DownloadCallback
import app.files.DownloadReceiver
import app.ui2.hide
import app.ui2.setupToolbar
import app.ui2.show
import app.ui2.viewBinding
import androidx.fragment.app.Fragment
import dagger.hilt.android.AndroidEntryPoint
import com.ixretec.ixretec.adapter.ProfileListItem
import com.ixretec.ixretec.api.model.Directory
import com.ixretec.ixretec.api.model.File
import com.ixretec.ixretec.api.model.Question
import com.ixretec.ixretec.api.model.Survey
import com.ixretec.ixretec.api.model.SurveyUserType
import com.ixretec.ixretec.db.QuestionSubmissions
import com.ixretec.ixretec.mvp.Resource
import com.ixretec.ixretec.mvp.ResourceObserver
import com.ixretec.ixretec.ui.dialogs.CompanyListDialogFragment
import com.ixretec.ixretec.ui.files.FileClickListener
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.firebase.analytics.FirebaseAnalytics
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class SurveyResultsFragment : Hilt_SurveyResultsFragment(R.layout.fragment_survey_answer) {

    private val viewModel: SurveyResultsViewModel by viewModels()
    private val binding by viewBinding(SurveyBinding::bind)
    @Inject lateinit var fileDownloader: DownloadReceiver
    @Inject lateinit var analytics: FirebaseAnalytics
    /**
     * Created in onCreate and then read by onViewCreated, the observers and the page callback.
     */
    lateinit var adapter: SurveyResultsAdapter

    /**
     * ViewPager2 clamps the index to the adapter's range, so calling this on the first page stays
     * on page 0.
     */
    private fun navigatePrevious() {
        binding.surveySlides.setCurrentItem(binding.surveySlides.currentItem - 1, true)
    }

    private fun navigateNext() {
        binding.surveySlides.setCurrentItem(binding.surveySlides.currentItem + 1, true)
    }

    private fun onLeftNavClick(@Suppress("UNUSED_PARAMETER") view: View) {
        scrollToPrevious()
    }

    private fun onRightNavClick(@Suppress("UNUSED_PARAMETER") view: View) {
        scrollToNext()
    }

    /**
     * The move runs 100 ms later on the pager's message queue rather than inside the click
     * handler.
     */
    fun scrollToPrevious() {
        binding.surveySlides.postDelayed({ navigatePrevious() }, 100)
    }

    fun scrollToNext() {
        binding.surveySlides.postDelayed({ navigateNext() }, 100)
    }

    /**
     * The snackbar is anchored to the pager, so it needs a bound view.
     */
    fun showSnackbar(@StringRes text: Int) {
        com.google.android.material.snackbar.Snackbar.make(binding.surveySlides, text, com.google.android.material.snackbar.Snackbar.LENGTH_SHORT)
            .show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val fileClickListener = object : FileClickListener {
            override fun onFileClick(file: File) {
                analytics.logEvent("open_attachment", bundleOf("origin" to "survey_results"))
                // The event is logged before the download starts, so a failed download is still
                // counted.
                fileDownloader.startDownload(file, object : DownloadCallback {
                    override fun onSuccess(filePath: String) {
                        // ActivityNotFoundException means no installed app can handle the file.
                        // IllegalArgumentException and download errors show a different message.
                        try {
                            fileDownloader.openFile(filePath, file)
                        } catch (e: ActivityNotFoundException) {
                            showSnackbar(R.string.snackbar_open_file_error)
                        } catch (e: IllegalArgumentException) {
                            e.message
                            showSnackbar(R.string.snackbar_open_file_receiver_error)
                        }
                    }

                    override fun onError(e: Exception) {
                        e.message
                        showSnackbar(R.string.snackbar_open_file_receiver_error)
                    }

                })
            }

            override fun onDirectoryClick(dir: Directory) {
                // Directories are ignored
            }

        }

        val chartListener = object : SurveyResultsAdapter.ChartSelectionListener {
            override fun onBarSelected(survey: Survey, label: String?, profiles: ArrayList<ProfileListItem>) {
                analytics.logEvent("survey_click_bar", null)
                // A bar with no profiles is still logged but opens nothing.
                if (profiles.size == 0) return
                // Company surveys list companies, and every other user type lists users.
                val list = if (survey.userType == SurveyUserType.COMPANY)
                    CompanyListDialogFragment.ListType.SURVEY_ANSWERS_COMPANIES
                else
                    CompanyListDialogFragment.ListType.SURVEY_ANSWERS_USERS
                val fragment = CompanyListDialogFragment.createForSurvey(survey, list, profiles, label, profiles.size)
                // Checking the tag first stops a second dialog from stacking when a bar is tapped
                // again while one is showing.
                if (childFragmentManager.findFragmentByTag("fragment_survey_list") == null) {
                    fragment.show(childFragmentManager, "fragment_survey_list")
                }
            }
        }
        adapter = SurveyResultsAdapter(requireContext(), fileClickListener, chartListener)

    }

    /**
     * Jumps without animation to currentStep, which onPageSelected keeps up to date.
     */
    override fun onResume() {
        super.onResume()
        // Restore the last selected page
        binding.surveySlides.setCurrentItem(viewModel.currentStep, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar(binding.toolbar.toolbar)
        // The non-null assertion requires a host AppCompatActivity that has a support action bar
        // after setupToolbar.
        val actionBar = (activity as AppCompatActivity).supportActionBar!!
        actionBar.setDisplayHomeAsUpEnabled(true)
        actionBar.setHomeAsUpIndicator(R.drawable.sc_x)
        actionBar.title = ""

        binding.surveySlides.adapter = adapter
        // Keeps up to 100 pages on each side alive, so pages are not rebuilt while swiping.
        binding.surveySlides.offscreenPageLimit = 100

        viewModel.questionResource.observe(viewLifecycleOwner, object : ResourceObserver<Resource<Question>>() {
            override fun onMessage(resource: Resource<Question>) {
                super.onMessage(resource)
                // The survey is passed to the adapter whenever data arrives, not only on success,
                // so pages can fill while loading.
                resource.data?.let { question ->
                    val survey = question.survey
                    adapter.setSurvey(survey)
                }
            }

            override fun onError(resource: Resource<Question>?) {
                binding.progressBar.hide()
            }

            override fun onLoading(resource: Resource<Question>?) {
                binding.progressBar.show()
            }

            // The indicator starts at question 1 of adapter.itemCount. Navigation controls appear
            // only for surveys with more than one question.
            override fun onSuccess(resource: Resource<Question>?) {
                binding.progressBar.hide()
                // Assumes a successful resource always carries data.
                val question = resource!!.data!!
                if (question.survey.questionCount > 1) {
                    binding.rightNavButton.show()
                    binding.surveyQuestionIndicator.show()
                    binding.surveyQuestionIndicator.text = getString(
                        R.string.survey_question_indicator,
                        1,
                        adapter.itemCount
                    )
                } else {
                    binding.surveyQuestionIndicator.hide()
                    binding.rightNavButton.hide()
                }
            }
        })

        // Submissions are grouped by a string key and forwarded only when data is present. A null
        // resource or null data changes nothing.
        viewModel.submissionsByQuestion.observe(viewLifecycleOwner, Observer { results: Resource<Map<String, List<QuestionSubmissions>>>? ->
            results?.data?.let { submissions ->
                adapter.setSubmissions(submissions)
            }
        })

        binding.surveySlides.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Example with 4 items: position 3 hides the right button and shows the left, and the
            // indicator reads 4 of 4. At position 0, the left button becomes INVISIBLE and keeps
            // its layout space, while the right button uses GONE.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                viewModel.currentStep = position
                if (position == adapter.itemCount - 1) {
                    binding.rightNavButton.visibility = View.GONE
                } else {
                    binding.rightNavButton.visibility = View.VISIBLE
                }

                if (position == 0) {
                    binding.leftNavButton.visibility = View.INVISIBLE
                } else {
                    binding.leftNavButton.visibility = View.VISIBLE
                }

                binding.surveyQuestionIndicator.text = getString(R.string.survey_question_indicator, position + 1, adapter.itemCount)

                // Lets the adapter react to the newly selected page.
                adapter.runCallback(position)
            }
        })

        // Button clicks go through the delayed scroll methods, not directly to setCurrentItem.
        binding.leftNavButton.setOnClickListener { onLeftNavClick(it) }
        binding.rightNavButton.setOnClickListener { onRightNavClick(it) }
    }
}
