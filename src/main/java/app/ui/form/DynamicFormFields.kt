/*
 * Renders form questions as Compose input fields and renders answered questions as read-only rows.
 * QuestionListComponent collects the view model's question flow and passes it to QuestionList,
 * which picks a field composable from each question's runtime type. Each field casts its question
 * and answer to the matching concrete types and shows the current answer. On user input it builds
 * a new input object from a copy of that answer and hands it to one FormItemVisitor method. These
 * composables hold no state, so what they show changes only when new questions are emitted.
 * GenericField provides the shared label, explanation and error layout, and the sample values at
 * the end pair with a handler that ignores all input.
 */
package app.ui.form

import android.widget.TextView
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.viewinterop.AndroidView
import app.attachment.Checkbox
import app.attachment.DatePicker
import app.attachment.FilePickerComponent
import app.attachment.InputError
import app.attachment.InputInfoText
import app.attachment.InputLabel
import app.attachment.ItemsListener
import app.attachment.KeyValueRow
import app.attachment.RadioButton
import app.attachment.TextInput
import app.attachment.TextOption
import app.datetime.DateTimeUtils.localDateTimeToDate
import app.datetime.DateTimeUtils.dateToLocalDateTime
import app.form.CheckboxInput
import app.form.DateInput
import app.form.DateRangeInput
import app.form.FormItemVisitor
import app.form.FormQuestion
import app.form.FormViewModel
import app.form.MoneyInput
import app.form.OpenTextInput
import app.form.RadioButtonInput
import app.form.StarInput
import app.form.UploadInput
import upload.UploadedFile
import com.ixretec.ixretec.api.model.DateRangeAnswer
import com.ixretec.ixretec.api.model.DateRangeQuestion
import com.ixretec.ixretec.api.model.DateTimeAnswer
import com.ixretec.ixretec.api.model.DateTimeQuestion
import com.ixretec.ixretec.api.model.MultiChoiceSurveyAnswer
import com.ixretec.ixretec.api.model.MultiChoiceSurveyQuestion
import com.ixretec.ixretec.api.model.OpenSurveyAnswer
import com.ixretec.ixretec.api.model.OpenSurveyQuestion
import com.ixretec.ixretec.api.model.SingleChoiceSurveyAnswer
import com.ixretec.ixretec.api.model.SingleChoiceSurveyQuestion
import com.ixretec.ixretec.api.model.SurveyAnswer
import com.ixretec.ixretec.api.model.SurveyOption
import com.ixretec.ixretec.api.model.SurveyQuestionType
import com.ixretec.ixretec.api.model.UploadSurveyAnswer
import com.ixretec.ixretec.api.model.UploadSurveyQuestion
import com.ixretec.ixretec.ui.survey.SurveyAnswerTextFormatter
import com.ixretec.ixretec.util.resolveThemeAttribute
import com.chainelsbv.ixretec.geldersepoort.R

@Composable
fun QuestionListComponent(
    viewModel: FormViewModel,
    answerHandler: FormItemVisitor,
    sizeListener: () -> Unit
) {
    // Subscribes to the view model's question flow, so each new emitted list recomposes the whole
    // question list.
    val questions = viewModel.formQuestions.collectAsState()
    // unbounded = true lets the column measure at its full content height even under a tighter
    // parent constraint. The onSizeChanged lambda is remembered per sizeListener, so
    // recompositions reuse it unless the listener changes. The new size itself is discarded and
    // the listener is only told that a change happened.
    QuestionList(
        questions = questions.value,
        answerHandler = answerHandler,
        modifier = Modifier
            .wrapContentHeight(unbounded = true)
            .onSizeChanged(remember(sizeListener) { { _: IntSize -> sizeListener() } })
    )
}

@Composable
fun QuestionList(
    questions: List<FormQuestion>,
    answerHandler: FormItemVisitor,
    modifier: Modifier = Modifier
) {
    Column(modifier = modifier) {
        // Dispatch is on the runtime type of the wrapped question, checked in the order listed.
        // Any other type still gets the shared label, explanation and error through GenericField,
        // with a placeholder body.
        questions.forEach { question ->
            when (question.question) {
                is OpenSurveyQuestion -> OpenQuestionField(question, answerHandler)
                is SingleChoiceSurveyQuestion -> SingleChoiceField(question, answerHandler)
                is MultiChoiceSurveyQuestion -> MultiChoiceField(question, answerHandler)
                is UploadSurveyQuestion -> UploadField(question, answerHandler)
                is DateTimeQuestion -> DateTimeField(question, answerHandler)
                is DateRangeQuestion -> DateRangeField(question, answerHandler)
                else -> GenericField(question) {
                    Text("Not implemented")
                }
            }
        }
    }
}

@Composable
fun AnswerList(questions: List<FormQuestion>) {
    // Read-only counterpart of QuestionList: each row is labelled with the question text, and the
    // answer is rendered into a platform TextView by SurveyAnswerTextFormatter.
    questions.forEach { question ->
        KeyValueRow(label = question.question.question) {
            // factory runs once per view and only sets the theme's on-surface text colour. update
            // runs on each recomposition and rebinds the current answer into that same view.
            AndroidView(
                factory = { context -> TextView(context).apply {
                    this.setTextColor(context.resolveThemeAttribute(R.attr.colorOnSurface))
                } },
                update = { view ->
                    SurveyAnswerTextFormatter.bindAnswer(view.context, question.question, question.answer, view)
                })
        }
    }
}

@Composable
fun DateRangeField(formQuestion: FormQuestion, answerHandler: FormItemVisitor) {
    // Both casts throw ClassCastException if the pairing is wrong. QuestionList only checks the
    // question type, so the answer must already be a DateRangeAnswer.
    val question = formQuestion.question as DateRangeQuestion
    val answer = formQuestion.answer as DateRangeAnswer

    // A missing answer or a missing date gives null, which the picker receives as no date
    // selected.
    val startDate = answer.answer?.startDate?.dateToLocalDateTime()
    val endDate = answer.answer?.endDate?.dateToLocalDateTime()

    Column(modifier = Modifier.padding(bottom = dimensionResource(id = R.dimen.form_vertical_margin))) {
        GenericField(formQuestion) {
            Column {
                // When a start is picked and no end is stored yet, the end defaults to the new
                // start. For example, picking a start on an empty range sends a range whose start
                // and end are both that date. Clearing the start while no end exists sends null
                // for both.
                DatePicker(
                    date = startDate,
                    includeTime = question.includeTime,
                    label = R.string.start_date,
                    onDateChange = { date ->
                        val startDate = date?.localDateTimeToDate()
                        val currentEndDate = answer.answer?.endDate ?: startDate
                        answerHandler.visitDate(
                            formQuestion,
                            DateRangeInput(startDate, currentEndDate)
                        )
                    }
                )
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.form_vertical_margin)))
                // Mirror of the start picker: picking an end with no stored start makes the start
                // equal to the new end. The end picked here is never checked against the start.
                DatePicker(
                    date = endDate,
                    includeTime = question.includeTime,
                    label = R.string.end_date,
                    onDateChange = { date ->
                        val endDate = date?.localDateTimeToDate()
                        val currentStartDate = answer.answer?.startDate ?: endDate
                        answerHandler.visitDate(
                            formQuestion,
                            DateRangeInput(currentStartDate, endDate)
                        )
                    }
                )
            }
        }
    }
}

@Composable
fun DateTimeField(formQuestion: FormQuestion, answerHandler: FormItemVisitor) {
    // Same cast rule as DateRangeField: the answer must be a DateTimeAnswer or composition throws.
    val question = formQuestion.question as DateTimeQuestion
    val answer = formQuestion.answer as DateTimeAnswer
    Column(modifier = Modifier.padding(bottom = dimensionResource(id = R.dimen.form_vertical_margin))) {
        GenericField(formQuestion) {
            // The picked LocalDateTime is turned back into a Date and reported through
            // visitChoice. Clearing the picker passes null, which empties the answer.
            DatePicker(
                date = answer.answer?.dateToLocalDateTime(),
                includeTime = question.includeTime,
                onDateChange = { date ->
                    answerHandler.visitChoice(formQuestion, DateInput(date?.localDateTimeToDate()))
                }, errorMessage = formQuestion.error?.let { stringResource(it) },
                supportingText = question.explanation
            )
        }
    }
}

@Composable
fun GenericField(formQuestion: FormQuestion, content: @Composable () -> Unit) {
    // Shared layout for most fields: label, then the explanation, then the field body, then the
    // error. The label is marked optional whenever the question is not required.
    Column(modifier = Modifier.padding(bottom = dimensionResource(id = R.dimen.form_vertical_margin))) {
        InputLabel(formQuestion.question.question, isOptional = !formQuestion.question.isRequired)
        // The explanation row is skipped both when the explanation is null and when it is an empty
        // string.
        if (!formQuestion.question.explanation.isNullOrEmpty()) {
            InputInfoText(formQuestion.question.explanation)
        }

        content()
        // error holds a string resource id and is resolved here. When it is null, no error row is
        // drawn.
        formQuestion.error?.let { error -> InputError(stringResource(error)) }
    }
}

@Composable
fun MultiChoiceField(formQuestion: FormQuestion, answerHandler: FormItemVisitor) {
    val question = formQuestion.question as MultiChoiceSurveyQuestion
    val answer = formQuestion.answer as MultiChoiceSurveyAnswer

    val focusManager = LocalFocusManager.current

    // Each change builds a new set from the currently stored ids and reports the whole set. For
    // example, if stored answers are [2], checking option 1 sends {2, 1}, and then unchecking 2
    // sends {1}. Converting to a set also drops any duplicate ids.
    GenericField(formQuestion) {
        Column {
            question.optionObjects.forEach { option ->
                Checkbox(
                    checked = answer.answers.contains(option.id),
                    content = {
                        TextOption(option.value)
                    },
                    onCheckedChange = {
                        val answerSet = answer.answers.toMutableSet()
                        if (it) {
                            answerSet.add(option.id)
                        } else {
                            answerSet.remove(option.id)
                        }
                        answerHandler.visitCheckbox(
                            formQuestion,
                            CheckboxInput(answerSet, answer.otherOptionValue)
                        )
                    })
            }
            // Copied into a local val so the null check below smart-casts it to non-null inside
            // the lambdas.
            val otherOptionEntry = question.otherOption
            if (question.otherOptionEnabled && otherOptionEntry != null) {
                // The "other" choice is a checkbox whose body is a text field. Its text is kept in
                // otherOptionValue, separate from the selected ids.
                Checkbox(
                    checked = answer.answers.contains(otherOptionEntry.id),
                    content = {
                        TextField(
                            modifier = Modifier.fillMaxWidth(),
                            value = answer.otherOptionValue ?: "",
                            label = { Text(otherOptionEntry.value) },
                            onValueChange = { newText ->
                                // Typing in the other field also selects the other option
                                val answerSet = answer.answers.toMutableSet()
                                answerSet.add(otherOptionEntry.id)
                                answerHandler.visitCheckbox(formQuestion, CheckboxInput(answerSet, newText))
                            },
                            singleLine = true,
                            keyboardActions = KeyboardActions(
                                onDone = { focusManager.clearFocus() }
                            )
                        )
                    },
                    onCheckedChange = {
                        val answerSet = answer.answers.toMutableSet()
                        if (it) {
                            // Checking or unchecking "other" keeps the stored text unchanged, so
                            // text typed earlier comes back when it is re-checked.
                            answerSet.add(otherOptionEntry.id)
                        } else {
                            answerSet.remove(otherOptionEntry.id)
                        }
                        answerHandler.visitCheckbox(
                            formQuestion,
                            CheckboxInput(answerSet, answer.otherOptionValue)
                        )
                    })
            }
        }
    }
}

@Composable
fun OpenQuestionField(formQuestion: FormQuestion, answerHandler: FormItemVisitor) {
    val question = formQuestion.question as OpenSurveyQuestion
    val answer = formQuestion.answer as OpenSurveyAnswer
    // The question format decides three things: the keyboard type, the length limit and whether
    // the field is multiline.
    val keyboardType = if (question.format == OpenSurveyQuestion.Format.NUMERIC) KeyboardType.Number else KeyboardType.Text
    // Used as an expression, this when must cover every Format value, so adding a format will not
    // compile until a length is chosen for it here.
    val maxLength = when (question.format) {
        OpenSurveyQuestion.Format.NUMERIC -> 150
        OpenSurveyQuestion.Format.SHORT_TEXT -> 150
        OpenSurveyQuestion.Format.LONG_TEXT -> 600
    }
    // Only LONG_TEXT is multiline. NUMERIC and SHORT_TEXT stay on one line with a 150-character
    // limit.
    val isSingleLine = question.format != OpenSurveyQuestion.Format.LONG_TEXT

    val focusManager = LocalFocusManager.current

    Column(modifier = Modifier.padding(bottom = dimensionResource(id = R.dimen.form_vertical_margin))) {
        // Unlike the other fields, this one skips GenericField, so TextInput draws the label,
        // optional marker, helper text and error itself. Every edit reports the full current text
        // through visitNumeric.
        TextInput(
            value = answer.answer ?: "",
            onValueChange = { newText ->
                answerHandler.visitNumeric(formQuestion, OpenTextInput(newText))
            },
            label = question.question,
            errorMessage = formQuestion.error?.let { stringResource(it) },
            helperText = question.explanation,
            maxLength = maxLength,
            isOptional = question.isRequired.not(),
            keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.Sentences,
                keyboardType = keyboardType,
                imeAction = ImeAction.Default
            ),
            keyboardActions = KeyboardActions(
                onDone = { focusManager.clearFocus() }
            ),
            multiline = !isSingleLine
        )
    }
}

@Composable
fun SingleChoiceField(formQuestion: FormQuestion, answerHandler: FormItemVisitor) {
    val question = formQuestion.question as SingleChoiceSurveyQuestion
    val answer = formQuestion.answer as SingleChoiceSurveyAnswer

    val focusManager = LocalFocusManager.current

    GenericField(formQuestion) {
        // The !! throws if the question has no option list. A radio shows as selected when the
        // stored answer id equals its option id.
        question.optionObjects!!.forEach { option ->
            RadioButton(
                selected = answer.answer == option.id,
                content = {
                    TextOption(option.value)
                },
                onClick = { answerHandler.visitSlider(formQuestion, RadioButtonInput(option.id, null))
                }
            )
        }
        // Local copy for the same smart-cast reason as in MultiChoiceField.
        val otherOptionEntry = question.otherOption
        if (question.otherOptionEnabled && otherOptionEntry != null) {
            RadioButton(
                selected = answer.answer == otherOptionEntry.id,
                content = {
                    TextField(
                        modifier = Modifier.fillMaxWidth(),
                        value = answer.otherOptionValue ?: "",
                        label = { Text(otherOptionEntry.value) },
                        onValueChange = { newText ->
                            answerHandler.visitSlider(formQuestion, RadioButtonInput(otherOptionEntry.id, newText))
                        },
                        singleLine = true,
                        keyboardActions = KeyboardActions(
                            onDone = { focusManager.clearFocus() }
                        )
                    )
                },
                onClick = {
                    answerHandler.visitSlider(formQuestion, RadioButtonInput(otherOptionEntry.id, answer.otherOptionValue))
                })
        }
    }
}

@Composable
fun UploadField(formQuestion: FormQuestion, answerHandler: FormItemVisitor) {
    val question = formQuestion.question as UploadSurveyQuestion
    val answer = formQuestion.answer as UploadSurveyAnswer

    // Both listener callbacks start from a copy of the stored files and report the full resulting
    // list through visitPhoto.
    GenericField(formQuestion) {
        FilePickerComponent(
            selectedFiles = answer.filesToUpload,
            multiple = question.isAllowMultiple,
            listener = object : ItemsListener {
                // A selected item is removed from the list. remove uses equals and drops only the
                // first match.
                override fun onItemSelected(file: UploadedFile) {
                    val currentItems = answer.filesToUpload.toMutableList()
                    currentItems.remove(file)
                    answerHandler.visitPhoto(formQuestion, UploadInput(currentItems))
                }

                // Newly picked files are appended after the ones already stored.
                override fun onItemsChanged(files: List<UploadedFile>) {
                    val currentItems = answer.filesToUpload.toMutableList()
                    currentItems.addAll(files)
                    answerHandler.visitPhoto(formQuestion, UploadInput(currentItems))
                }
            })
    }
}

/**
 * Sample data for rendering fields in isolation: one question per field type that QuestionList
 * dispatches, each with no error set. This one holds a short-text question that is not required,
 * already answered with "My answer".
 */
val openQuestionPreview = FormQuestion(
    "123",
    OpenSurveyQuestion(
        "123",
        SurveyQuestionType.OPENSURVEYQUESTION,
        "This is a question",
        "You should fill in an answer here. This is a very long explanation",
        null,
        false,
        OpenSurveyQuestion.Format.SHORT_TEXT
    ),
    OpenSurveyAnswer(
        null,
        SurveyQuestionType.OPENSURVEYQUESTION,
        "123",
        null,
        SurveyAnswer.AnswerTypeEnum.OPENSURVEYANSWER,
        "My answer"
    ),
    null
)

/**
 * Option 1 is preselected, and the "other" choice is enabled with id 9999 and no text yet.
 */
val singleChoicePreview = FormQuestion(
    "123",
    SingleChoiceSurveyQuestion(
        "123",
        SurveyQuestionType.SINGLECHOICESURVEYQUESTION,
        "This is a question",
        null,
        null,
        false,
        arrayListOf(),
        listOf(
            SurveyOption(1, "Alpha"),
            SurveyOption(2, "Beta")
        ),
        true,
        SurveyOption(9999, "Other...")
    ),
    SingleChoiceSurveyAnswer(
        null,
        SurveyQuestionType.SINGLECHOICESURVEYQUESTION,
        "123",
        null,
        SurveyAnswer.AnswerTypeEnum.SINGLECHOICESURVEYANSWER,
        1,
        null
    ),
    null
)

/**
 * Option 2 is preselected, and the "other" choice is enabled the same way as in the single-choice
 * sample.
 */
val multiChoicePreview = FormQuestion(
    "123",
    MultiChoiceSurveyQuestion(
        "123",
        SurveyQuestionType.MULTICHOICESURVEYQUESTION,
        "This is a question",
        "Select one",
        null,
        false,
        arrayListOf(),
        listOf(
            SurveyOption(1, "Alpha"),
            SurveyOption(2, "Beta")
        ),
        true,
        SurveyOption(9999, "Other...")
    ),
    MultiChoiceSurveyAnswer(
        null,
        SurveyQuestionType.MULTICHOICESURVEYQUESTION,
        "123",
        null,
        SurveyAnswer.AnswerTypeEnum.MULTICHOICESURVEYANSWER,
        listOf(2),
        null
    ),
    null
)

/**
 * Upload sample with no stored answer value.
 */
val uploadPreview = FormQuestion(
    "124",
    UploadSurveyQuestion(
        "124",
        SurveyQuestionType.UPLOADSURVEYQUESTION,
        "This is an upload question",
        "Select any file you want",
        null,
        false,
        false,
        true
    ),
    UploadSurveyAnswer(
        null,
        SurveyQuestionType.UPLOADSURVEYQUESTION,
        "124",
        null,
        SurveyAnswer.AnswerTypeEnum.UPLOADSURVEYANSWER,
        null
    ),
    null
)

/**
 * Date-time sample with includeTime set to true and no date chosen yet.
 */
val dateTimePreview = FormQuestion(
    "123",
    DateTimeQuestion(
        "123",
        SurveyQuestionType.DATE_TIME_QUESTION,
        "This is a date question",
        "You should fill in an answer here",
        null,
        false,
        true
    ),
    DateTimeAnswer(
        null,
        SurveyQuestionType.DATE_TIME_QUESTION,
        "123",
        null,
        SurveyAnswer.AnswerTypeEnum.DATE_TIME_ANSWER,
        null
    ),
    null
)

/**
 * Date-range sample with includeTime set to false and no dates, so both pickers start out empty.
 */
val dateRangePreview = FormQuestion(
    "123",
    DateRangeQuestion(
        "123",
        SurveyQuestionType.DATE_RANGE_QUESTION,
        "This is a date range",
        "You should fill in an answer here",
        null,
        false,
        false
    ),
    DateRangeAnswer(
        null,
        SurveyQuestionType.DATE_RANGE_QUESTION,
        "123",
        null,
        SurveyAnswer.AnswerTypeEnum.DATE_RANGE_ANSWER,
        null
    ),
    null
)

/**
 * Every method ignores its input, so fields backed by this handler never change their shown answer
 * when used.
 */
val previewAnswerHandler = object : FormItemVisitor {
    override fun visitText(question: FormQuestion, input: StarInput) {
    }

    override fun visitNumeric(question: FormQuestion, input: OpenTextInput) {
    }

    override fun visitSlider(question: FormQuestion, input: RadioButtonInput) {
    }

    override fun visitPhoto(question: FormQuestion, input: UploadInput) {
    }

    override fun visitChoice(question: FormQuestion, input: DateInput) {
    }

    override fun visitTime(question: FormQuestion, input: MoneyInput) {
    }

    override fun visitDate(question: FormQuestion, input: DateRangeInput) {
    }

    override fun visitCheckbox(question: FormQuestion, input: CheckboxInput) {
    }
}
