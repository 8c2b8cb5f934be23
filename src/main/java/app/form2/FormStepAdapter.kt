/*
 * Feeds a ViewPager2 with form step fragments that stepCreator builds on demand. Steps that were
 * already created are found again through the host fragment's child fragment manager, where
 * FragmentStateAdapter adds them.
 */
package app.form2

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class FormStepAdapter(
    private val fragment: Fragment,
    private val stepCount: Int,
    private val stepCreator: (index: Int) -> Fragment,
    private val shortStepNames: (stepIndex: Int) -> CharSequence
) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = stepCount

    override fun createFragment(position: Int): Fragment = stepCreator(position)

    /**
     * Null until the step at this position has been created; a found fragment that is not a
     * FormHost makes the cast throw.
     */
    fun getStepHost(position: Int): FormHost? = findFragment(position)
            as FormHost?

    // FragmentStateAdapter tags its fragments with "f" followed by the item id
    fun findFragment(position: Int): Fragment?
            = fragment.childFragmentManager.findFragmentByTag("f$position")

    fun getShortStepNames(): (Int) -> CharSequence = shortStepNames
}
