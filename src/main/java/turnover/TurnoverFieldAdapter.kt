/*
 * Shows a report's money answers in a RecyclerView, using the scheme given at construction to find
 * each answer's turnover field and its icon. ListAdapter diffs each submitted list with DIFF. DIFF
 * treats answers with the same question id as the same row and redraws that row only when its
 * formatted amount differs.
 */
package turnover

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.TurnoverRowBinding
import com.ixretec.ixretec.api.model.MoneyAnswer
import com.ixretec.ixretec.api.model.TurnoverScheme

/**
 * The money answers of one turnover report, a row each: the icon of its turnover field of [scheme]
 * and the amount.
 */
class TurnoverFieldAdapter(private val scheme: TurnoverScheme) :
    ListAdapter<MoneyAnswer, TurnoverFieldAdapter.FieldViewHolder>(DIFF) {

    class FieldViewHolder(val binding: TurnoverRowBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        FieldViewHolder(TurnoverRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: FieldViewHolder, position: Int) {
        val answer = getItem(position)
        val context = holder.itemView.context
        /**
         * Clears the icon first because holders are recycled: an answer whose question is not a
         * turnover field of the scheme would otherwise keep the icon of the row this holder showed
         * before.
         */
        holder.binding.fieldIcon.setImageDrawable(null)
        scheme.getTurnoverField(answer.questionId)?.let {
            holder.binding.fieldIcon.setImageDrawable(context.getDrawable(it.getIconRes(context)))
        }
        holder.binding.fieldValue.text = answer.answer?.formattedValue
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<MoneyAnswer>() {
            override fun areItemsTheSame(oldItem: MoneyAnswer, newItem: MoneyAnswer) = oldItem.questionId == newItem.questionId
            override fun areContentsTheSame(oldItem: MoneyAnswer, newItem: MoneyAnswer) =
                oldItem.answer?.formattedValue == newItem.answer?.formattedValue
        }
    }
}
