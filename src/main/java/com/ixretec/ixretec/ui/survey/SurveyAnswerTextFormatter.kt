/*
 * Fills a TextView with a readable form of one survey answer, choosing the rendering by the
 * answer's runtime type. Where a branch needs option lists or formats, it casts the question to
 * the matching kind, so an answer paired with a question of another kind throws
 * ClassCastException. Answer types no branch matches leave the view's text untouched. Null values
 * in money, date and date range answers also leave it untouched.
 */
package com.ixretec.ixretec.ui.survey

import android.content.Context
import android.text.method.LinkMovementMethod
import android.widget.TextView
import com.ixretec.ixretec.api.model.DateRangeAnswer
import com.ixretec.ixretec.api.model.DateTimeAnswer
import com.ixretec.ixretec.api.model.DateTimeQuestion
import com.ixretec.ixretec.api.model.MoneyAnswer
import com.ixretec.ixretec.api.model.MultiChoiceSurveyAnswer
import com.ixretec.ixretec.api.model.MultiChoiceSurveyQuestion
import com.ixretec.ixretec.api.model.OpenSurveyAnswer
import com.ixretec.ixretec.api.model.OpenSurveyQuestion
import com.ixretec.ixretec.api.model.SingleChoiceSurveyAnswer
import com.ixretec.ixretec.api.model.SingleChoiceSurveyQuestion
import com.ixretec.ixretec.api.model.SurveyAnswer
import com.ixretec.ixretec.api.model.SurveyQuestion
import com.ixretec.ixretec.api.model.UploadSurveyAnswer
import com.ixretec.ixretec.util.HtmlUtils
import app.datetime.DateTimeUtils
import filelist.FileListLines
import java.text.NumberFormat
import java.text.ParsePosition

object SurveyAnswerTextFormatter {
  fun bindAnswer(context: Context, question: SurveyQuestion, answer: SurveyAnswer, textView: TextView) {
    val participantAnswerNumberFormat = NumberFormat.getInstance()
    // Parsing uses this integer-only format, so it stops at the first non-digit: "12abc" is shown
    // as "12".
    val surveyAnswerNumberFormat = NumberFormat.getIntegerInstance()

    when(answer) {
      is OpenSurveyAnswer -> {
        question as OpenSurveyQuestion
        textView.text = when(question.format) {
          // Parses integer-only, then reformats in the default locale, e.g. "1234" to "1,234" in a
          // US locale. Blank gives "", a null answer sets null text, and non-numeric text is shown
          // as it is.
          OpenSurveyQuestion.Format.NUMERIC -> answer.answer?.let { if (it.isBlank()) "" else surveyAnswerNumberFormat.parse(it, ParsePosition(0))?.let(participantAnswerNumberFormat::format) ?: it }
          else -> answer.answer?.let { HtmlUtils.fromHtmlWithBullets(it) }
        }
      }

      is SingleChoiceSurveyAnswer -> {
        // A free-text "other" value takes precedence over the chosen option. If no option id
        // matches, the text becomes null, and the !! throws when the question has no option list.
        textView.text = answer.otherOptionValue ?: (question as SingleChoiceSurveyQuestion).optionObjects!!.firstOrNull { it.id == answer.answer }?.value
      }

      is MultiChoiceSurveyAnswer -> {
        // Ids are mapped in their stored order and joined with ", ". For example, ids 3 and 9999
        // give option 3's value followed by the other text.
        textView.text = answer.answers.map {
          val optionId = it
          when {
            // 9999 stands for the "other" option
            optionId == 9999 -> answer.otherOptionValue
            else -> (question as MultiChoiceSurveyQuestion).optionObjects.firstOrNull { it.id == optionId }?.value
          }
        }.joinToString(", ")
      }

      is UploadSurveyAnswer -> {
        // Lines are built from the answer's files to upload, with no per-file callback.
        textView.text = FileListLines.fileListLine {
          this.context = { context }
          this.files = { answer.filesToUpload }
          this.fileCallback = { null }
        }

        // Needed so link spans in the generated lines respond to taps instead of showing as plain
        // styled text.
        textView.movementMethod = LinkMovementMethod.getInstance()
      }

      is MoneyAnswer -> {
        answer.answer?.let {
          textView.text = it.formattedValue
        }
      }

      is DateTimeAnswer -> {
        answer.answer?.let {
          question as DateTimeQuestion
          // Formats the date with the question's own dateFormat, localized through DateTimeUtils.
          textView.text = DateTimeUtils.createLocalizedFormat(question.dateFormat).format(it)
        }
      }

      is DateRangeAnswer -> {
        answer.answer?.let {
          textView.text = DateTimeUtils.formatDateRange(context, it.startDate, it.endDate)
        }
      }
    }
  }
}
