/*
 * Renders a survey teaser into a given container. It inflates a layout with an info line and two
 * buttons, then picks which button to show from the account's rights and the survey's state. Taps
 * on the buttons or on the inline link go to the SurveyListener. The constructor runs the button
 * logic before the info text, because the button logic records whether a results button is shown
 * and the info text reads that flag.
 */
package app.survey

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import app.datetime.DateTimeUtils
import app.ui2.hide
import app.ui2.show
import com.ixretec.ixretec.api.model.Account
import com.ixretec.ixretec.api.model.Question
import com.ixretec.ixretec.api.model.Survey
import com.ixretec.ixretec.util.HtmlUtils
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.color.MaterialColors

class SurveyMessageBox(private val question: Question, root: ViewGroup, val context: Context, private val account: Account, val listener: SurveyListener) {

    private val survey: Survey = question.survey
    private val surveyInfo: TextView
    private val openButton: Button
    private val resultsButton: Button
    /**
     * Set only by the public-results branch of updateButtons. updateInfoText reads it so results
     * are not offered twice.
     */
    private var resultsShown: Boolean = false

    init {
        val inflater = LayoutInflater.from(context)
        // With attachToRoot true, inflate returns root itself, so the lookups below search the
        // whole container and return the first matching view.
        val view = inflater.inflate(R.layout.survey_message_box, root, true)

        surveyInfo = view.findViewById(R.id.survey_info)
        openButton = view.findViewById(R.id.survey_open_btn)
        resultsButton = view.findViewById(R.id.survey_results_btn)

        // The order matters: updateInfoText reads resultsShown, which updateButtons sets.
        updateButtons()
        updateInfoText()
    }

    /**
     * Marks the whole text bold in place and returns the same object, so calls can nest. An empty
     * text gets a zero-length span.
     */
    private fun applyBoldStyle(text: Spannable): Spannable {
        text.setSpan(StyleSpan(Typeface.BOLD), 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return text
    }

    /**
     * Copies the text into a builder and makes all of it clickable, sending taps to the same
     * listener callback as the results button.
     */
    private fun makeResultsLink(text: CharSequence): Spannable {
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                listener.onResultsClicked()
            }

            override fun updateDrawState(ds: TextPaint) {
                // Uses the theme's primary text colour, falling back to the paint's current
                // colour, and drops the default link underline.
                ds.color = MaterialColors.getColor(context, android.R.attr.textColorPrimary, ds.color)
                ds.isUnderlineText = false
            }
        }

        val spannable = SpannableStringBuilder(text)
        spannable.setSpan(clickableSpan, 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannable
    }

    private fun updateButtons() {
        // The branches are checked in order, so a spectator sees the disabled no-rights notice
        // even when results are public. A closed survey with public results shows the results
        // button, not the closed notice. Example: isClosed false, hasCompleted true and
        // resultsPublic false fall through to the completed notice.
        if (account.rights == Account.RightsEnum.SPECTATOR) {
            // hide open button, show disabled no-rights notice
            openButton.hide()
            resultsButton.show()
            resultsButton.text = context.getString(R.string.survey_no_rights)
            resultsButton.isEnabled = false
        } else if (!survey.isClosed && !survey.hasCompleted) {
            // show open button
            resultsButton.hide()
            openButton.show()
            openButton.text = context.getString(R.string.survey_start)
            openButton.setOnClickListener { openSurvey(it) }
        } else if (survey.resultsPublic) {
            // show results button
            resultsButton.show()
            openButton.hide()
            resultsButton.text = context.getString(R.string.view_results)
            (resultsButton as MaterialButton).setIconResource(R.drawable.sc_chart_square_bar)
            resultsShown = true
            resultsButton.setOnClickListener { showResults(it) }
        } else if (survey.isClosed) {
            // message it is closed
            resultsButton.show()
            openButton.hide()
            resultsButton.text = context.getString(R.string.survey_closed)
            resultsButton.isEnabled = false
        } else {
            // show completed
            resultsButton.show()
            openButton.hide()
            resultsButton.text = TextUtils.concat("✓ ", context.getString(R.string.survey_completed))
            resultsButton.isEnabled = false
        }
    }

    private fun openSurvey(view: View?) {
        listener.onOpenClicked()
    }

    private fun showResults(view: View?) {
        listener.onResultsClicked()
    }

    private fun updateInfoText() {
        // The question count picks the plural form and also fills in the number.
        var text: CharSequence = context.resources.getQuantityString(R.plurals.survey_question_count, survey.questionCount, survey.questionCount)

        // With a close date, an open survey appends the formatted deadline and a closed one
        // appends a bold closed marker. Without a close date, only the count is shown.
        if (survey.closeDate != null) {
            if (!survey.isClosed) {
                text = TextUtils.concat(text,
                    SpannableString(" | "),
                    HtmlUtils.fromHtmlWithBullets(
                        context.getString(
                        R.string.survey_closed_at,
                        DateTimeUtils.createLocalizedFormat("dd MMMM HH:mm").format(survey.closeDate)
                    ))
                )
            } else {
                text = TextUtils.concat(text,
                    SpannableString(" | "),
                    applyBoldStyle(SpannableString(context.getString(R.string.closed)))
                )
            }
        }

        // Adds a bold inline results link only when no results button was set up and the
        // question's company is the account's active company.
        if (!resultsShown && question.company.id == account.activeCompany)
            text = TextUtils.concat(text,
                SpannableString(" | "),
                applyBoldStyle(makeResultsLink(SpannableString(context.getString(R.string.view_results)))))

        surveyInfo.text = text
        // The ClickableSpan receives taps only with a link movement method set.
        surveyInfo.movementMethod = LinkMovementMethod.getInstance()
    }

}
