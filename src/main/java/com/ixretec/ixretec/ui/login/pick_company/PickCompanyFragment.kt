/*
 * Shows a searchable, paged list of profiles during sign-up and stores the tapped one in the
 * sign-up view model that the login navigation graph shares, then goes back to the previous
 * screen. The overridden recyclerView, listFlow, itemListener and refreshLayout are handed to the
 * inherited list fragment, which also supplies the adapter used here. Typed search text goes to
 * the view model as the user types. The member type from the view model switches the search hint,
 * the row subtitles and the "not found" tip.
 */
package com.ixretec.ixretec.ui.login.pick_company

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.paging.PagingData
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import auth.AuthManager
import com.ixretec.ixretec.adapter.ProfileItemClickListener
import com.ixretec.ixretec.adapter.ProfileListItem
import com.ixretec.ixretec.auth.AccountCleanup
import com.ixretec.ixretec.api.model.EntityType
import com.ixretec.ixretec.ui.login.sign_up.SignUpViewModel
import com.ixretec.ixretec.util.HtmlUtils
import com.ixretec.ixretec.util.getFormattedText
import com.chainelsbv.ixretec.geldersepoort.R
import dagger.hilt.android.AndroidEntryPoint
import com.ixretec.ixretec.ui.memberlist.BaseListFragment
import app.binding.PickCompanyBinding
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

@AndroidEntryPoint(BaseListFragment::class)
class PickCompanyFragment :
    Hilt_PickCompanyFragment<SignUpViewModel, PickCompanyBinding>(R.layout.fragment_pick_company),
    SearchView.OnQueryTextListener {

    @Inject lateinit var authManager: AuthManager

    override val viewModelClass: Class<SignUpViewModel>
        get() = SignUpViewModel::class.java

    /**
     * Scoping the provider to the login_nav_graph back-stack entry makes every screen in that
     * graph share one SignUpViewModel. A fragment-scoped instance would be destroyed on
     * popBackStack, and the selection would be lost with it.
     */
    override fun createViewModel(): SignUpViewModel {
        return ViewModelProvider(
            findNavController().getViewModelStoreOwner(R.id.login_nav_graph),
            defaultViewModelProviderFactory
        ).get(viewModelClass)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): PickCompanyBinding {
        return PickCompanyBinding.inflate(inflater, container, false)
    }

    override val itemListener: ProfileItemClickListener
        get() = object : ProfileItemClickListener {
            override fun onItemClick(item: ProfileListItem, sharedElement: View) {
                onCompanySelected(item)
            }
        }

    override val recyclerView: RecyclerView
        get() = binding.recyclerView

    private var swipeRefreshLayout: SwipeRefreshLayout? = null

    /**
     * This is a function rather than a flow, so the list source is only read once a view model
     * exists; it returns that view model's profileItems.
     */
    override val listFlow: (SignUpViewModel) -> Flow<PagingData<ProfileListItem>> =
        { it.profileItems }

    override val refreshLayout: SwipeRefreshLayout?
        get() = swipeRefreshLayout

    fun onCompanySelected(company: ProfileListItem) {
        // The choice is written to the shared view model before popping, so the previous screen in
        // the graph can read it when it resumes.
        viewModel.selectedProfile.setValue(company)
        findNavController().popBackStack()
    }

    override fun onQueryTextChange(query: String): Boolean {
        // Single-character queries are skipped
        if (query.isEmpty() || query.length > 1) {
            viewModel.setSearchQuery(query)
        }
        return true
    }

    override fun onQueryTextSubmit(query: String): Boolean {
        // Returning false leaves submit to the SearchView's default handling; searching already
        // happens as the text changes.
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on each view creation, before the listeners and observers below are attached.
        AccountCleanup.removeStaleAccount(authManager, requireContext())

        // Observed only so that the LiveData stays active
        viewModel.selectedCompany.observe(getViewLifecycleOwner(), Observer { })

        // Attached here because the binding only exists once the view is created.
        binding.searchView.setOnQueryTextListener(this)

        // Runs on each member type change. A null type falls into the else branch and gets the
        // company texts.
        viewModel.getMemberType().observe(getViewLifecycleOwner(), Observer { type: EntityType? ->
            adapter.setSubtitleVisible(type == EntityType.HOUSEHOLD)
            val tipRes: Int
            when (type) {
                EntityType.HOUSEHOLD -> {
                    binding.searchView.setQueryHint(getString(R.string.search_your_household))
                    tipRes = R.string.cannot_find_household
                }

                else -> {
                    binding.searchView.setQueryHint(getString(R.string.search_your_company))
                    tipRes = R.string.cannot_find_company
                }
            }
            val selectedCompany = viewModel.selectedCompany.getValue()
            // If there is no selected company or it has no contact, the email is null and the
            // plain tip is shown.
            val email = if ((selectedCompany != null && selectedCompany.contact != null)) selectedCompany.contact!!.email else null
            if (email != null) {
                // The tip's link target is the contact email prefixed with "mailto:".
                binding.tipNotFound.setText(
                    requireContext().getFormattedText(
                        tipRes, "mailto:" + email
                    )
                )
                // Without this movement method, the link in the formatted text would not respond
                // to taps.
                binding.tipNotFound.setMovementMethod(LinkMovementMethod.getInstance())
            } else {
                // With no email, the tip's HTML is reduced to plain text, so no empty link is
                // shown.
                binding.tipNotFound.setText(HtmlUtils.htmlToPlainText(getString(tipRes)))
            }
        })
    }

    companion object
}
