/*
 * Builds the confirmation step of the submission flow by collecting the view model's form, active
 * account, question pages, additional terms and termsAccepted flows. The first three feed a
 * key-value table: a form name row, a creator row joining the account and company names, and then
 * the answered questions. Below the table, each additional term is drawn as a checkbox, and
 * toggling it calls back into setSelected. A required-field error is added under the checkboxes
 * depending on termsAccepted.
 */
package steps

import android.text.TextUtils
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.attachment.Checkbox
import app.attachment.InputError
import app.attachment.KeyValueRow
import app.attachment.KeyValueTable
import app.attachment.RichTextOption
import app.ui.form.AnswerList
import app.ui.form.Step
import com.ixretec.ixretec.ui.forms.create.CreateSubmissionViewModel
import com.ixretec.ixretec.util.HtmlUtils
import com.chainelsbv.ixretec.geldersepoort.R

/** Summary before submit: form and creator rows, given answers, additional terms. */
@Composable
fun ConfirmSubmissionStep(viewModel: CreateSubmissionViewModel) {
    // form and account start as null, so their rows are left out until the flows emit;
    // formQuestions is collected without an initial value.
    val form by viewModel.form.collectAsState(initial = null)
    val account by viewModel.activeAccount.collectAsState(initial = null)
    val formPages by viewModel.formQuestions.collectAsState()

    Step(title = stringResource(R.string.confirm)) {
        KeyValueTable {
            form?.let { loadedForm ->
                KeyValueRow(label = stringResource(R.string.form)) {
                    Text(loadedForm.name)
                }
            }
            account?.let { acc ->
                KeyValueRow(label = stringResource(R.string.created_by)) {
                    // The company looked up by activeCompany may be null, and the row then ends in
                    // an empty name, so an account named "Ann" with no company shows "Ann | ".
                    val company = acc.getCompany(acc.activeCompany)
                    // Both names are parsed as HTML before they are joined, and toString drops any
                    // spans, so Text receives plain characters.
                    Text(
                        TextUtils.concat(
                            HtmlUtils.fromHtmlWithBullets(acc.name),
                            " | ",
                            HtmlUtils.fromHtmlWithBullets(company?.name ?: ""),
                        ).toString(),
                    )
                }
            }

            // The answers sit inside the same table, below the form and creator rows.
            AnswerList(questions = formPages)
        }

        // These two flows are read inside the Step content, after the table, with no initial
        // value.
        val additionalTerms by viewModel.additionalTerms.collectAsState()
        val termsAccepted by viewModel.termsAccepted.collectAsState()

        Column(
            modifier =
                Modifier.padding(
                    vertical = dimensionResource(R.dimen.form_vertical_margin),
                ),
        ) {
            // Each box shows term.isChecked, and a change is only passed to the view model under
            // the term's id.
            additionalTerms.forEach { term ->
                Checkbox(
                    checked = term.isChecked == true,
                    onCheckedChange = {
                        viewModel.setSelected(term.id!!, it)
                    },
                    content = {
                        RichTextOption(
                            text = term.term.orEmpty(),
                        )
                    },
                )
            }
            // The required-field error is shown only while termsAccepted is true, and it appears
            // beneath all of the term checkboxes.
            if (termsAccepted) {
                InputError(
                    text = stringResource(R.string.error_required_field),
                    modifier = Modifier.padding(top = 8.dp),
                )
            }
        }
    }
}
