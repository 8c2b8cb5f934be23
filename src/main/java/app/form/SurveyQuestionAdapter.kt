/*
 * Shows a list of form or survey questions in a RecyclerView, with one view holder class per
 * question type, chosen through the ordinal of the question's type enum. A full bind runs
 * bindQuestion: the shared header and error handling in BaseViewHolder, then type-specific control
 * setup, then bindAnswer to show the stored answer. A bind with a Bundle payload only refreshes
 * the answer or the error message. Holders read the FormQuestion's answer but never assign it;
 * each user edit is passed to answerListener as a typed input object. The showAsSurvey flag picks
 * between survey and form layouts and labels, and upload questions host a FilePickerFragment
 * through the supplied FragmentManager, keyed by question id.
 */
package app.form

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RatingBar
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.core.view.children
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.content.res.AppCompatResources
import app.spinner2.ListAdapterBase
import app.ui2.appendRequiredMark
import app.ui2.hide
import app.ui2.show
import upload.UploadedFile
import app.widget.OptionRadioButton
import com.ixretec.ixretec.api.model.DateRangeAnswer
import com.ixretec.ixretec.api.model.DateRangeQuestion
import com.ixretec.ixretec.api.model.DateTimeAnswer
import com.ixretec.ixretec.api.model.DateTimeQuestion
import com.ixretec.ixretec.api.model.MoneyAnswer
import com.ixretec.ixretec.api.model.MultiChoiceSurveyAnswer
import com.ixretec.ixretec.api.model.MultiChoiceSurveyQuestion
import com.ixretec.ixretec.api.model.OpenSurveyAnswer
import com.ixretec.ixretec.api.model.OpenSurveyQuestion
import com.ixretec.ixretec.api.model.RatingSurveyAnswer
import com.ixretec.ixretec.api.model.RowAnswer
import com.ixretec.ixretec.api.model.SingleChoiceSurveyAnswer
import com.ixretec.ixretec.api.model.SingleChoiceSurveyQuestion
import com.ixretec.ixretec.api.model.StarSurveyQuestion
import com.ixretec.ixretec.api.model.SurveyAnswer
import com.ixretec.ixretec.api.model.SurveyOption
import com.ixretec.ixretec.api.model.SurveyQuestionType
import com.ixretec.ixretec.api.model.TurnoverField
import com.ixretec.ixretec.api.model.UploadSurveyAnswer
import com.ixretec.ixretec.api.model.UploadSurveyQuestion
import com.ixretec.ixretec.ui.uploader.FilePickerFragment
import com.ixretec.ixretec.util.NumberFormatter
import com.ixretec.ixretec.view.datetime.DateTimePickerView
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import java.math.BigDecimal
import java.text.ParseException
import kotlin.math.abs

/**
 * fragmentManager is handed only to upload holders, where it hosts the file pickers.
 * answerListener receives every user edit from every holder. showAsSurvey picks the survey layout
 * when true and the form-field layout when false, except for money and turnover questions, which
 * choose their layouts differently.
 */
class SurveyQuestionAdapter(
    context: Context,
    private val fragmentManager: FragmentManager,
    private val answerListener: FormItemVisitor,
    private val showAsSurvey: Boolean = true,
) : ListAdapterBase<FormQuestion, SurveyQuestionAdapter.BaseViewHolder>(context) {

    companion object {

        /**
         * Picks the string shown under a question that explains how to answer it. Only
         * single-choice, multi-choice and upload questions get one; open, star and any other
         * question types return null, so the explanation view is left as it is.
         */
        @StringRes
        private fun resolveExplanationRes(question: FormQuestion): Int? {
            return when {
                question.question is OpenSurveyQuestion -> {
                    null // Open question does not have type explanation
                }

                question.question is SingleChoiceSurveyQuestion -> {
                    R.string.question_type_singlechoice_expl
                }

                question.question is MultiChoiceSurveyQuestion -> {
                    R.string.question_type_multichoice_expl
                }

                // The two upload flags choose one of four texts. For example, isImagesOnly true
                // and isAllowMultiple false gives the one-image text, and both false falls to the
                // one-file text in the else branch.
                question.question is UploadSurveyQuestion -> {
                    val uploadQuestion = question.question as UploadSurveyQuestion
                    when {
                        uploadQuestion.isImagesOnly && uploadQuestion.isAllowMultiple ->
                            R.string.question_type_upload_expl_multi_image

                        uploadQuestion.isImagesOnly && !uploadQuestion.isAllowMultiple ->
                            R.string.question_type_upload_expl_one_image

                        !uploadQuestion.isImagesOnly && uploadQuestion.isAllowMultiple ->
                            R.string.question_type_upload_expl_multi_file

                        else ->
                            R.string.question_type_upload_expl_one_file
                    }
                }

                question.question is StarSurveyQuestion -> {
                    null // Star question does not have type explanation
                }

                else -> {
                    null // Fallback
                }
            }
        }
    }

    /**
     * Optional hook that only the upload holder invokes, right after it has reported newly
     * selected files to answerListener.
     */
    var answersCallback: (() -> Unit)? = null

    /**
     * A full bind with no payload; each holder's bindQuestion rebuilds its controls and then shows
     * the current answer.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bindQuestion(getItem(position))
    }

    /**
     * A partial bind: when payloads are present, only the answer or the error text is refreshed,
     * so the holder's controls, and any focus or cursor inside them, survive the update.
     */
    override fun onBindViewHolder(
        holder: BaseViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            // Only the first payload is read, and it must be a Bundle, or the cast throws. Both
            // keys may be present, in which case the answer is bound first and the error second.
            payloads[0].let { payload ->
                payload as Bundle

                if (payload.containsKey("answer")) {
                    // The "answer" entry must deserialize to a SurveyAnswer; bindAnswer in each
                    // holder ignores answers of a different subclass.
                    holder.bindAnswer(payload.getSerializable("answer") as SurveyAnswer)
                }

                if (payload.containsKey("error")) {
                    // An error value of 0 clears the message, because every showError treats 0 as
                    // no error.
                    holder.showError(payload.getInt("error"))
                }
            }
        }
    }

    /**
     * viewType is the ordinal produced by getItemViewType, so this lookup and that method must use
     * the same enum. The when covers every enum value and has no fallback.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val surveyQuestionType = SurveyQuestionType.values()[viewType]
        return when (surveyQuestionType) {
            SurveyQuestionType.OPENSURVEYQUESTION -> {
                val layoutRes = when {
                    showAsSurvey -> R.layout.survey_question_open
                    else -> R.layout.form_field_open
                }
                val view = LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)
                OpenTextViewHolder(view)
            }
            SurveyQuestionType.SINGLECHOICESURVEYQUESTION -> {
                val layoutRes = when {
                    showAsSurvey -> R.layout.survey_question_single
                    else -> R.layout.form_field_single
                }
                val view = LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)
                SingleChoiceViewHolder(view)
            }
            SurveyQuestionType.MULTICHOICESURVEYQUESTION -> {
                val layoutRes = when {
                    showAsSurvey -> R.layout.survey_question_multi
                    else -> R.layout.form_field_multi
                }
                val view = LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)
                MultiChoiceViewHolder(view)
            }
            SurveyQuestionType.UPLOADSURVEYQUESTION -> {
                val layoutRes = when {
                    showAsSurvey -> R.layout.survey_question_upload
                    else -> R.layout.form_field_upload
                }
                val view = LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)
                UploadViewHolder(view, fragmentManager)
            }
            SurveyQuestionType.STARSURVEYQUESTION -> {
                val layoutRes = when {
                    showAsSurvey -> R.layout.survey_question_star
                    else -> R.layout.form_field_star
                }
                val view = LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)
                RatingViewHolder(view)
            }
            // Money questions always use the open-text form layout, whatever showAsSurvey says.
            SurveyQuestionType.MONEYQUESTION -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.form_field_open, parent, false)
                MoneyViewHolder(view)
            }
            // Unlike the other types, this condition is negated: the form mode gets the dedicated
            // turnover layout, and survey mode falls back to the open-text layout.
            SurveyQuestionType.TURNOVERFIELD -> {
                val layoutRes = when {
                    !showAsSurvey -> R.layout.form_field_turnover
                    else -> R.layout.form_field_open
                }
                val view = LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)
                TurnoverViewHolder(view)
            }
            SurveyQuestionType.DATE_TIME_QUESTION -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.form_field_datetime, parent, false)
                DateTimeViewHolder(view)
            }
            SurveyQuestionType.DATE_RANGE_QUESTION -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.form_field_daterange, parent, false)
                DateRangeViewHolder(view)
            }
        }
    }

    /**
     * Forwards each attach to the holder's hook; no holder in this adapter overrides the empty
     * default.
     */
    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        holder.onAttachedHook()
    }

    /**
     * The question type's ordinal doubles as the view type, so holders are only reused between
     * questions of the same type.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).question.questionType.ordinal
    }

    /**
     * Holds a dynamic list of checkboxes for the regular options, plus one fixed checkbox and text
     * field from the layout for the "other" option. Every change sends the full set of selected
     * option ids together with the current "other" text.
     */
    inner class MultiChoiceViewHolder(itemView: View) : BaseViewHolder(itemView) {
        private val multiAnswer: LinearLayout = itemView.findViewById(R.id.survey_multi_answer)
        private val checkboxContainer: LinearLayout = itemView.findViewById(R.id.survey_multi_checkboxes)
        private val otherOptionWrapper: LinearLayout =
            itemView.findViewById(R.id.other_option_wrapper)
        private val otherOptionCheckBox: CheckBox = itemView.findViewById(R.id.other_option_radio)
        private val otherOptionAnswer: EditText = itemView.findViewById(R.id.other_option_answer)

        /**
         * Making the container focusable lets the listeners below pull focus onto it and away from
         * the "other" text field.
         */
        init {
            multiAnswer.isFocusable = true
            multiAnswer.isFocusableInTouchMode = true
            otherOptionAnswer.addTextChangedListener(object : TextWatcher {
                // Every change to the "other" text reports the current selection. Non-empty text
                // also adds id 9999 to that selection.
                override fun afterTextChanged(s: Editable?) {
                    if (s.isNullOrEmpty()) {
                        // An emptied field ticks nothing; a text stored for this question is cleared
                        getItem(bindingAdapterPosition)?.let { question ->
                            val answer = question.answer as MultiChoiceSurveyAnswer
                            if (!answer.otherOptionValue.isNullOrEmpty()) {
                                answerListener.visitCheckbox(question, CheckboxInput(answer.answers.toSet(), ""))
                            }
                        }
                        return
                    }
                    // If they start typing in the edit text, we automatically check the checkbox
                    multiAnswer.findViewWithTag<CheckBox>(9999).isChecked = true
                    getItem(bindingAdapterPosition)?.let { question ->
                        // Add otherOption (id 9999)
                        val answers =
                            (question.answer as MultiChoiceSurveyAnswer).answers.toMutableSet()
                        answers.add(9999)
                        answerListener.visitCheckbox(
                            question,
                            // Return updated list of all selected ids
                            CheckboxInput(answers, s.toString())
                        )
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })

            // Shares its toggle logic with the dynamic checkboxes: the checkbox's own tag, which
            // is the option id, is added or removed, and the current "other" text is always sent
            // with the set.
            otherOptionCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
                // If they tick the otherOption radio button, ensure that focus is on the multiAnswer
                // not the edit text of the otherOption radio button
                multiAnswer.requestFocus()
                getItem(bindingAdapterPosition)?.let { question ->
                    // Toggle optionId based on checkbox selection
                    val answers = (question.answer as MultiChoiceSurveyAnswer).answers.toMutableSet()
                    if (isChecked) {
                        // The tag must be an Int option id, as set in bindQuestion, or the cast
                        // throws.
                        answers.add(buttonView.tag as Int)
                    } else {
                        answers.remove(buttonView.tag as Int)
                    }
                    answerListener.visitCheckbox(
                        question,
                        // Return updated list of all selected ids
                        CheckboxInput(answers, otherOptionAnswer.text.toString())
                    )
                }
            }
        }

        /**
         * The holder can be recycled for a different question, so all dynamic checkboxes are
         * removed and rebuilt from the question's options on each full bind.
         */
        override fun bindQuestion(item: FormQuestion) {
            super.bindQuestion(item)
            val answer = item.answer as MultiChoiceSurveyAnswer
            checkboxContainer.removeAllViews()
            val question = item.question as MultiChoiceSurveyQuestion
            // Both tags sit on the container under view-id keys. Note that the error tag carries
            // the question's id, while the indicator tag carries the FormQuestion's id.
            multiAnswer.setTag(R.id.survey_error_msg, question.id)
            multiAnswer.setTag(R.id.survey_question_indicator, item.id)
            val optionObjects = question.optionObjects

            // Add the "other" option when it is enabled but missing from the options
            val hasOther = optionObjects.firstOrNull { it.isOtherOption }
            // A default "other" option with id 9999 is used only when the question enables "other"
            // but supplies neither such an option nor its own otherOption.
            if (hasOther == null && question.otherOptionEnabled) {
                optionObjects.add(question.otherOption ?: SurveyOption(9999, "Other: "))
            }

            val font = ResourcesCompat.getFont(context, R.font.inter_regular)

            // Check wrapper for "other" always starts out hidden
            otherOptionWrapper.hide()

            // Other options configure the fixed checkbox and its text field; every remaining
            // option gets a new MaterialCheckBox appended in list order.
            for (option in optionObjects) {
                if (option.isOtherOption) {
                    otherOptionWrapper.show()
                    val checkbox = multiAnswer.findViewWithTag<View>(option.id)
                    // The fixed checkbox's font, tag and hint are set unless the view found by
                    // this option id already carries this item's id under the indicator key.
                    if (checkbox?.getTag(R.id.survey_question_indicator) != item.id) {
                        otherOptionCheckBox.typeface = font
                        otherOptionCheckBox.tag = option.id
                        otherOptionAnswer.hint = option.value
                    }
                } else {
                    val checkbox = MaterialCheckBox(context)
                    checkbox.typeface = font
                    // The view id mixes the item id's hash with the option id. For example, a hash
                    // of 500 and option 3 give 3500; Int arithmetic wraps on overflow.
                    checkbox.id = item.id.hashCode() + option.id * 1000
                    checkbox.tag = option.id
                    checkbox.text = option.value
                    val params =
                        LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                    // A tick on a regular option drops focus from the "other" field, then reports
                    // the toggled set along with the unchanged "other" text.
                    checkbox.setOnCheckedChangeListener { buttonView, isChecked ->
                        otherOptionAnswer.clearFocus()
                        multiAnswer.requestFocus()
                        getItem(bindingAdapterPosition)?.let { question ->
                            // Toggle optionId based on checkbox selection
                            val answers = (question.answer as MultiChoiceSurveyAnswer).answers.toMutableSet()
                            if (isChecked) {
                                answers.add(buttonView.tag as Int)
                            } else {
                                answers.remove(buttonView.tag as Int)
                            }
                            answerListener.visitCheckbox(
                                question,
                                // Return updated list of all selected ids
                                CheckboxInput(answers, otherOptionAnswer.text.toString())
                            )
                        }
                    }
                    checkboxContainer.addView(checkbox, params)
                }
            }

            // Ensure checked states on rebind
            bindAnswer(item.answer)
        }

        /**
         * Setting isChecked here can fire the checked-change listeners above, which report the
         * selection back to answerListener.
         */
        override fun bindAnswer(answer: SurveyAnswer) {
            if (answer is MultiChoiceSurveyAnswer) {
                otherOptionCheckBox.isChecked = answer.answers.contains(9999)
                // The text is only replaced when it differs, so binding an answer the user has
                // just typed does not fire the TextWatcher again or reset the cursor.
                if ((answer.otherOptionValue ?: "") != otherOptionAnswer.text.toString()) {
                    otherOptionAnswer.setText(answer.otherOptionValue)
                }
                checkboxContainer.children.filterIsInstance<CheckBox>().forEach { checkbox ->
                    checkbox.isChecked = answer.answers.contains(checkbox.tag)
                }
            }
        }
    }

    /**
     * Shows one radio button for every option inside a RadioGroup, plus an "other" text field.
     * Picking a button or typing in the field reports a RadioButtonInput with the chosen option
     * id.
     */
    inner class SingleChoiceViewHolder(itemView: View) : BaseViewHolder(itemView) {
        private val radioGroup: RadioGroup = itemView.findViewById(R.id.survey_single_answer)
        private val otherAnswerEdit: EditText = itemView.findViewById(R.id.other_option_answer)

        init {
            radioGroup.isFocusable = true
            radioGroup.isFocusableInTouchMode = true
            // Every checked change reports the picked button's tag, with no "other" text; the tag
            // must be the Int option id set in bindQuestion.
            radioGroup.setOnCheckedChangeListener { _, i ->
                // If they press a radio button, ensure that focus is on the radio group not the
                // edit text of the otherOption radio button, nor on the "Other" edittext
                radioGroup.requestFocus()
                val tag = radioGroup.findViewById<RadioButton>(i).tag
                if (tag != 9999) {
                    // Once they select another option, clear focus of the otherOptionAnswer
                    // edit text, since we have decided they are not picking "Other" for now.
                    otherAnswerEdit.clearFocus()
                }
                getItem(bindingAdapterPosition)?.apply {
                    answerListener.visitSlider(this, RadioButtonInput(tag as Int, null))
                }
            }
            // Only non-blank text is reported, so clearing the field sends nothing through this
            // watcher.
            otherAnswerEdit.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    if (!s.isNullOrBlank()) {
                        // A radiocheck property is exclusive, so we don't have to care about
                        // "unchecking" an existing option
                        getItem(bindingAdapterPosition)?.apply {
                            answerListener.visitSlider(
                                this,
                                RadioButtonInput(9999, s.toString())
                            )
                        }
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                // onTextChanged runs before afterTextChanged, so checking the 9999 button first
                // sends RadioButtonInput(9999, null) through the group listener, and
                // afterTextChanged then follows with the typed text.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    if (!s.isNullOrBlank()) {
                        // If they start typing in the edit text, we automatically check the
                        // radio button
                        radioGroup.check(radioGroup.findViewWithTag<RadioButton>(9999).id)
                    }
                }
            })
        }

        /**
         * Same scheme as the multi-choice checkbox ids. For example, a hash of 500 and option 7
         * give 7500, which lets bindAnswer find the button from ids alone.
         */
        private fun makeOptionId(questionId: String, optionId: Int): Int {
            return questionId.hashCode() + optionId * 1000
        }

        /**
         * The group is emptied and refilled because the holder may be recycled for another
         * question.
         */
        override fun bindQuestion(item: FormQuestion) {
            super.bindQuestion(item)
            radioGroup.removeAllViews()
            val answer = item.answer as SingleChoiceSurveyAnswer
            val question = item.question as SingleChoiceSurveyQuestion
            radioGroup.setTag(R.id.survey_error_msg, item.id)
            radioGroup.setTag(R.id.survey_question_indicator, item.id)
            // The option list must not be null for single-choice questions; the !! throws
            // otherwise.
            val optionObjects = question.optionObjects!!

            // Add the "other" option when it is enabled but missing from the options
            val hasOther = optionObjects.firstOrNull { it.isOtherOption }
            if (hasOther == null && question.otherOptionEnabled) {
                optionObjects.add(question.otherOption ?: SurveyOption(9999, "Other: "))
            }

            val font = ResourcesCompat.getFont(context, R.font.inter_regular)

            for (option in optionObjects) {
                val radioButton = OptionRadioButton(context)
                radioButton.typeface = font
                radioButton.tag = option.id
                radioButton.id = makeOptionId(item.id, option.id)
                radioButton.text = option.value
                radioButton.isFocusable = true
                val params = RadioGroup.LayoutParams(
                    RadioGroup.LayoutParams.WRAP_CONTENT,
                    RadioGroup.LayoutParams.WRAP_CONTENT
                )
                radioGroup.addView(radioButton, params)

                // The other option is a normal radio button here; its label also becomes the hint
                // of the separate text field.
                if (option.isOtherOption) {
                    otherAnswerEdit.hint = option.value
                }
            }

            // The answer is bound after the buttons exist, since check() finds them by their
            // generated ids.
            bindAnswer(item.answer)

            // The text field's visibility follows the enabled flag alone, even when an other
            // option is present in the list.
            if (question.otherOptionEnabled) {
                otherAnswerEdit.show()
            } else {
                otherAnswerEdit.hide()
            }
        }

        override fun bindAnswer(answer: SurveyAnswer) {
            if (answer is SingleChoiceSurveyAnswer) {
                // The id is rebuilt from answer.questionId, so a button is only found when that id
                // matches the item.id used in bindQuestion. A null answer leaves the current check
                // as it is.
                answer.answer?.let { radioGroup.check(makeOptionId(answer.questionId, it)) }
                // Only set the text of the "Other" field when it differs from the current text
                if ((answer.otherOptionValue ?: "") != otherAnswerEdit.text.toString()) {
                    otherAnswerEdit.setText(answer.otherOptionValue)
                }
            }
        }
    }

    /**
     * A single text input that reports its full text on every change. Its format sets the keyboard
     * and counter, and form mode moves the title into the input's hint.
     */
    inner class OpenTextViewHolder(itemView: View) : BaseViewHolder(itemView) {
        private val inputLayout: TextInputLayout = itemView.findViewById(R.id.survey_open_answer_input)
        private val openInput: TextInputEditText = itemView.findViewById(R.id.survey_open_answer_edit_text)

        init {
            // Losing focus hides the soft keyboard, which keeps it from staying open as the list
            // scrolls.
            openInput.setOnFocusChangeListener { v, hasFocus ->
                if (!hasFocus) {
                    hideKeyboard(v)
                }
            }
            // Every edit sends the whole current text, not a difference.
            openInput.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    getItem(bindingAdapterPosition)?.apply {
                        answerListener.visitNumeric(this, OpenTextInput(s.toString()))
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })
        }

        private fun hideKeyboard(view: View) {
            val inputMethodManager =
                context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
        }

        override fun bindQuestion(item: FormQuestion) {
            super.bindQuestion(item)
            val answer = item.answer as OpenSurveyAnswer
            val question = item.question as OpenSurveyQuestion
            openInput.setTag(R.id.survey_error_msg, item.id)

            // Both text formats allow multiple lines and show a character counter; numeric input
            // switches to the number keyboard and hides the counter.
            when (question.format) {
                OpenSurveyQuestion.Format.LONG_TEXT -> {
                    with(openInput) {
                        inputType =
                            InputType.TYPE_CLASS_TEXT or
                            InputType.TYPE_TEXT_VARIATION_LONG_MESSAGE
                        isSingleLine = false
                    }
                    inputLayout.isCounterEnabled = true
                }
                OpenSurveyQuestion.Format.SHORT_TEXT -> {
                    with(openInput) {
                        inputType =
                            InputType.TYPE_CLASS_TEXT or
                            InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE
                        isSingleLine = false
                    }
                    inputLayout.isCounterEnabled = true
                }
                OpenSurveyQuestion.Format.NUMERIC -> {
                    openInput.inputType = InputType.TYPE_CLASS_NUMBER
                    inputLayout.isCounterEnabled = false
                }
            }

            // Applied after the input type is set, so the text is entered under the chosen type.
            bindAnswer(item.answer)

            // In form mode the title and explanation that the base bind filled in are hidden
            // again, and their text moves into the input layout's hint and helper text.
            if (!showAsSurvey) {
                itemView.findViewById<TextView>(R.id.question_title).hide()
                itemView.findViewById<TextView>(R.id.question_explanation).hide()
                inputLayout.hint = item.question.question
                inputLayout.helperText = item.question.explanation
                if (item.question.isRequired) {
                    inputLayout.appendRequiredMark()
                }
            }
        }

        override fun bindAnswer(answer: SurveyAnswer) {
            if (answer is OpenSurveyAnswer) {
                val answerView =
                    itemView.findViewById<TextInputEditText>(R.id.survey_open_answer_edit_text)
                // A null answer is compared as empty, and text is only set when it differs, so the
                // watcher does not echo the same value back.
                if ((answer.answer ?: "") != answerView.text.toString()) {
                    answerView.setText(answer.answer)
                }
            }
        }

        /**
         * Errors show on the TextInputLayout instead of the base error TextView; 0 clears the
         * error.
         */
        override fun showError(@StringRes errorString: Int) {
            if (errorString != 0) {
                inputLayout.error = inputLayout.context.getString(errorString)
            } else {
                inputLayout.error = null
            }
        }
    }

    /**
     * Numeric entry for money answers, shown in the open-text layout. Every edit is sent through
     * visitNumeric as plain text.
     */
    open inner class MoneyViewHolder(itemView: View) : BaseViewHolder(itemView) {
        private val input: TextInputEditText = itemView.findViewById(R.id.survey_open_answer_edit_text)

        init {
            input.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    getItem(bindingAdapterPosition)?.apply {
                        answerListener.visitNumeric(this, OpenTextInput(s.toString()))
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })
        }

        override fun bindQuestion(item: FormQuestion) {
            super.bindQuestion(item)
            val answer = item.answer as MoneyAnswer
            val inputLayout: TextInputLayout = itemView.findViewById(R.id.survey_open_answer_input)
            input.setTag(R.id.survey_error_msg, item.id)

            input.inputType = InputType.TYPE_CLASS_NUMBER
            // This setText always fires the watcher, so the bound text is reported back through
            // visitNumeric. A missing value is shown as a single space rather than as empty.
            input.setText((item.answer as MoneyAnswer).answer?.formattedValue ?: " ")

            // Form mode moves the question text into the input's hint and helper text and hides
            // the header views, if the layout has them.
            if (!showAsSurvey) {
                inputLayout.hint = item.question.question
                inputLayout.helperText = item.question.explanation
                itemView.findViewById<TextView>(R.id.question_title)?.hide()
                itemView.findViewById<TextView>(R.id.question_explanation)?.hide()
            }
        }

        override fun bindAnswer(answer: SurveyAnswer) {
            if (answer is MoneyAnswer) {
                // Uses the same single-space fallback as bindQuestion, so an unchanged empty
                // answer does not rewrite the field.
                if (input.text.toString() != (answer.answer?.formattedValue ?: " ")) {
                    input.setText(answer.answer?.formattedValue ?: " ")
                }
            }
        }
    }

    /**
     * Builds one label and one five-star bar for every row of the question. A user change sends
     * the answers of all rows, with that row replaced.
     */
    inner class RatingViewHolder(itemView: View) : BaseViewHolder(itemView) {
        private val starAnswer: LinearLayout = itemView.findViewById(R.id.survey_star_answer)

        override fun bindQuestion(item: FormQuestion) {
            super.bindQuestion(item)
            starAnswer.removeAllViews()
            val answer = item.answer as RatingSurveyAnswer
            val question = item.question as StarSurveyQuestion
            starAnswer.setTag(R.id.survey_error_msg, question.id)
            question.rowObjects.forEach { row ->
                val textView = TextView(context)
                textView.text = row.value
                val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                starAnswer.addView(textView, params)
                // Each bar rates from 1 to 5 in whole steps; its tag holds the row id, which links
                // it to its answer.
                val ratingBar = RatingBar(context)
                ratingBar.numStars = 5
                ratingBar.stepSize = 1f
                ratingBar.tag = row.id
                // The label's id uses the same hash plus 1000 times row id scheme as the option
                // ids.
                textView.id = makeRowId(item.id, row.id)
                starAnswer.addView(ratingBar, params)

                // Only changes made by the user are reported, so setting rating in bindAnswer does
                // not send answers back.
                ratingBar.setOnRatingBarChangeListener { ratingBarView, rating, fromUser ->
                    if (fromUser) {
                        // For example, stored rows {1:4, 2:3} and a new 5 on row 2 give {1:4,
                        // 2:5}; a row rated for the first time is added to the map.
                        getItem(bindingAdapterPosition)?.let { question ->
                            // Store the answers in a map keyed by row number
                            val answersMap =
                                (question.answer as RatingSurveyAnswer).answers.associateBy { it.row }
                                    .toMutableMap()
                            // Then we override the old value IF already present:
                            answersMap[ratingBarView.tag as Int] =
                                RowAnswer(ratingBarView.tag as Int, rating.toInt())
                            // Returns a map of all selected rating values (1-5)
                            answerListener.visitText(
                                question,
                                StarInput(answersMap as Map<Int, RowAnswer>)
                            )
                        }
                    }
                }
            }

            bindAnswer(item.answer)
        }

        private fun makeRowId(questionId: String, optionId: Int): Int {
            return questionId.hashCode() + optionId * 1000
        }

        override fun bindAnswer(answer: SurveyAnswer) {
            if (answer is RatingSurveyAnswer) {
                starAnswer.children.filterIsInstance<RatingBar>().forEach { ratingBar ->
                    val rating: Number =
                        answer.answers.find { it.row == ratingBar.tag }?.answer ?: 0f
                    if (ratingBar.rating.toInt() != rating) {
                        ratingBar.rating = rating.toFloat()
                    }
                }
            }
        }
    }

    /**
     * Money entry with a currency prefix or suffix. Edits are parsed and sent as a MoneyInput, and
     * leaving the field reformats its text.
     */
    inner class TurnoverViewHolder(itemView: View) : BaseViewHolder(itemView) {
        private val input: TextInputEditText = itemView.findViewById(R.id.survey_open_answer_edit_text)

        init {
            // The phone keypad is used only when NumberFormatter asks for it; otherwise the input type
            // stays as inflated.
            if (NumberFormatter.isSamsungDecimalComma()) {
                input.inputType = InputType.TYPE_CLASS_PHONE
            }

            // When focus leaves, the text is parsed in the question's currency and written back in
            // a normalized form; unparsable text becomes 0.
            input.setOnFocusChangeListener { view, hasFocus ->
                if (!hasFocus) { // Format the text when focus is lost
                    val text = (view as TextInputEditText).text
                    getItem(bindingAdapterPosition)?.let { formQuestion ->
                        val numberInput: Number =
                            try {
                                NumberFormatter.parseCurrencyAmount(
                                    text.toString(),
                                    (formQuestion.question as TurnoverField).currency
                                )
                            } catch (e: ParseException) {
                                0
                            }

                        // This setText fires the watcher below, so the normalized text is also
                        // reported to answerListener.
                        input.setText(NumberFormatter.formatAmount(numberInput))
                    }
                }
            }

            input.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    // Not needed for this implementation
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Not needed for this implementation
                }

                // Every edit is parsed without a currency, and any ParseException is sent as 0.
                // The listener gets both the formatted currency string and the number.
                override fun afterTextChanged(s: Editable?) {

                    val number: Number =
                        try {
                            NumberFormatter.parseAmount(s.toString())
                        } catch (e: ParseException) {
                            0
                        }

                    getItem(bindingAdapterPosition)?.apply {
                        answerListener.visitTime(
                            this,
                            MoneyInput(
                                NumberFormatter.formatCurrency(
                                    number,
                                    (question as TurnoverField).currency
                                ),
                                number
                            )
                        )
                    }
                }
            })
        }

        /**
         * Sets the icon, the VAT note and the currency symbol position, then shows the stored
         * amount.
         */
        override fun bindQuestion(item: FormQuestion) {
            super.bindQuestion(item)
            val answer = item.answer as MoneyAnswer
            val turnoverField = item.question as TurnoverField
            val inputLayout: TextInputLayout = itemView.findViewById(R.id.survey_open_answer_input)

            itemView.findViewById<ImageView>(R.id.turnover_icon)?.apply {
                setImageDrawable(
                    ContextCompat.getDrawable(
                        this@SurveyQuestionAdapter.context,
                        turnoverField.getIconRes(this@SurveyQuestionAdapter.context)
                    )
                )
            }

            itemView.findViewById<TextView>(R.id.vat).apply {
                // The VAT note always starts with an asterisk. Only the including-VAT text gets
                // the VAT value as a format argument.
                text = if (turnoverField.includingVAT) {
                    "*" + this@SurveyQuestionAdapter.context.getString(R.string.including_vat, turnoverField.vat)
                } else {
                    "*" + this@SurveyQuestionAdapter.context.getString(R.string.excluding_vat)
                }
            }

            // Where the locale's currency pattern puts the symbol after the amount it is a suffix,
            // else a prefix.
            if (NumberFormatter.findCurrencyPosition(turnoverField.currency) > 0) {
                inputLayout.suffixText = " ${turnoverField.currency.symbol}"
            } else {
                inputLayout.prefixText = "${turnoverField.currency.symbol} "
            }

            input.setTag(R.id.survey_error_msg, item.id)

            bindAnswer(item.answer)
        }

        /**
         * The field is only rewritten when the stored amount differs from what its current text
         * parses to, so a value being typed in another form is not overwritten. A null amount is
         * compared as 0.
         */
        override fun bindAnswer(answer: SurveyAnswer) {
            if (answer is MoneyAnswer) {
                val number: Number =
                    try {
                        NumberFormatter.parseAmount(input.text.toString())
                    } catch (e: ParseException) {
                        0
                    }

                val newString =
                    NumberFormatter.formatAmount(answer.answer?.amount?.let { BigDecimal(it) } ?: 0)

                if ((answer.answer?.amount?.let { BigDecimal(it) } ?: 0) != number) {
                    input.setText(newString)
                }
            }
        }
    }

    /**
     * Wraps one date picker. Every date the picker reports is sent as a DateInput, and binding
     * copies the includeTime flag and the stored date into the picker.
     */
    inner class DateTimeViewHolder(itemView: View) : BaseViewHolder(itemView) {
        private val datePicker: DateTimePickerView = itemView.findViewById(R.id.date_picker)

        init {
            // The listener is set once for the holder, and the current item is looked up at call
            // time, so recycling needs no rewiring.
            datePicker.onDateChangeListener = {
                getItem(bindingAdapterPosition)?.apply {
                    answerListener.visitChoice(this, DateInput(it))
                }
            }
        }

        override fun bindQuestion(item: FormQuestion) {
            super.bindQuestion(item)
            val answer = item.answer as DateTimeAnswer
            val question = item.question as DateTimeQuestion
            datePicker.includeTime = question.includeTime

            bindAnswer(item.answer)
        }

        override fun bindAnswer(answer: SurveyAnswer) {
            if (answer is DateTimeAnswer) {
                datePicker.date = answer.answer
            }
        }
    }

    /**
     * Two pickers form one range. A change to either picker reports both dates, reading the other
     * value from the other picker's current date.
     */
    inner class DateRangeViewHolder(itemView: View) : BaseViewHolder(itemView) {
        private val startPicker: DateTimePickerView = itemView.findViewById(R.id.date_picker_start)
        private val endPicker: DateTimePickerView = itemView.findViewById(R.id.date_picker_end)

        init {
            startPicker.dateLabel = R.string.start_date
            startPicker.onDateChangeListener = { startDate ->
                getItem(bindingAdapterPosition)?.apply {
                    answerListener.visitDate(this, DateRangeInput(startDate, endPicker.date))
                }
            }

            endPicker.dateLabel = R.string.end_date
            endPicker.onDateChangeListener = { endDate ->
                getItem(bindingAdapterPosition)?.apply {
                    answerListener.visitDate(this, DateRangeInput(startPicker.date, endDate))
                }
            }
        }

        /**
         * Both pickers share the question's includeTime flag.
         */
        override fun bindQuestion(item: FormQuestion) {
            super.bindQuestion(item)
            val answer = item.answer as DateRangeAnswer
            val question = item.question as DateRangeQuestion
            startPicker.includeTime = question.includeTime
            endPicker.includeTime = question.includeTime

            bindAnswer(item.answer)
        }

        override fun bindAnswer(answer: SurveyAnswer) {
            if (answer is DateRangeAnswer) {
                // A null answer clears both pickers.
                startPicker.date = answer.answer?.startDate
                endPicker.date = answer.answer?.endDate
            }
        }
    }

    /**
     * Embeds a FilePickerFragment inside the row, through the given FragmentManager. The fragment
     * is tagged "file_picker" plus the question id, so later binds and bindAnswer find the same
     * instance.
     */
    inner class UploadViewHolder(
        itemView: View,
        private val uploadFragmentManager: FragmentManager
    ) : BaseViewHolder(itemView) {

        override fun bindQuestion(item: FormQuestion) {
            super.bindQuestion(item)
            val answer = itemView.findViewById<FrameLayout>(R.id.survey_upload_answer)
            val question = item.question as UploadSurveyQuestion
            // The error tag is set on the answer frame; a placeholder view inside it, tagged
            // "file_picker", hosts the fragment.
            answer.setTag(R.id.survey_error_msg, question.id)
            // Derive the container id from the question id, so the same fragment can be found again
            val placeHolderView = answer.findViewWithTag<View>("file_picker")
            // The container id comes from the question id's hash; for example, a hash of -42 gives
            // view id 42, and the fragment transaction uses that id.
            placeHolderView.id = abs(question.id.hashCode())
            var fragment = uploadFragmentManager.findFragmentByTag("file_picker" + question.id)
                    as FilePickerFragment?
            if (fragment == null) {
                fragment = FilePickerFragment.newInstance(
                    FilePickerFragment.LayoutManager.GRID,
                    FilePickerFragment.PickerOrientation.VERTICAL,
                    question.isImagesOnly,
                    question.isAllowMultiple,
                    initialFiles = (item.answer as UploadSurveyAnswer)
                        .filesToUpload
                        .toCollection(ArrayList())
                )
                fragment.selectionListener = object : FilePickerFragment.SelectionListener {
                    override fun onFilesSelected(files: List<UploadedFile>) {
                        // The question is looked up in currentList by id instead of by adapter
                        // position, since this listener lives as long as the fragment, across
                        // recycling.
                        currentList.firstOrNull { it.question.id == question.id }
                            ?.apply {
                                answerListener.visitPhoto(this, UploadInput(files))
                            }
                        // answersCallback runs after each report, even when no matching question
                        // is found.
                        answersCallback?.invoke()
                    }
                }
                // The replace transaction needs its container in the window hierarchy, so if the
                // placeholder is not yet attached, the commit waits for the first attach.
                if (ViewCompat.isAttachedToWindow(placeHolderView)) {
                    uploadFragmentManager.beginTransaction()
                        .replace(placeHolderView.id, fragment, "file_picker" + question.id)
                        .commit()
                } else {
                    placeHolderView.addOnAttachStateChangeListener(object :
                        View.OnAttachStateChangeListener {
                        override fun onViewAttachedToWindow(v: View) {
                            // The listener removes itself first, so the fragment is committed only
                            // once for this attach.
                            placeHolderView.removeOnAttachStateChangeListener(this)
                            uploadFragmentManager.beginTransaction()
                                .replace(
                                    placeHolderView.id,
                                    fragment,
                                    "file_picker" + question.id
                                )
                                .commit()
                        }

                        override fun onViewDetachedFromWindow(v: View) {}
                    })
                }
            } else {
                // Detach and re-attach the existing picker fragment so its view is recreated
                uploadFragmentManager.beginTransaction().detach(fragment).commit()
                // Two separate commits, detach then attach, recreate the fragment's view inside
                // the container that this bind has set up.
                uploadFragmentManager.beginTransaction().attach(fragment).commit()
            }
        }

        override fun bindAnswer(answer: SurveyAnswer) {
            if (answer is UploadSurveyAnswer) {
                val fragment =
                    uploadFragmentManager.findFragmentByTag("file_picker" + answer.questionId)
                // Pushes the new file list into the hosted picker; nothing happens when no picker
                // with this question's tag exists yet.
                if (fragment != null && fragment is FilePickerFragment) {
                    fragment.updateFiles(answer.filesToUpload)
                }
            }
        }
    }

    /**
     * Shared base for every holder. It fills the optional header views, tags the error view, and
     * shows the question's current error; subclasses call super.bindQuestion first and then add
     * their own controls.
     */
    inner abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        open fun bindQuestion(item: FormQuestion) {
            // These are optional
            itemView.findViewById<TextView>(R.id.question_count)?.apply {
                // The number shown is the position plus one, so position 0 shows as question 1.
                text = context.getString(R.string.survey_question_index, bindingAdapterPosition.plus(1))
            }
            itemView.findViewById<TextView>(R.id.question_title)?.apply {
                text = item.question.question
                // Required questions get an asterisk appended to the title.
                if (item.question.isRequired) {
                    text = "${item.question.question}*"
                }
            }
            itemView.findViewById<TextView>(R.id.question_explanation)?.apply {
                if (item.question.explanation != null) {
                    visibility = View.VISIBLE
                    text = item.question.explanation
                } else {
                    visibility = View.GONE
                }
            }
            // The info icon is always set. The text is set, and the view shown, only when a
            // resource resolves for this question type.
            itemView.findViewById<TextView>(R.id.question_type_explanation)?.apply {
                setCompoundDrawablesWithIntrinsicBounds(
                    AppCompatResources.getDrawable(context, R.drawable.sc_information_circle)!!,
                    null,
                    null,
                    null
                )
                resolveExplanationRes(item)?.let {
                    show()
                    text = context.getString(it)
                }
            }
            // Every layout must contain a view with this id, because the lookup here is not
            // null-checked.
            itemView.findViewById<View>(R.id.survey_error_msg).tag = item.id
            // A question with no error passes 0, which hides the message.
            showError(item.error ?: 0)
        }

        /**
         * Refreshes only the answer state; each holder ignores answers of a different subclass.
         */
        abstract fun bindAnswer(answer: SurveyAnswer)

        /**
         * The default shows the message in the layout's error TextView, and 0 empties and hides
         * it; the open-text holder overrides this.
         */
        open fun showError(@StringRes errorString: Int) {
            val errorTextView = itemView.findViewById<TextView>(R.id.survey_error_msg)
            if (errorString == 0) {
                errorTextView.text = null
                errorTextView.hide()
            } else {
                errorTextView.show()
                errorTextView.text = errorTextView.context.getString(errorString)
            }
        }

        /**
         * Called from onViewAttachedToWindow; it does nothing unless a holder overrides it.
         */
        open fun onAttachedHook() {}
    }
}
