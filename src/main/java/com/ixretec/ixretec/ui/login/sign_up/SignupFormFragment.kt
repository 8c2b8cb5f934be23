/*
 * Hosts the four-step sign-up form: community, member type, member, then personal details. Back
 * presses step back through the form until the first step, then hand off to the activity. Each
 * step change is logged to analytics. The view model is shared across the login navigation graph.
 * When communities load with exactly one result, the form selects it and skips ahead.
 */
package com.ixretec.ixretec.ui.login.sign_up

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import app.form2.FormStepAdapter
import app.signup.SignUpMemberSelectFragment
import app.signup.SignUpPersonalDetailsFragment
import app.signup.CommunitySelectFragment
import app.signup.SignUpTypeSelectFragment
import app.ui2.viewBinding
import app.binding.SignUpFormBinding
import androidx.fragment.app.Fragment
import dagger.hilt.android.AndroidEntryPoint
import com.ixretec.ixretec.mvp.Resource
import com.ixretec.ixretec.ui.form.v2.MultiStepFormLayoutV2
import com.ixretec.ixretec.util.resolveThemeAttribute
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.firebase.analytics.FirebaseAnalytics
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class SignupFormFragment : Hilt_SignupFormFragment(R.layout.signup_fragment_form) {
    private val binding by viewBinding(SignUpFormBinding::bind)

    @Inject
    lateinit var analytics: FirebaseAnalytics

    // Scope the view model to the login navigation graph.
    private val viewModel: SignUpViewModel by navGraphViewModels(R.id.login_nav_graph) {
        defaultViewModelProviderFactory
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        activity?.onBackPressedDispatcher?.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Steps back inside the form before leaving the screen.
                    if (binding.signupForm.currentStepPosition != 0) {
                        binding.signupForm.goBack()
                    } else {
                        // Disabled before delegating; otherwise the activity's back press would
                        // route to this same callback again.
                        isEnabled = false
                        activity?.onBackPressed()
                    }
                }
            }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Pans the window so the focused field stays visible, instead of resizing the layout.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        val drawable = AppCompatResources.getDrawable(requireContext(), R.drawable.sc_x)
        // Mutated so the tint below does not change other users of the same drawable resource.
        drawable?.mutate()
        DrawableCompat.setTint(drawable!!, binding.appbar.root.context!!.resolveThemeAttribute(android.R.attr.colorControlNormal))

        binding.appbar.toolbar.setNavigationOnClickListener { findNavController().navigateUp() }
        binding.appbar.toolbar.navigationIcon = drawable

        // Four steps; any position of 3 or above resolves to personal details, matching the names
        // and screen names below.
        binding.signupForm.stepAdapter = (
            FormStepAdapter(
                this,
                4,
                { position ->
                    when (position) {
                        0 -> CommunitySelectFragment()
                        1 -> SignUpTypeSelectFragment()
                        2 -> SignUpMemberSelectFragment()
                        else -> SignUpPersonalDetailsFragment()
                    }
                },
                shortStepNames = {
                    when (it) {
                        0 -> getString(R.string.signup_step_select_community)
                        1 -> getString(R.string.signup_step_select_type)
                        2 -> getString(R.string.signup_step_select_member)
                        else -> getString(R.string.signup_step_personal_details)
                    }
                }
            )
        )
        binding.signupForm.listener = (object : MultiStepFormLayoutV2.Listener {
            override fun onStepChanged(step: Int) {
                // Same order as the step adapter, so each step position maps to one analytics
                // screen name.
                val screenName = when (step) {
                    0 -> "signup_select_community"
                    1 -> "signup_member_type"
                    2 -> "signup_select_member"
                    else -> "signup_personal_details"
                }
                // Logs a standard screen_view carrying the screen name, then a separate custom
                // event named after the screen.
                analytics.logEvent(
                    FirebaseAnalytics.Event.SCREEN_VIEW,
                    bundleOf(
                        FirebaseAnalytics.Param.SCREEN_NAME to screenName)
                )
                analytics.logEvent(screenName, null)
            }

            override fun onConfirm() {
            }
        })
        binding.signupForm.setConfirmButtonText(R.string.request_access)

        // With a single community available, select it and skip ahead past the community step.
        viewModel.communityCards.observe(viewLifecycleOwner) { resource ->
            if (resource.status == Resource.Status.SUCCESS) {
                // Auto-selection only happens when the form is still on the first step and no
                // search query is set, so a user's search or a later step is not overridden.
                resource.data?.takeIf { cards ->
                    cards.size == 1 && binding.signupForm.currentStepPosition == 0 &&
                        viewModel.searchQueryFlow.value == null
                }?.let { cards ->
                    val card = cards[0]
                    viewModel.selectCommunityCard(card)

                    // The step jump is posted to run later on the view's message queue, after the
                    // community selection has been stored.
                    view.post {
                        // For example, one community with one member type selects that type and
                        // jumps to step 2, skipping type selection; with two types it goes to step
                        // 1.
                        if (card.memberTypes.size == 1) {
                            viewModel.selectMemberType(card.memberTypes[0])
                            binding.signupForm.goToStep(2)
                        } else {
                            binding.signupForm.goToStep(1)
                        }
                    }
                }
            }
        }
    }
}
