/*
 * Shows survey results as a RecyclerView list with one row per question, picking a row layout and
 * view holder from the question type. The owner calls setSurvey to supply the questions and
 * setSubmissions to supply the answers, keyed by question id. Each holder's bind reads its answers
 * through findSubmissions. Choice questions become horizontal bar charts: a bar's entry carries
 * its submissions, so tapping the bar can report the answer and its respondents to
 * ChartSelectionListener. Chart holders also store a replay-animation callback per position, which
 * runCallback triggers and setSurvey clears.
 */
package com.ixretec.ixretec.ui.survey

import app.spinner2.FileListAdapter
import android.content.Context
import android.text.TextPaint
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixretec.ixretec.adapter.ProfileListItem
import com.ixretec.ixretec.api.model.Account
import com.ixretec.ixretec.api.model.Company
import com.ixretec.ixretec.api.model.MultiChoiceSurveyQuestion
import com.ixretec.ixretec.api.model.Reply
import com.ixretec.ixretec.api.model.SingleChoiceSurveyQuestion
import com.ixretec.ixretec.api.model.StarSurveyQuestion
import com.ixretec.ixretec.api.model.Survey
import com.ixretec.ixretec.api.model.SurveyOption
import com.ixretec.ixretec.api.model.SurveyQuestion
import com.ixretec.ixretec.api.model.SurveyQuestionType
import com.ixretec.ixretec.api.model.SurveyUserType
import com.ixretec.ixretec.api.model.UploadSurveyQuestion
import com.ixretec.ixretec.db.QuestionSubmissions
import com.ixretec.ixretec.ui.files.FileClickListener
import com.ixretec.ixretec.ui.messages.MessageCallbacks
import com.ixretec.ixretec.ui.messages.ReplyAdapter
import com.ixretec.ixretec.util.resolveThemeAttribute
import com.chainelsbv.ixretec.geldersepoort.R
import com.github.mikephil.charting.charts.HorizontalBarChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import app.binding.RatingResultViewBinding
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.ArrayList
import java.util.HashMap

/**
 * resourceActionListener is handed to the file list of upload questions, and chartListener
 * receives bar taps. Context is used for strings, theme colors, inflation and the label width.
 */
class SurveyResultsAdapter(
    private val context: Context,
    private val resourceActionListener: FileClickListener,
    private val chartListener: ChartSelectionListener?
) : RecyclerView.Adapter<SurveyResultsAdapter.BaseResultViewHolder>() {

    /**
     * Lets the owner react when a respondent bar in a single or multi choice chart is tapped.
     */
    interface ChartSelectionListener {
        /**
         * answer is the tapped option's text, or the free "other" text, and is null when neither
         * can be found. answersFrom holds one profile item per submission in the tapped bar.
         */
        fun onBarSelected(
            survey: Survey,
            answer: String?,
            answersFrom: ArrayList<ProfileListItem>
        )
    }

    /**
     * Returns null when the question id has no entry in the map last passed to setSubmissions.
     * Every holder treats null as having no answers.
     */
    private fun findSubmissions(question: SurveyQuestion): List<QuestionSubmissions>? {
        return submissionsByQuestion[question.id]
    }

    /**
     * Shared chart setup for single and multi choice results. The formatter supplies both the
     * category labels on the x axis and the "count (percent)" text drawn at each bar's value. The
     * question is only used when a bar is tapped, to turn the chosen option id back into text.
     */
    private fun setupBarChart(question: SurveyQuestion,
                              chart: HorizontalBarChart,
                              data: BarData,
                              formatter: ValueFormatter) {
        data.barWidth = 0.5f
        data.setValueTextColor(textColor)

        chart.data = data
        // A high label count, together with granularity 1 below, lets each integer x position, and
        // so each bar, get its own option label.
        chart.xAxis.setLabelCount(30)
        chart.setFitBars(true)
        chart.setHighlightPerDragEnabled(false)
        chart.xAxis.valueFormatter = formatter
        chart.xAxis.position = XAxis.XAxisPosition.BOTTOM

        chart.xAxis.setDrawGridLines(false)
        chart.xAxis.granularity = 1f

        chart.xAxis.textColor = textColor
        chart.xAxis.axisLineColor = textColor
        (chart.data as BarData).setValueTextSize(10f)

        val rightAxis = chart.axisRight
        rightAxis.setDrawAxisLine(true)
        rightAxis.setDrawGridLines(false)
        // Counts start at zero, and granularity 1 keeps the value axis on whole numbers of
        // answers.
        rightAxis.axisMinimum = 0f
        rightAxis.granularity = 1f
        rightAxis.textColor = textColor
        rightAxis.axisLineColor = textColor

        // The same formatter is set on the data so that getBarLabel renders each bar's value text.
        data.setValueFormatter(formatter)

        val leftAxis = chart.axisLeft
        leftAxis.axisMinimum = 0f
        // Only the right-hand value axis is shown. The left axis keeps the same zero minimum so
        // both axes scale from zero.
        leftAxis.isEnabled = false

        // Each BarEntry stores its list of QuestionSubmissions as its data. A bar with an empty
        // list, such as an option nobody picked, therefore does nothing on tap.
        chart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onNothingSelected() {

            }

            override fun onValueSelected(e: Entry?, highlight: Highlight?) {
                // Hole die Liste von Submissions für diese Antwort
                if (e != null && e.data is List<*> && (e.data as List<*>).size != 0) {
                    // All submissions in one bar share the same answer key, so the first one is
                    // enough to recover the answer text. For multi choice, each copy has its
                    // single_answer set to the option that put it into this bar.
                    val submissions = (e.data as List<*>)[0] as QuestionSubmissions

                    // Finde die Antwort (9999 steht für die freie "Andere"-Antwort)
                    var answer: String? =
                        submissions
                        .single_answer
                        ?.let { multiAnswer ->
                            if (question is SingleChoiceSurveyQuestion) {
                                // For "other" answers, the text comes from the submission itself
                                // because the bar's key is only a hash of that text.
                                if (multiAnswer == 9999) {
                                    submissions.other_answer
                                } else {
                                    question.optionObjects!!.firstOrNull {
                                        it.id == multiAnswer
                                    }?.value
                                }
                            } else if (question is MultiChoiceSurveyQuestion) {
                                if (multiAnswer == 9999) {
                                    submissions.other_answer
                                } else {
                                    question.optionObjects.firstOrNull {
                                        it.id == multiAnswer
                                    }?.value
                                }
                            } else {
                                null
                            }
                        }

                    // Tapping a bar needs setSurvey to have run first. Without a chartListener the
                    // tap is ignored.
                    val survey = this@SurveyResultsAdapter.survey!!
                    // Builds profile items from the company alone for company surveys, or from the
                    // account and its company for account surveys. The branch follows the survey's
                    // userType, not the question.
                    val submissionsList = (e.data as List<*>).map {
                        when (survey.userType) {
                            SurveyUserType.COMPANY -> {
                                ProfileListItem.createFromCompany(
                                    (it as QuestionSubmissions).company)
                            }
                            SurveyUserType.ACCOUNT -> {
                                ProfileListItem.createFromAccount(
                                    (it as QuestionSubmissions).account,
                                    it.company)
                            }
                        }
                    }
                    // The copy into an ArrayList matches the listener's parameter type.
                    chartListener?.onBarSelected(
                        survey,
                        answer,
                        ArrayList(submissionsList))
                }
            }
        })

        chart.setDescription(null)
        chart.setDrawGridBackground(false)
        chart.setBorderColor(textColor)
        chart.legend.isEnabled = false
        chart.animateXY(1000, 1000)
        // The extra right offset leaves room for the "count (percent)" value text drawn beyond the
        // longest bar.
        chart.extraRightOffset = 40f
    }

    /**
     * Turns x positions into ellipsized option labels and bar values into count and percentage
     * text. options must be sorted by descending id so that position 1 maps to the highest id,
     * matching how the holders number their bars.
     */
    private class BarLabelFormatter(
        private val options: List<SurveyOption>,
        private val totalAnswers: Int,
        private val labelWidth: Float
    ): ValueFormatter() {

        /**
         * Takes the default locale's number format so counts use local grouping separators.
         */
        private val countFormat = NumberFormat.getInstance().apply {
            // Make sure no fractions are displayed
            maximumFractionDigits = 0
        }

        /**
         * Always shows exactly one decimal in the percentage, for example 66.7 or 0.0.
         */
        private val percentFormat = DecimalFormat("###,###,##0.0")

        /**
         * Only the x axis gets option names. Other axes, here the right value axis, keep the
         * library's default numeric labels.
         */
        override fun getAxisLabel(value: Float, axis: AxisBase?): String {
            return when (axis) {
                is XAxis -> {
                    val paint = TextPaint()
                    // Bar x positions are 1-based, so x = 1 reads options[0], the highest id.
                    // Positions outside the list, such as axis padding, give an empty label.
                    val optionIndex = value.toInt() - 1
                    if (optionIndex >= 0 && optionIndex < options.size) {
                        val option = options[optionIndex]
                        // Cuts long option text in the middle to fit labelWidth pixels. Width is
                        // measured with a default TextPaint, not the chart's own label paint.
                        TextUtils.ellipsize(
                            option.value,
                            paint,
                            labelWidth,
                            TextUtils.TruncateAt.MIDDLE
                        ) as String
                    } else {
                        ""
                    }
                }
                else -> {
                    // Defers to the library's default formatting of the numeric value.
                    super.getAxisLabel(value, axis)
                }
            }
        }


        /**
         * For example, a bar with 2 submissions out of 3 total shows "2 (66.7%)".
         */
        override fun getBarLabel(barEntry: BarEntry?): String {
            // Returns: "{count} ({percentage}%)"
            val entry = barEntry!!
            // Zero answers gives 0% instead of dividing by zero. For multi choice, totalAnswers
            // counts respondents, not selections, so the percentages can add up to more than 100.
            val value = if (totalAnswers > 0) {
                (entry.y / totalAnswers.toFloat()) * 100
            } else {
                0f
            }
            // Uses the default locale's separators, so the decimal mark may be a comma.
            return "${countFormat.format(entry.y)} (${percentFormat.format(value)}%)"
        }
    }

    /**
     * Base view holder that shows the question index and title.
     */
    abstract inner class BaseResultViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {

        /**
         * position is the adapter position, shown 1-based through the survey_question_index
         * string.
         */
        open fun bind(question: SurveyQuestion, position: Int) {
            // Question Count
            itemView.findViewById<TextView>(R.id.question_count).text = context.getString(R.string.survey_question_index, position + 1)
            // Question
            itemView.findViewById<TextView>(R.id.question_title).text = question.question
        }
    }

    /**
     * Lists each submission's free-text answer as a read-only reply list. onCreateViewHolder also
     * uses it for money, turnover and date question types.
     */
    inner class OpenAnswerViewHolder(
        itemView: View
    ) : BaseResultViewHolder(itemView) {

        /**
         * A new ReplyAdapter and layout manager are created on every bind, so a recycled row never
         * keeps the previous question's replies.
         */
        override fun bind(question: SurveyQuestion, position: Int) {
            super.bind(question, position)

            val replies = itemView.findViewById<RecyclerView>(R.id.survey_open_answer)
            val submissions = findSubmissions(question)

            // Every callback is a no-op, so tapping or acting on a reply in the results has no
            // effect. The last argument is true only when the survey's userType is ACCOUNT.
            val adapter = ReplyAdapter(
                context,
                object : MessageCallbacks {
                    override fun onAccountSelected(account: Account) {
                    }

                    override fun onCompanySelected(company: Company) {
                    }

                    override fun onReplyClicked(reply: Reply) {
                    }

                    override fun onReplyEdited(reply: Reply) {
                    }

                    override fun onReplyReported(reply: Reply) {
                    }

                    override fun onReplyShared(reply: Reply) {
                    }

                    override fun onReplyVisibilityChanged(reply: Reply, visible: Boolean) {
                    }
                },
                this@SurveyResultsAdapter.survey?.userType == SurveyUserType.ACCOUNT)

            // Each submission becomes a Reply with id "0", its creation time, its open_answer (or
            // an empty string) and its company and account.
            val replyItems = submissions?.map { submission ->
                Reply(
                    "0",
                    submission.createdAt,
                    submission.open_answer ?: "",
                    submission.company,
                    submission.account
                )
            } as java.util.ArrayList<Reply>?

            if (replyItems != null) {
                // With no submissions the adapter stays empty and the row shows only its title.
                adapter.setItems(replyItems)
            }
            replies.layoutManager = LinearLayoutManager(context)
            replies.adapter = adapter
        }
    }

    /**
     * Draws one bar per option, plus one per distinct "other" text, with the number of submissions
     * that chose it.
     */
    inner class SingleChoiceViewHolder(itemView: View) : BaseResultViewHolder(itemView) {

        /**
         * Expects every submission to have a non-null single_answer; the grouping below asserts
         * it.
         */
        override fun bind(question: SurveyQuestion, position: Int) {
            super.bind(question, position)

            // Figure out which option was selected
            // for each of the submissions
            val singleQuestion = question as SingleChoiceSurveyQuestion
            val barChart = itemView.findViewById<HorizontalBarChart>(R.id.survey_bar_chart)
            val submissions = findSubmissions(singleQuestion)

            // 9999 marks the free-text "other" answer
            val otherAnswers = submissions?.filter {
                    it.single_answer == 9999
                }?.map {
                    // An "other" text becomes a pseudo-option whose id is the text's hash,
                    // matching the group key used below. toSet drops respondents who typed the
                    // same text.
                    SurveyOption(
                        it.other_answer?.hashCode() ?: 0,
                        it.other_answer ?: ""
                    )
                }?.toSet() ?: emptySet()

            // Group submissions by answer (choice ID)
            val grouped = submissions?.groupByTo(mutableMapOf<Int, MutableList<QuestionSubmissions>>()) {
                // Option ids are used directly as keys. Each distinct "other" text gets its own
                // key from its hash, or 0 when the text is null.
                it.single_answer!!.let { singleAnswer ->
                    if (singleAnswer == 9999) {
                        it.other_answer?.hashCode() ?: 0
                    } else {
                        singleAnswer
                    }
                }
            }

            // Initialize empty lists for choices without
            // submissions so they still show as no-answer
            val entries = grouped?.let { submissionsByChoice ->

                singleQuestion.optionObjects!!.forEach {
                    // Example: options 3, 5 and 7 with answers 5, 5 and 7 give groups {5:[a,b],
                    // 7:[c]}, and then 3 is added with an empty list.
                    if (!submissionsByChoice.containsKey(it.id)) {
                        submissionsByChoice[it.id] = mutableListOf()
                    }
                }

                // Bars get x positions counting down from the number of groups, in ascending
                // option id order. With 3 groups the lowest id gets x = 3 and the highest x = 1,
                // as BarLabelFormatter reads x as a 1-based index into its labels sorted by
                // descending id.
                var index = submissionsByChoice.size

                // Continuing the example, sorted keys 3, 5 and 7 get x = 3, 2 and 1 with heights
                // 0, 2 and 1. The labels sorted descending (7, 5, 3) then put option 7 at x = 1.
                val values = submissionsByChoice.toSortedMap().map {
                    val data = BarEntry(index.toFloat(), it.value.size.toFloat(), it.value)
                    index--
                    data
                }

                values

            } ?: emptyList<BarEntry>()

            // Bar and highlight colors come from the current theme, so they follow light and dark
            // styles.
            val chartData = BarDataSet(entries, singleQuestion.question).apply {
                color = context.resolveThemeAttribute(com.karumi.dexter.R.attr.colorPrimary)
                highLightColor = context.resolveThemeAttribute(R.attr.colorPrimaryVariant)
            }

            // Union with the "other" pseudo-options keeps the label list the same size and order
            // as the bar keys, so labels stay aligned with bars.
            val optionLabels = singleQuestion.optionObjects!!
                .union(otherAnswers)
                .sortedByDescending {
                    it.id
                }

            val data = BarData(chartData)

            // The total passed to the formatter is the number of submissions for this question.
            setupBarChart(
                singleQuestion,
                barChart,
                data,
                BarLabelFormatter(
                    optionLabels,
                    submissions?.size ?: 0,
                    labelWidth
                )
            )

            // Stores a callback under this row's position that replays the chart animation. The
            // check means it does nothing once this holder has been rebound to another position.
            callbacks[adapterPosition] = {
                if (adapterPosition == it) {
                    barChart.animateXY(1000, 1000)
                }
            }
        }
    }

    /**
     * Same chart as the single choice holder, except that one submission can add to several bars.
     */
    inner class MultiChoiceViewHolder(itemView: View) : BaseResultViewHolder(itemView) {

        override fun bind(question: SurveyQuestion, position: Int) {
            super.bind(question, position)

            // Figure out which option was selected
            // for each of the submissions
            val multiQuestion = question as MultiChoiceSurveyQuestion
            val barChart = itemView.findViewById<HorizontalBarChart>(R.id.survey_bar_chart)
            val submissions = findSubmissions(multiQuestion)
            // Flattens the answers: each submission is copied once per selected option id, with
            // single_answer set to that id. After this, the grouping, labels and tap handling work
            // the same way as for single choice. multi_answer must be non-null on every
            // submission.
            val submissionsByMultiChoice = ArrayList<QuestionSubmissions>()
            submissions?.forEach { singleSubmission ->
                singleSubmission.multi_answer!!.forEach {
                    submissionsByMultiChoice.add(
                        singleSubmission.copy(
                            single_answer = it
                        )
                    )
                }
            }

            // 9999 marks the free-text "other" answer
            val otherAnswers = submissionsByMultiChoice.filter {
                it.single_answer == 9999
            }.map {
                SurveyOption(
                    it.other_answer?.hashCode() ?: 0,
                    it.other_answer ?: ""
                )
            }.toSet()

            // Group submissions by answer (choice ID)
            val grouped =
                submissionsByMultiChoice.groupByTo(mutableMapOf<Int, MutableList<QuestionSubmissions>>()) {
                    it.single_answer!!.let { singleAnswer ->
                        if (singleAnswer == 9999) {
                            it.other_answer?.hashCode() ?: 0
                        } else {
                            singleAnswer
                        }
                    }
                }

            // Initialize empty lists for choices without
            // submissions so they still show as no-answer
            multiQuestion.optionObjects.forEach {
                if (!grouped.containsKey(it.id)) {
                    grouped[it.id] = mutableListOf()
                }
            }

            // In ascending option id order, as for the single choice bars.
            var index = grouped.size
            // Bars are numbered down from the group count in ascending key order, so x = 1 holds
            // the highest id, matching the labels sorted by descending id.
            val entries = grouped.toSortedMap().map {
                val data = BarEntry(index.toFloat(), it.value.size.toFloat(), it.value)
                index--
                data
            }.toList()

            val chartData = BarDataSet(entries, multiQuestion.question).apply {
                color = context.resolveThemeAttribute(com.karumi.dexter.R.attr.colorPrimary)
                highLightColor = context.resolveThemeAttribute(R.attr.colorPrimaryVariant)
            }

            // optionObjects is used here without a null assertion, unlike the single choice
            // holder.
            val optionLabels = multiQuestion.optionObjects
                .union(otherAnswers)
                .sortedByDescending {
                    it.id
                }

            val data = BarData(chartData)

            // The total is the number of respondents, not the flattened selection count. For
            // example, 3 of 4 respondents picking an option shows "3 (75.0%)".
            setupBarChart(
                multiQuestion,
                barChart,
                data,
                BarLabelFormatter(
                    optionLabels,
                    submissions?.size ?: 0,
                    labelWidth
                )
            )

            // Same animation replay callback as the single choice holder.
            callbacks[adapterPosition] = {
                if (adapterPosition == it) {
                    barChart.animateXY(1000, 1000)
                }
            }
        }
    }

    /**
     * Shows every file uploaded for the question as one combined list, reusing FileListAdapter
     * with the adapter's file click listener.
     */
    inner class UploadViewHolder(itemView: View) : BaseResultViewHolder(itemView) {

        override fun bind(question: SurveyQuestion, position: Int) {
            super.bind(question, position)

            val uploadQuestion = question as UploadSurveyQuestion
            val resources = itemView.findViewById<RecyclerView>(R.id.survey_upload_results)
            val submissions = findSubmissions(uploadQuestion)

            val adapter = FileListAdapter(context, resourceActionListener)
            // Joins each submission's upload list into one list, in submission order.
            // upload_answer must be non-null on each submission.
            val files = submissions?.map {
                it.upload_answer!!
            }?.flatten()

            if (files != null) {
                adapter.submitList(files)
            }
            resources.layoutManager = LinearLayoutManager(context)
            resources.adapter = adapter
        }
    }

    /**
     * Shows, for each rating row of the question, its label and the average rating given across
     * all submissions.
     */
    inner class StarRatingViewHolder(itemView: View) : BaseResultViewHolder(itemView) {

        override fun bind(question: SurveyQuestion, position: Int) {
            super.bind(question, position)

            val ratingQuestion = question as StarSurveyQuestion
            val layout = itemView.findViewById<LinearLayout>(R.id.survey_star_answer)
            // Recycled holders keep views from their last bind, so old rows are removed before new
            // ones are added.
            layout.removeAllViews()

            val submissions = findSubmissions(ratingQuestion)

            // Collects every rating given per row id across all submissions. rating_answer must be
            // non-null on each submission.
            val ratings = HashMap<Int, MutableList<Int>>()

            submissions?.forEach {
                it.rating_answer!!.forEach { rating ->
                    ratings.getOrPut(rating.row) {
                        mutableListOf()
                    }.add(rating.answer)
                }
            }

            // Example: ratings 4, 5 and 5 for one row average to 4.666…, shown below as "4.7".
            val average = ratings.mapValues {
                it.value.average()
            }

            // Rows follow the question's rowObjects order. Rows that nobody rated get no average,
            // so their rating bar and score text keep the layout's defaults.
            ratingQuestion.rowObjects.forEach {
                val label = TextView(context)
                label.text = it.value
                layout.addView(
                    label,
                    LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                )

                // Inflated without a parent; the layout params for the container are supplied when
                // the view is added below.
                val ratingResultBinding = RatingResultViewBinding.inflate(
                    LayoutInflater.from(itemView.context),
                    null,
                    false
                )

                // Always one decimal digit, using the default locale's separator.
                val format = NumberFormat.getInstance().apply {
                    maximumFractionDigits = 1
                    minimumFractionDigits = 1
                }

                ratingResultBinding.ratingBar.tag = it.id
                // The average sets the rating bar directly, so a fractional average shows a partly
                // filled bar, as far as the bar's step allows.
                average[it.id]?.let { score ->
                    ratingResultBinding.ratingBar.rating = score.toFloat()
                }
                average[it.id]?.let { score ->
                    ratingResultBinding.scoreText.text = format.format(score)
                }

                layout.addView(ratingResultBinding.root,
                    LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                )
            }
        }
    }

    /**
     * viewType is the ordinal that getItemViewType took from questionType, so it maps straight
     * back to the enum. Each type has an explicit branch.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseResultViewHolder {
        // Open, money, turnover and date questions share the open-answer layout; single and multi
        // choice share the bar chart layout.
        return when (SurveyQuestionType.values()[viewType]) {
            SurveyQuestionType.OPENSURVEYQUESTION -> {
                OpenAnswerViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(
                            R.layout.survey_results_open,
                            parent,
                            false
                        )
                )
            }
            SurveyQuestionType.SINGLECHOICESURVEYQUESTION -> {
                SingleChoiceViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(
                            R.layout.survey_results_bar,
                            parent,
                            false
                        )
                )
            }
            SurveyQuestionType.MULTICHOICESURVEYQUESTION -> {
                MultiChoiceViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(
                            R.layout.survey_results_bar,
                            parent,
                            false
                        )
                )
            }
            SurveyQuestionType.UPLOADSURVEYQUESTION -> {
                UploadViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(
                            R.layout.survey_results_upload,
                            parent,
                            false
                        )
                )
            }
            SurveyQuestionType.STARSURVEYQUESTION -> {
                StarRatingViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(
                            R.layout.survey_results_star,
                            parent,
                            false
                        )
                )
            }
            // These types have no dedicated results view and reuse the free-text row.
            SurveyQuestionType.MONEYQUESTION,
            SurveyQuestionType.TURNOVERFIELD,
            SurveyQuestionType.DATE_RANGE_QUESTION,
            SurveyQuestionType.DATE_TIME_QUESTION -> {
                OpenAnswerViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(
                            R.layout.survey_results_open,
                            parent,
                            false
                        )
                )
            }
        }
    }

    /**
     * Replaced as a whole by setSurvey. It stays empty until then, so no rows are shown before a
     * survey is set.
     */
    private var questions: List<SurveyQuestion> = ArrayList()
    /**
     * Keyed by question id; findSubmissions reads it during bind.
     */
    private var submissionsByQuestion: Map<String, List<QuestionSubmissions>> = HashMap()
    /**
     * Keyed by adapter position; filled by the chart holders during bind.
     */
    private val callbacks = mutableMapOf<Int, (Int) -> Unit>()
    private var survey: Survey? = null

    /**
     * Replays the bar animation of the chart row at this position, if that row has been bound and
     * is still at it. Other positions do nothing.
     */
    fun runCallback(position: Int) {
        callbacks[position]?.invoke(position)
    }

    override fun onBindViewHolder(holder: BaseResultViewHolder, position: Int) {
        val question = questions[position]
        holder.bind(question, position)
    }

    /**
     * Compares maps by equality, so passing equal data again does not rebind. Before a survey is
     * set the list is empty, so the redraw is skipped and the later setSurvey call shows the new
     * data.
     */
    fun setSubmissions(submissions: Map<String, List<QuestionSubmissions>>) {
        val updated = submissionsByQuestion != submissions
        submissionsByQuestion = submissions
        if (survey != null && updated) {
            notifyDataSetChanged()
        }
    }

    /**
     * Questions are always replaced, but rows are redrawn only when the survey differs from the
     * current one.
     */
    fun setSurvey(survey: Survey) {
        val updated = this.survey != survey
        this.survey = survey
        this.questions = survey.questions
        if (updated) {
            // Stored callbacks belong to the old survey's rows, so they are dropped before the
            // rows are rebound.
            callbacks.clear()
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return questions.size
    }

    /**
     * The enum ordinal is the view type that onCreateViewHolder decodes.
     */
    override fun getItemViewType(position: Int) = questions[position].questionType.ordinal


    /**
     * 50 dp converted to pixels for the current screen; BarLabelFormatter shortens x-axis labels
     * to this width.
     */
    val labelWidth = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        50f,
        context.resources.displayMetrics)
    /**
     * Theme text color applied to bar values, axes and the chart border.
     */
    private val textColor = context.resolveThemeAttribute(R.attr.colorOnSurface)
}
