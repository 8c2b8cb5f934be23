/*
 * Provides the pages of the turnover reporting wizard. The fields step comes first, then an
 * optional questions step, then the confirm step. The number and order of pages depend on whether
 * the current scheme has turnover questions. setScheme swaps the scheme and tells the pager to
 * rebuild.
 */
package com.ixretec.ixretec.ui.turnover.reporting

import android.content.Context
import androidx.fragment.app.FragmentManager
import app.form.TabPagerAdapter
import app.form.ValidatableField
import app.ui2.IndexedItemProvider
import com.ixretec.ixretec.api.model.TurnoverScheme

class TurnoverStepsPagerAdapter(fragmentManager: FragmentManager, context: Context) :
        TabPagerAdapter(fragmentManager, context), IndexedItemProvider {

    private var scheme: TurnoverScheme? = null

    override fun findPageObject(position: Int) = findFragment(position)

    override fun getItemId(position: Int): Long {
        // Each kind of page keeps the same ID wherever it sits. Confirm is at position 2 when
        // there are questions and at position 1 when there are none, and it gets the same ID in
        // both cases.
        val itemId = if (hasQuestions()) {
            when (position) {
                1 -> -97586616 // Questions
                2 -> 1006796283 // Confirm
                else -> 1031353078 // Fields
            }
        } else {
            if (position == 1) 1006796283 // Confirm
            else 1031353078 // Fields
        }
        return itemId.toLong()
    }

    fun setScheme(scheme: TurnoverScheme?) {
        this.scheme = scheme
        notifyDataSetChanged()
    }

    override fun getCount() : Int {
        return when {
            // There are no pages until a scheme is set.
            scheme == null -> 0
            hasQuestions() -> 3
            else -> 2
        }
    }

    /**
     * Any position not listed falls through to the fields step.
     */
    override fun getFragment(position: Int): ValidatableField = if (hasQuestions()) {
        when (position) {
            1 -> TurnoverWriteStepQuestionsFragment.newInstance()
            2 -> TurnoverConfirmStep.newInstance(scheme!!)
            else -> TurnoverFieldsStepFragment.newInstance()
        }
    } else {
        when (position) {
            1 -> TurnoverConfirmStep.newInstance(scheme!!)
            else -> TurnoverFieldsStepFragment.newInstance()
        }
    }


    private fun hasQuestions(): Boolean {
        // A null scheme or a null question list counts as having no questions.
        return scheme?.turnoverQuestions?.isNotEmpty() ?: false
    }
}
