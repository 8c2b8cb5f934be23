/*
 * Sign-up form step where the user picks a member type from a list, with an optional community
 * header. The adapter is built in onCreate, and its click callback records the choice in the view
 * model and calls validateForm. onViewCreated attaches that adapter to the recycler and feeds it
 * the view model's member-type list. addValidationListener requires a selection in the recycler,
 * shows a snackbar when it is missing, and calls the listener on success.
 */
package app.signup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.ixretec.ixretec.ui.login.sign_up.SignUpViewModel
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.android.material.snackbar.Snackbar
import com.mobsandgeeks.saripaar.Validator
import app.binding.CompanyNameLogoBinding
import app.binding.MemberTypeBinding
import app.form.recyclerView
import app.form2.FormHost
import app.form2.FormStepFragment
import app.glide.applyTransform
import app.ui2.viewBinding
import form.form

class SignUpTypeSelectFragment : FormStepFragment<SignUpViewModel>(R.layout.signup_step_type_select, R.id.login_nav_graph), FormHost {

    override fun getViewModelClass(): Class<SignUpViewModel> = SignUpViewModel::class.java
    override fun getStepCount(): Int = R.string.signup_title_select_type
    /**
     * Set in onCreate, so it exists before onViewCreated and validation use it.
     */
    private lateinit var adapter: MemberTypeAdapter

    // Header with the community's title and logo, if a community is known
    override fun createHeaderView(parent: ViewGroup): View? {
        // No community value yields null, so no header is shown.
        return viewModel.communityCardItem.value?.let { community ->
            CompanyNameLogoBinding.inflate(LayoutInflater.from(requireContext()), parent, false).apply {
                name.text = community.name
                community.logo?.let { logo ->
                    Glide.with(requireContext())
                        .load(logo)
                        .fitCenter()
                        .applyTransform(true, requireContext())
                        .into(companyLogo)
                }
            }.root
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built once per fragment instance, so the same adapter is reattached if the view is
        // recreated.
        adapter = MemberTypeAdapter(requireContext()) { memberType ->
            viewModel.selectMemberType(memberType)
            validateForm()
        }
    }

    private val binding: MemberTypeBinding by viewBinding(MemberTypeBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.memberTypeRecycler.apply {
            layoutManager = LinearLayoutManager(requireContext())
            // Qualified because inside apply, a bare adapter means the RecyclerView's own
            // property.
            adapter = this@SignUpTypeSelectFragment.adapter
        }

        viewModel.memberTypeItems.observe(viewLifecycleOwner) { adapter.submitList(it) }
    }

    override fun resetValidation() {}

    override fun addValidationListener(listener: Validator.ValidationListener) {
        val formBuilder = form {
            recyclerView(binding.memberTypeRecycler) {
                requiredSelection()
                // Several errors still produce one snackbar, and an empty list produces none.
                setErrorListener { view, errors ->
                    errors.firstOrNull()?.let {
                        Snackbar.make(view, R.string.error_required_field, Snackbar.LENGTH_SHORT).show()
                    }
                }
            }
        }

        // Validate only once the adapter has applied its current list
        adapter.runAfterSubmit {
            // On failure the listener gets no call; the snackbar above is the only feedback.
            if (formBuilder.validate().success()) {
                listener.onValidationSucceeded()
            }
        }
    }
}
