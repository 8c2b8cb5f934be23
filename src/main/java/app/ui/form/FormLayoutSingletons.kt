/*
 * Sample composables for a two-page form. textFieldContent builds a MultiStepFormLayout whose
 * pages come from stepTitleContent, which shows a one-question list on page 0 and a confirmation
 * text on page 1. The other lambdas supply a progress bar and the previous and next button labels.
 */
package app.ui.form

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.chainelsbv.ixretec.geldersepoort.R

object FormLayoutSingletons {
    val stepNameContent: @Composable () -> Unit = {
        ProgressStepBar(2, 3, { "Step name" })
    }
    /**
     * stepTitleContent is read only when this lambda runs during composition, so it does not
     * matter that it is declared below.
     */
    val textFieldContent: @Composable () -> Unit = {
        MultiStepFormLayout(
            pageCount = 2,
            canNavigateForward = null,
            onSubmit = {},
            submitButtonText = "Text",
            pageContent = stepTitleContent,
            stepTitle = { if (it == 0) "Start" else "End" }
        )
    }
    /**
     * The when has no else branch, so any page index other than 0 or 1 renders nothing.
     */
    val stepTitleContent: @Composable (Int) -> Unit = { page ->
        when (page) {
            0 -> Step("Step 1", content = headerContent)
            1 -> Step("Confirm", content = confirmationPageContent)
        }
    }
    val headerContent: @Composable () -> Unit = {
        QuestionList(
            questions = listOf(openQuestionPreview),
            answerHandler = previewAnswerHandler,
        )
    }
    val confirmationPageContent: @Composable () -> Unit = {
        Text("Confirmation page")
    }

    val previousButtonContent: @Composable (RowScope.() -> Unit) = {
        Text(stringResource(R.string.previous))
    }
    val nextButtonContent: @Composable (RowScope.() -> Unit) = {
        Text(stringResource(R.string.next))
    }
}
