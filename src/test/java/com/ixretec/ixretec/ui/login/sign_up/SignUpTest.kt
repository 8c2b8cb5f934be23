/*
 * Walks the sign-up flow that starts from the login screen's "sign up" link, under Robolectric.
 * screen() always reads the last fragment in the nav host, because navigation replaces the shown
 * fragment. Inside the sign-up form, each step is a child fragment found by its class. Rows are
 * matched by the text they show, and each wait on asynchronous loading goes through idleUntil.
 * Results are checked in ApiStandIn's store: the sign-up request collection, its mails, or a
 * cleared communities collection.
 */
package com.ixretec.ixretec.ui.login.sign_up

import com.ixretec.ixretec.activity.ApiStandInRule
import org.junit.Rule
import android.accounts.AccountManager
import android.app.Application
import android.os.Bundle
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import apistandin.ApiStandIn
import app.binding.CommunityBinding
import app.binding.LoginFormBinding
import app.binding.MemberTypeBinding
import app.binding.PickCompanyBinding
import app.binding.RegistrationFormBinding
import app.binding.SelectCompanyBinding
import app.binding.SignUpFormBinding
import app.signup.CommunitySelectFragment
import app.signup.SignUpMemberSelectFragment
import app.signup.SignUpPersonalDetailsFragment
import app.signup.SignUpTypeSelectFragment
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.gson.JsonObject
import com.ixretec.ixretec.activity.SystemAccountManagerShadow
import com.ixretec.ixretec.activity.idleUntil
import com.ixretec.ixretec.ui.login.AuthenticatorBaseActivity
import com.ixretec.ixretec.ui.login.LoginFragment
import com.ixretec.ixretec.ui.login.NewLoginActivity
import com.ixretec.ixretec.ui.login.pick_company.PickCompanyFragment
import com.ixretec.ixretec.ui.prelaunch.NoActiveCommunitiesFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Signing up from the login screen (NewLoginActivity's login graph) against the API stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SystemAccountManagerShadow::class])
class SignUpTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val accountType = app.getString(R.string.account_type)

    @get:Rule
    val api = ApiStandInRule()

    /**
     * Runs before every test, so each one starts with the anonymous account the logged-out
     * endpoints go with.
     */
    @Before
    fun addAnonymousAccount() {
        // the logged-out endpoints go with the anonymous account the system authenticator adds
        AccountManager.get(app).addAccount(accountType, app.getString(R.string.authentication_anonymous_TOKEN), null, Bundle(), null, null, null).result
    }

    /** Opens the login screen and taps "sign up"; returns the activity. */
    private fun openSignUp(): NewLoginActivity {
        // Same authenticator intent the login tests use: the authentication action, the account
        // type and the token type.
        val intent = AuthenticatorBaseActivity.createIntent(
            app.getString(R.string.authentication_ACTION), accountType, app.getString(R.string.authentication_TOKEN)
        )
        val activity = Robolectric.buildActivity(NewLoginActivity::class.java, intent).setup().get()
        // Before any navigation, screen() is the login fragment, whose sign-up link is tapped.
        LoginFormBinding.bind(activity.screen().requireView()).signUpText.performClick()
        return activity
    }

    /**
     * The last child of the nav host's fragment manager is the fragment just navigated to; callers
     * re-evaluate it after each move.
     */
    private fun NewLoginActivity.screen(): Fragment =
        supportFragmentManager.findFragmentById(R.id.my_nav_host_fragment)!!.childFragmentManager.fragments.last()

    /** The four steps (community, company or household, the company and e-mail, personal details) send the request. */
    @Test
    fun requestAccessToACommunity() {
        val activity = openSignUp()
        assertTrue(idleUntil { activity.screen() is SignupFormFragment })
        // form() binds again on every call because the form's view can be rebuilt, for example
        // after coming back from the company picker. step() fails through single() if the form
        // holds no fragment of that class, or more than one.
        fun form() = SignUpFormBinding.bind(activity.screen().requireView()).signupForm
        fun <T : Fragment> step(type: Class<T>): T =
            activity.screen().childFragmentManager.fragments.filterIsInstance(type).single()

        val communities = CommunityBinding.bind(step(CommunitySelectFragment::class.java).requireView()).communityRecycler
        // itemWithText only sees rows already laid out, so the test waits for the community row
        // first.
        assertTrue(idleUntil { communities.itemWithText("Bedrijvenpark Gelderse Poort") != null })
        communities.itemWithText("Bedrijvenpark Gelderse Poort")!!.performClick()
        // Step positions count from zero (community 0, type 1, company 2, personal details 3),
        // while the counter shows them from one.
        assertTrue(idleUntil { form().currentStepPosition == 1 })
        // company or household: the community offers both; a company
        val types = MemberTypeBinding.bind(step(SignUpTypeSelectFragment::class.java).requireView()).memberTypeRecycler
        // Two rows means the community offers both member types; position 0 is the company choice.
        assertTrue(idleUntil { types.childCount == 2 })
        types.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertTrue(idleUntil { form().currentStepPosition == 2 })
        SelectCompanyBinding.bind(step(SignUpMemberSelectFragment::class.java).requireView()).apply {
            yourEmailEditText.setText("piet@bakker.example")
            val now = SystemClock.uptimeMillis()
            // The company field reacts to a touch-down event rather than a click. The event is
            // built with equal down and event times at point (1, 1) and no meta state.
            selectCompanyEditText.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        }
        assertTrue(idleUntil { activity.screen() is PickCompanyFragment })
        val companies = PickCompanyBinding.bind(activity.screen().requireView()).recyclerView
        assertTrue(idleUntil { companies.itemWithText("Bakkerij Jansen") != null })
        companies.itemWithText("Bakkerij Jansen")!!.performClick()
        // Coming back from the picker can show the form before its view exists, so the wait also
        // requires a view.
        assertTrue(idleUntil { activity.screen() is SignupFormFragment && activity.screen().view != null })
        form().findViewById<View>(R.id.next_button).performClick()
        assertTrue(idleUntil { form().currentStepPosition == 3 })
        RegistrationFormBinding.bind(step(SignUpPersonalDetailsFragment::class.java).requireView()).apply {
            inputFirstNameEditText.setText("Piet")
            inputLastNameEditText.setText("Bakker")
            inputPasswordEditText.setText("brood1234")
            inputConfirmPasswordEditText.setText("brood1234")
            privacyLevel.communityButton.isChecked = true
            terms.termsCheckBox.isChecked = true
            // The additional terms load asynchronously; the single row's own checkbox must be
            // ticked as well before confirming.
            assertTrue(idleUntil { additionalTermsList.childCount == 1 })
            (additionalTermsList.getChildAt(0).findViewById<android.widget.CheckBox>(R.id.terms_check_box)).isChecked = true
            // Checked as one joined string, so it passes only when the two texts together read
            // exactly that phrase.
            assertEquals("Show my e-mail address", privacyEmail.text.toString() + terms.termsCheckBox.text)
        }
        form().findViewById<View>(R.id.confirm_button).performClick()
        // A successful request returns the flow to the login screen.
        assertTrue(idleUntil { activity.screen() is LoginFragment })
        // single { } finds the request by the account's e-mail and fails if there is none or more
        // than one.
        val request = ApiStandIn.store.collection("companies/110000000000000100/signup/requests")
            .single { (it["account"] as JsonObject)["email"].asString == "piet@bakker.example" }
        // The request waits for e-mail confirmation, matching the confirmation mail checked below.
        assertEquals("awaiting_email_confirm", request["status"].asString)
        assertEquals("Bakkerij Jansen", (request["to_company"] as JsonObject)["name"].asString)
        assertTrue(ApiStandIn.store.mails.any { it.startsWith("To: piet@bakker.example\nConfirm your e-mail address: /confirm?token=") })
    }

    /** The step counter counts the four steps from one. */
    @Test
    fun theStepCounterCountsTheFourSteps() {
        val activity = openSignUp()
        assertTrue(idleUntil { activity.screen() is SignupFormFragment && activity.screen().view != null })
        val counter = activity.screen().requireView().findViewById<TextView>(R.id.step_counter)
        // The condition is never true, so this call only lets pending work run for as long as
        // idleUntil(2) allows; its result is deliberately ignored.
        idleUntil(2) { false }
        assertEquals("1/4", counter.text.toString())
    }

    /** A brand without communities shows the "no communities" screen instead of the form. */
    @Test
    fun brandWithoutCommunities() {
        // Clearing the brand's communities before the screen opens leaves the sign-up nothing to
        // offer.
        ApiStandIn.store.collection("brands/${app.getString(R.string.brand)}/communities").clear()
        val activity = openSignUp()
        assertTrue(idleUntil { activity.screen() is NoActiveCommunitiesFragment })
    }

    /** The item view of this list that shows [text], if it is laid out. */
    private fun RecyclerView.itemWithText(text: String): View? =
        (0 until childCount).map { getChildAt(it) }.firstOrNull { it.hasText(text) }

    /**
     * Searches depth first through nested groups. Only TextViews are compared, including
     * subclasses such as buttons and edit fields; any other leaf view counts as not matching.
     */
    private fun View.hasText(text: String): Boolean = when (this) {
        is TextView -> this.text.toString().contains(text)
        is ViewGroup -> (0 until childCount).any { getChildAt(it).hasText(text) }
        else -> false
    }
}
