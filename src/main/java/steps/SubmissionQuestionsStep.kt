/*
 * Renders the questions step, which has a title from the view model's name flow, an optional
 * expandable description parsed from HTML, and the question list. The question list reports
 * answers through the given SurveyAnswerHandler.
 */
package steps

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import app.attachment.expandableText
import app.form.SurveyAnswerHandler
import app.ui.form.QuestionListComponent
import app.ui.form.Step
import com.ixretec.ixretec.ui.forms.create.CreateSubmissionViewModel
import com.ixretec.ixretec.util.HtmlUtils
import com.chainelsbv.ixretec.geldersepoort.R

/** Form questions: submission title, description, then dynamic pages. */
@Composable
fun SubmissionQuestionsStep(
    viewModel: CreateSubmissionViewModel,
    formHandler: SurveyAnswerHandler,
) {
    val name by viewModel.name.collectAsState(initial = "")
    // description starts as null, so the description block is skipped until a value arrives.
    val description by viewModel.description.collectAsState(initial = null)

    Step(title = name as String) {
        // Trailing whitespace left by the HTML conversion is trimmed before display, and the
        // bottom margin separates the text from the questions.
        description?.let { desc ->
            expandableText(
                text =
                    HtmlUtils.trimTrailingWhitespace(
                        HtmlUtils.fromHtmlWithBullets(desc),
                    ),
                modifier = Modifier.padding(bottom = dimensionResource(R.dimen.form_vertical_margin)),
            )
        }
        // The trailing content lambda is empty, so nothing extra is drawn after the questions.
        QuestionListComponent(
            viewModel = viewModel,
            answerHandler = formHandler,
        ) {}
    }
}
