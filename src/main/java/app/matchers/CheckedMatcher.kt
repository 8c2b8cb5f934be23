package app.matchers

import android.widget.CompoundButton
import app.matching.ViewMatcher

/**
 * Matches when the button's checked state equals the expected value, whether true or false.
 */
class CheckedMatcher(private val checked: Boolean) :
    ViewMatcher<CompoundButton, CheckedMatcher>() {
    override fun describe(): String {
        return if (checked) "should be checked"
        else "should not be checked"
    }

    override fun matches(view: CompoundButton): Boolean {
        return view.isChecked == checked
    }
}
