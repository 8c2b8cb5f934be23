/*
 * Receives each question's input through the visitor callbacks and saves it to the FormViewModel,
 * casting the question to its matching survey type. When the input holds something, it sets
 * uploadsEnabled to true; this class never clears it. uploadFiles then collects the pending files
 * from the upload answers and sends them through UploaderViewModel. On success it moves each
 * uploaded file from the answer's filesToUpload into its answers, and reports through an
 * UploadListener. A question of the wrong type makes its cast throw ClassCastException.
 */
package app.form

import android.widget.ProgressBar
import androidx.lifecycle.LifecycleOwner
import app.files.UploadResult
import com.ixretec.ixretec.api.model.DateRangeQuestion
import com.ixretec.ixretec.api.model.DateTimeQuestion
import com.ixretec.ixretec.api.model.MultiChoiceSurveyQuestion
import com.ixretec.ixretec.api.model.OpenSurveyQuestion
import com.ixretec.ixretec.api.model.SingleChoiceSurveyQuestion
import com.ixretec.ixretec.api.model.StarSurveyQuestion
import com.ixretec.ixretec.api.model.TurnoverField
import com.ixretec.ixretec.api.model.UploadSurveyAnswer
import com.ixretec.ixretec.api.model.UploadSurveyQuestion
import com.ixretec.ixretec.mvp.Resource
import com.ixretec.ixretec.mvp.ResourceObserver
import com.ixretec.ixretec.ui.uploader.UploaderViewModel
import upload.UploadedFile

class SurveyAnswerHandler(private val viewModel: FormViewModel): FormItemVisitor {
  /**
   * A negative selection saves nothing at all, unlike the other visits, which save even empty
   * input.
   */
  override fun visitSlider(question: FormQuestion, input: RadioButtonInput) {
    if (input.selected > -1) {
      viewModel.uploadsEnabled = true
      viewModel.saveSingleChoiceAnswer(question.question as SingleChoiceSurveyQuestion, input.selected, input.otherAnswer)
    }
  }

  override fun visitDate(question: FormQuestion, input: DateRangeInput) {
    // Either end alone counts as an answer; the range is saved even when both ends are null.
    if(input.start != null || input.end != null) viewModel.uploadsEnabled = true
    viewModel.saveDateRangeAnswer(question.question as DateRangeQuestion, input)
  }

  override fun visitNumeric(question: FormQuestion, input: OpenTextInput) {
    val value = input.text
    // An empty string leaves uploadsEnabled unchanged but is still saved.
    if(value.isNotEmpty()) viewModel.uploadsEnabled = true
    viewModel.saveOpenAnswer(question.question as OpenSurveyQuestion, value)

  }

  override fun visitTime(question: FormQuestion, input: MoneyInput) {
    // A zero amount (the empty field's 0.00 written at its first bind) is no change.
    if(input.value.toDouble() != 0.0) viewModel.uploadsEnabled = true
    viewModel.saveTurnoverAnswer(question.question as TurnoverField, input.value, input.formattedValue)
  }

  override fun visitText(question: FormQuestion, input: StarInput) {
    if(input.ratings.isNotEmpty()) viewModel.uploadsEnabled = true
    viewModel.saveStarAnswer(question.question as StarSurveyQuestion, input.ratings)
  }

  override fun visitCheckbox(question: FormQuestion, input: CheckboxInput) {
    if(input.selected.isNotEmpty()) viewModel.uploadsEnabled = true
    viewModel.saveMultiChoiceAnswer(
      question.question as MultiChoiceSurveyQuestion,
      input.selected,
      input.otherAnswer
    )
  }

  override fun visitPhoto(question: FormQuestion, input: UploadInput) {

    if(input.files.isNotEmpty()) viewModel.uploadsEnabled = true
    viewModel.saveUploadAnswer(question.question as UploadSurveyQuestion, input.files)
  }
  /**
   * Callbacks for uploadFiles; onComplete runs after a successful upload, or at once when there is
   * nothing to upload.
   */
  interface UploadListener {
    fun onLoading()
    fun onError()
    fun onComplete()
  }

  override fun visitChoice(question: FormQuestion, input: DateInput) {
    if(input.date != null) viewModel.uploadsEnabled = true
    viewModel.saveDateTimeAnswer(question.question as DateTimeQuestion, input.date)
  }

  /**
   * Results arrive through an observer registered on lifecycleOwner, so that owner must stay
   * active until the upload ends; activeCompany is passed through unchanged.
   */
  fun uploadFiles(lifecycleOwner: LifecycleOwner, uploadViewModel: UploaderViewModel,
                  progressBar: ProgressBar, activeCompany: String, uploadListener: UploadListener) {


    // Unchecked cast: every form item must be a FormQuestion.
    val questions = viewModel.formQuestions.value as List<FormQuestion>
    // Collects filesToUpload from every UploadSurveyAnswer in question order; duplicates across
    // answers are kept.
    val files = mutableListOf<UploadedFile>()
    questions.forEach { item ->
      if (item.answer is UploadSurveyAnswer) files += item.answer.filesToUpload
    }
    // With no files, no upload starts and onComplete fires right away.
    if (files.size > 0) {
      progressBar.isIndeterminate = true
      uploadViewModel.uploadFiles(files, activeCompany).observe(lifecycleOwner,
        object : ResourceObserver<Resource<List<UploadResult>>>() {
          override fun onError(resource: Resource<List<UploadResult>>?) {
            uploadListener.onError()
          }

          override fun onLoading(resource: Resource<List<UploadResult>>?) {
            uploadListener.onLoading()
          }

          override fun onSuccess(resource: Resource<List<UploadResult>>?) {
            // Both resource and its data are asserted non-null, so a success with no data throws;
            // each result is checked against every upload question.
            resource!!.data!!.forEach { res: UploadResult ->
              questions.forEach { item ->
                if (item.question is UploadSurveyQuestion) {
                  // Add the answer returned for an uploaded file to the question's answers
                  val answer = viewModel.answersFlow.value.get(item.id) as UploadSurveyAnswer
                  // Edits happen on new mutable copies, and the result is stored through
                  // saveUploadAnswer instead of changing the stored lists.
                  val answers =
                    answer.answers.toMutableList()
                  val newFiles =
                    answer.filesToUpload.toMutableList()

                  // Only the question whose pending files contain this result's sourceFile is
                  // updated. For example, pending [a, b] and a result for a gives answers plus a's
                  // uploaded file, with [b] still pending.
                  if (answer.filesToUpload.contains(res.sourceFile)) {
                    answers += res.file
                    newFiles.remove(res.sourceFile)

                    viewModel.saveUploadAnswer(
                      item.question, newFiles, answers
                    )
                  }
                }
              }
            }
            // Set only after every result has been processed, just before onComplete.
            progressBar.progress = 1
            uploadListener.onComplete()
          }
        })
    }
    else {
      uploadListener.onComplete()
    }
  }
}
