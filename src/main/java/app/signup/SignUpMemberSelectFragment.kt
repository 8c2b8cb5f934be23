/*
 * Runs the sign-up step where the user enters an email and picks a company or household. The
 * header shows the community card. Touching the company field opens a picker through a
 * shared-element transition. Observers copy the chosen profile and member type into that field and
 * its hint. Validation first checks that both fields are filled, then asks the view model to check
 * the email. The listener is told only when the server check succeeds.
 */
package app.signup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import app.binding.SelectCompanyBinding
import app.binding.CompanyNameLogoBinding
import app.form2.FormHost
import app.form2.FormStepFragment
import app.glide.applyTransform
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.navigation.fragment.findNavController
import com.google.android.material.transition.Hold
import app.ui2.viewBinding
import com.bumptech.glide.Glide
import com.ixretec.ixretec.adapter.ProfileListItem
import com.ixretec.ixretec.api.model.EntityType
import com.ixretec.ixretec.api.model.SignupValidationResult
import com.ixretec.ixretec.api.model.SignupValidationResultType
import com.ixretec.ixretec.mvp.Resource
import com.ixretec.ixretec.mvp.ResourceObserver
import com.ixretec.ixretec.ui.login.sign_up.SignUpViewModel
import com.ixretec.ixretec.util.fromHtmlWithBullets
import com.chainelsbv.ixretec.geldersepoort.R
import com.mobsandgeeks.saripaar.Validator
import form.form

class SignUpMemberSelectFragment : FormStepFragment<SignUpViewModel>(
    R.layout.signup_step_member_select,
    R.id.login_nav_graph
), FormHost {

    private val binding: SelectCompanyBinding by viewBinding(SelectCompanyBinding::bind)

    override fun getViewModelClass(): Class<SignUpViewModel> = SignUpViewModel::class.java
    override fun getStepCount() = R.string.signup_title_select_company

    override fun getResultLiveData() = viewModel.memberTypeTitle

    override fun createHeaderView(parent: ViewGroup): View? {
        // No header is shown until the community card value exists.
        val card = viewModel.communityCardItem.value ?: return null
        val binding = CompanyNameLogoBinding.inflate(LayoutInflater.from(requireContext()), parent, false)
        binding.name.text = card.name

        // The logo is optional; without it only the name is filled in.
        card.logo?.let { logo ->
            Glide.with(requireContext()).load(logo).fitCenter().applyTransform(true, requireContext())
                .into(binding.companyLogo)
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Touching the company field opens the company picker, sharing the field as transition element
        binding.selectCompanyEditText.setOnTouchListener { v, event ->
            if (event?.action == MotionEvent.ACTION_DOWN) {
                // Hold keeps this fragment on screen while the shared-element transition to the
                // picker runs.
                exitTransition = Hold()
                findNavController()
                    .navigate(
                        R.id.action_signupFormFragment_to_pickCompanyFragment,
                        null,
                        null,
                        FragmentNavigatorExtras(
                            binding.selectCompanyLayout to "company_input_field"
                        )
                    )
            }
            // The event is still passed to the view's own touch handling, and it counts as
            // consumed when the view is null.
            v?.onTouchEvent(event) ?: true
        }

        viewModel.selectedProfile.observe(viewLifecycleOwner) {
            if (it != null) {
                // Household profiles show their subtitle and all other profiles show their title;
                // a null result throws at txt!! below.
                val txt =
                    if (it.profileType == ProfileListItem.TYPE.HOUSEHOLD) it.subtitle else it.title
                binding.selectCompanyLayout.editText!!.setText(txt!!.fromHtmlWithBullets())
            } else {
                // The cast selects the String overload of setText, so the field is cleared.
                binding.selectCompanyLayout.editText!!.setText(null as String?)
            }
        }

        viewModel.getMemberType().observe(viewLifecycleOwner) {
            // The hint follows the member type: HOUSEHOLD asks for a household, anything else asks
            // for a company.
            binding.selectCompanyLayout.hint =
                if (it == EntityType.HOUSEHOLD) getString(R.string.select_your_household) else getString(R.string.select_your_company)
        }
    }

    override fun addValidationListener(listener: Validator.ValidationListener) {
        // Both the email and the company field must be non-empty before the email is sent off to
        // be checked.
        val formValidationResult = form {
            inputLayout(binding.yourEmailLayout) {
                isNotEmpty()
                    .description(R.string.error_required_field)
            }
            inputLayout(
                binding.selectCompanyLayout
            ) {
                isNotEmpty()
                    .description(R.string.error_required_field)
            }
        }.validate()

        // When a required field is empty, the listener is not notified from here.
        if (formValidationResult.success()) {
            validateEmail(listener)
        }
    }

    private fun validateEmail(listener: Validator.ValidationListener) {
        // Each call attaches a new observer to the LiveData returned by validateMail, scoped to
        // the view lifecycle.
        viewModel.validateMail(binding.yourEmailLayout.editText!!.text.toString())
            .observe(viewLifecycleOwner, object : ResourceObserver<Resource<SignupValidationResult>>() {
                override fun onSuccess(resource: Resource<SignupValidationResult>) {
                    setFormLoading(false)
                    // A successful resource is assumed to carry data; a null value throws here.
                    val data = resource.data!!
                    if (data.result) {
                        binding.yourEmailLayout.error = null
                        listener.onValidationSucceeded()
                    } else {
                        // Any other failure code sets no error message, and the listener is not
                        // called.
                        when (data.code) {
                            SignupValidationResultType.ACCOUNT_EXISTS -> {
                                binding.yourEmailLayout.error = getString(R.string.error_account_exists)
                            }
                            SignupValidationResultType.REQUEST_EXISTS -> {
                                binding.yourEmailLayout.error = getString(R.string.error_signup_request_exists)
                            }
                            else -> {}
                        }
                    }
                }

                // A failed request only ends the loading state; no error is shown and the listener
                // is not called.
                override fun onError(resource: Resource<SignupValidationResult>) {
                    setFormLoading(false)
                }

                override fun onLoading(resource: Resource<SignupValidationResult>) {
                    setFormLoading(true)
                }
            })
    }

    /**
     * Left empty, so errors set on the email field stay until the next successful check clears
     * them.
     */
    override fun resetValidation() {}
}
