/*
 * Lists additional terms as checkbox rows with tappable HTML text. The adapter itself remembers
 * which rows are ticked, keyed by slug, so the state outlives holder recycling. slugs gives
 * callers a read-only view of that set.
 */
package app.signup

import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.TermsCheckboxBinding
import app.spinner2.ListAdapterBase
import com.ixretec.ixretec.api.model.AdditionalTerms
import com.ixretec.ixretec.util.HtmlUtils

class TermsAdapter(context: Context) : ListAdapterBase<AdditionalTerms, TermsAdapter.TermsViewHolder>(context) {

    private val selectedSlugs = mutableSetOf<String>()

    val slugs: Set<String> get() = selectedSlugs

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TermsViewHolder {
        val binding = TermsCheckboxBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TermsViewHolder(binding)
    }

    override fun onBindViewHolder(holder: TermsViewHolder, position: Int) {
        getItem(position)?.let { holder.bind(it) }
    }

    /**
     * The holder is inner so its listener can reach getItem and selectedSlugs.
     */
    inner class TermsViewHolder(private val binding: TermsCheckboxBinding) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.termsText.movementMethod = LinkMovementMethod.getInstance()
            binding.termsCheckBox.setOnCheckedChangeListener { _, isChecked ->
                val slug = getItem(bindingAdapterPosition)?.slug ?: return@setOnCheckedChangeListener
                if (isChecked) selectedSlugs.add(slug) else selectedSlugs.remove(slug)
            }
        }

        fun bind(terms: AdditionalTerms) {
            binding.termsText.text = HtmlUtils.trimTrailingWhitespace(HtmlUtils.fromHtmlWithBullets(terms.description))
            // The checkbox state comes from the set, so a recycled checkbox does not keep the
            // previous row's tick.
            binding.termsCheckBox.isChecked = terms.slug in selectedSlugs
        }
    }
}
