/*
 * Holds ready-made composable lambdas that render form fields with fixed sample questions, for use
 * as previews or placeholders. Each lambda draws a different arrangement of the same sample
 * questions: a padded list of all question kinds, a single open question on a surface background,
 * or a read-only answer list. The last lambda reuses the answer list lambda as the content of a
 * key-value table.
 */
package app.ui.form

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource

import app.attachment.KeyValueTable

import com.chainelsbv.ixretec.geldersepoort.R

object DynamicFormFieldsComposables {
    /**
     * Shows only a fixed text label and takes no data.
     */
    val notImplementedLambda: @Composable () -> Unit = {
        Text("Not implemented")
    }

    /**
     * The horizontal padding comes from a dimension resource, so the margin follows the form's
     * configured value.
     */
    val horizontalMarginLambda: @Composable () -> Unit = {
        Column(
            modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.form_horizontal_margin))
        ) {
            // All six sample question kinds are listed, and previewAnswerHandler receives any
            // answers entered.
            QuestionList(
                questions = listOf(
                    openQuestionPreview,
                    singleChoicePreview,
                    multiChoicePreview,
                    uploadPreview,
                    dateTimePreview,
                    dateRangePreview
                ),
                answerHandler = previewAnswerHandler
            )
        }
    }

    /**
     * wrapContentSize lets the box shrink to the single field, and the surface colour paints
     * behind it.
     */
    val filterChipsLambda: @Composable () -> Unit = {
        Box(
            modifier = Modifier
                .wrapContentSize()
                .background(MaterialTheme.colorScheme.surface)
        ) {
            OpenQuestionField(
                formQuestion = openQuestionPreview,
                answerHandler = previewAnswerHandler
            )
        }
    }

    /**
     * Lists five sample questions, without the upload sample, and passes no answer handler because
     * it only displays answers.
     */
    val categoryLambda: @Composable () -> Unit = {
        AnswerList(
            questions = listOf(
                openQuestionPreview,
                singleChoicePreview,
                multiChoicePreview,
                dateTimePreview,
                dateRangePreview
            )
        )
    }

    /**
     * categoryLambda is read when this lambda runs, so the table shows the same answers as
     * categoryLambda.
     */
    val dynamicFieldLambda: @Composable () -> Unit = {
        KeyValueTable(content = categoryLambda)
    }
}
