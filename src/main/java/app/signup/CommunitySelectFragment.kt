/*
 * Form step where the user picks a community. Tapping a card stores it in SignUpViewModel, then
 * either picks the only member type and jumps ahead or runs validation. The view observes
 * communityCards, writes search text into searchQueryFlow, and asks the enclosing multi-step
 * layout to resize its pager. Validation checks that the recycler has a selection, and it runs
 * only once the adapter's pending submit has been handled.
 */
package app.signup

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.CommunityBinding
import app.form.recyclerView
import app.form2.FormHost
import app.form2.FormStepFragment
import app.ui2.viewBinding
import com.ixretec.ixretec.ui.form.v2.MultiStepFormLayoutV2
import com.ixretec.ixretec.ui.login.sign_up.SignUpViewModel
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.android.material.snackbar.Snackbar
import com.mobsandgeeks.saripaar.Validator
import form.form

class CommunitySelectFragment :
    FormStepFragment<SignUpViewModel>(R.layout.signup_step_community_select, R.id.login_nav_graph), FormHost {
    override fun getStepCount() = R.string.signup_title_select_community

    private val binding by viewBinding(CommunityBinding::bind)
    private lateinit var adapter: CommunityAdapter

    override fun getViewModelClass(): Class<SignUpViewModel> = SignUpViewModel::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The adapter is built in onCreate, before any view exists, so the same instance is
        // reattached when the view is recreated.
        adapter = CommunityAdapter(requireContext()) { card ->
            viewModel.selectCommunityCard(card)
            // If a card has exactly one member type, that type is selected and the form goes to
            // step 2 directly. With zero or several types, the form is validated instead.
            if (card.memberTypes.size == 1) {
                viewModel.selectMemberType(card.memberTypes[0])
                goToStep(2)
            } else {
                validateForm()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.communityRecycler.layoutManager = LinearLayoutManager(requireContext())
        binding.communityRecycler.adapter = adapter
        // Both paths call updateHeight. post runs it after the first layout pass, and the listener
        // runs it once on the next layout change, then removes itself so it does not fire again.
        binding.root.post { updateHeight() }
        binding.root.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int,
                                        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                v.removeOnLayoutChangeListener(this)
                updateHeight()
            }
        })

        viewModel.communityCards.observe(viewLifecycleOwner) { resource ->
            resource?.data?.let { adapter.submitList(it) }
        }

        binding.searchCommunity.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Submitting and every keystroke both push the text to the view model. Returning true
            // marks the event as handled.
            override fun onQueryTextSubmit(query: String?): Boolean { viewModel.searchQueryFlow.value = query; return true }
            override fun onQueryTextChange(newText: String?): Boolean { viewModel.searchQueryFlow.value = newText; return true }
        })
    }

    override fun addValidationListener(listener: Validator.ValidationListener) {
        val builder = form {
            recyclerView(binding.communityRecycler) {
                requiredSelection().description(R.string.error_required_field)
                // A snackbar is shown only when at least one error is reported.
                setErrorListener { view, errors ->
                    if (errors.firstOrNull() != null) {
                        Snackbar.make(view, R.string.error_required_field, Snackbar.LENGTH_SHORT).show()
                    }
                }
            }
        }
        // Only success is passed to the listener. A failed check surfaces solely through the
        // snackbar above.
        adapter.runAfterSubmit {
            if (builder.validate().success()) {
                listener.onValidationSucceeded()
            }
        }
    }

    override fun resetValidation() { /* nothing to clear */ }

    private fun updateHeight() {
        // requireParentFragment throws if there is no parent. A missing parent view or a missing
        // form layout silently skips the resize.
        val formLayout = requireParentFragment().view?.findViewById<MultiStepFormLayoutV2>(R.id.signup_form)
        formLayout?.updatePagerHeight()
    }
}
