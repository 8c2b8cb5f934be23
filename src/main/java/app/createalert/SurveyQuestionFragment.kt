/*
 * Builds a single-choice survey message from title and content fields plus an editable list of
 * answer rows labelled A, B, C and so on. On view creation an adapter is filled with two blank
 * answers or with the list saved under "answers". From then on, a text watcher per row writes each
 * edit back into the adapter's list. When the base fragment asks for the message, the fields and
 * that list are packed into a Survey holding one question and attached to the message, which is
 * cast to Question.
 */
package app.createalert

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.AnswerViewBinding
import app.binding.CreateQuestionBinding
import app.binding.EventSettingsBinding
import app.binding.SummaryLineBinding
import com.ixretec.ixretec.api.model.Question
import com.ixretec.ixretec.api.model.SingleChoiceSurveyQuestion
import com.ixretec.ixretec.api.model.Survey
import com.ixretec.ixretec.api.model.SurveyQuestionType
import com.ixretec.ixretec.api.model.SurveyUserType
import com.chainelsbv.ixretec.geldersepoort.R
import com.mobsandgeeks.saripaar.Validator
import form.form
import com.ixretec.ixretec.ui.message_write.MessageWriteFragment
import dagger.hilt.android.AndroidEntryPoint
import androidx.appcompat.content.res.AppCompatResources

@AndroidEntryPoint(MessageWriteFragment::class)
class SurveyQuestionFragment :
    Hilt_SurveyQuestionFragment<CreateQuestionBinding>(R.layout.create_question) {

    companion object {
        /**
         * addAnswer stops at this count, and 8 stays well inside the 26 letters letterFor can
         * produce.
         */
        const val MAX_ANSWERS = 8
        private const val MIN_ANSWERS = 2
    }

    /**
     * Created in onViewCreated; each adapter!! elsewhere throws if reached before that.
     */
    private var adapter: AnswerAdapter? = null

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        CreateQuestionBinding.inflate(inflater, container, false)

    override fun updateMessageFromForm() {
        super.updateMessageFromForm()
        val title = binding.formSurvey.messageTitleLayout.editText!!.text.toString()
        message.title = title
        message.content = binding.formSurvey.messageContentLayout.editText!!.text.toString()
        // Every survey built here is company-type and anonymous.
        val survey = Survey(
            surveyuser = SurveyUserType.COMPANY,
            anonymous = true
        )
        // The question reuses the message title and takes the adapter's answers list as it stands,
        // blank entries included.
        val singleChoiceQuestion = SingleChoiceSurveyQuestion(
            type = SurveyQuestionType.SINGLECHOICESURVEYQUESTION,
            title = title,
            singleChoiceGroup = adapter!!.answers
        )
        // The survey is attached only if there is at least one row, and the cast throws
        // ClassCastException if the inherited message is not a Question.
        if (adapter!!.itemCount > 0) {
            (message as Question).survey = survey.copy(
                questions = listOf(singleChoiceQuestion)
            )
        }
    }

    override fun registerValidator(listener: Validator.ValidationListener) {
        form {
            inputLayout(binding.formSurvey.messageTitleLayout) {
                isNotEmpty().description(R.string.error_required_field)
                length().setAtMost(100).description(R.string.error_input_too_long)
            }
            inputLayout(binding.formSurvey.messageContentLayout) {
                isNotEmpty().description(R.string.error_required_field)
                // Content here is capped at 3000 characters.
                length().setAtMost(3000).description(R.string.error_input_too_long)
            }
        }.validate().apply {
            if (success()) {
                listener.onValidationSucceeded()
            }
        }
    }

    override fun getAdvancedSettings(): EventSettingsBinding = binding.advancedSettings

    override fun getSummaryBinding(): SummaryLineBinding = binding.summaryLine

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Puts the information icon on the start side of the info text.
        binding.formSurvey.infoText.setCompoundDrawablesWithIntrinsicBounds(
            AppCompatResources.getDrawable(requireContext(), R.drawable.sc_information_circle),
            null, null, null
        )

        adapter = AnswerAdapter()
        binding.formSurvey.answersList.apply {
            layoutManager = LinearLayoutManager(this@SurveyQuestionFragment.context)
            adapter = this@SurveyQuestionFragment.adapter
            isNestedScrollingEnabled = false
            // The size is not fixed because adding rows changes the list's extent.
            setHasFixedSize(false)
        }
        // A fresh view gets MIN_ANSWERS (2) blank rows, while a recreated one reuses the list
        // written in onSaveInstanceState, so typed answers survive recreation.
        if (savedInstanceState == null) {
            repeat(MIN_ANSWERS) { adapter!!.addEmptyAnswer() }
        } else {
            val answers =
                savedInstanceState.getSerializable("answers") as ArrayList<String>
            adapter!!.answers = answers
        }
        // Full refresh, since the list was filled or replaced wholesale above.
        adapter!!.notifyDataSetChanged()
        binding.formSurvey.addAnswerButton.setOnClickListener {
            addAnswer()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved under the same "answers" key that onViewCreated reads back.
        outState.putSerializable("answers", adapter!!.answers)
    }

    /**
     * Example: with 3 rows, oldCount is 3, a blank answer is appended at index 3 and only that
     * position is announced; with 8 rows the call returns without change.
     */
    fun addAnswer() {
        val oldCount = adapter!!.itemCount
        if (oldCount >= MAX_ANSWERS) return
        adapter!!.addEmptyAnswer()
        adapter!!.notifyItemInserted(oldCount)
    }

    class AnswerViewHolder(val binding: AnswerViewBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Remembered so a recycled holder's previous watcher can be detached before rebinding.
         */
        var watcher: TextWatcher? = null
    }

    inner class AnswerAdapter :
        RecyclerView.Adapter<AnswerViewHolder>() {

        /**
         * Backing list of answer texts, one per row, indexed by adapter position.
         */
        var answers: ArrayList<String> = arrayListOf()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AnswerViewHolder {
            return AnswerViewHolder(
                AnswerViewBinding.inflate(
                    LayoutInflater.from(this@SurveyQuestionFragment.context),
                    parent, false
                )
            )
        }

        // Maps 1..26 to the letters A..Z
        private fun letterFor(i: Int): String? {
            // Example: position 0 gives i = 1 and 'A'; position 7 gives i = 8 and 'H'.
            return if (i in 1..26)
                ('A'.code + i - 1).toChar().toString() else null
        }

        fun addEmptyAnswer() {
            answers.add("")
        }

        override fun onBindViewHolder(holder: AnswerViewHolder, position: Int) {
            val answer = answers[position]
            holder.binding.textViewLetter.text = letterFor(position + 1)
            // Detaching the old watcher first means setText does not fire it, and watchers do not
            // pile up on a reused holder.
            holder.watcher?.let { holder.binding.editTextAnswer.removeTextChangedListener(it) }
            holder.binding.editTextAnswer.setText(answer)
            val watcher = object : TextWatcher {
                override fun afterTextChanged(s: Editable) {
                    // The position is read at edit time, so the text lands at the row's current
                    // index rather than the one it was bound at.
                    answers[holder.bindingAdapterPosition] = s.toString()
                }

                override fun beforeTextChanged(
                    s: CharSequence, start: Int, count: Int, after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence, start: Int, before: Int, count: Int
                ) {
                }
            }
            holder.binding.editTextAnswer.addTextChangedListener(watcher)
            holder.watcher = watcher
        }

        override fun getItemCount() = answers.size
    }
}
