package app.ui

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.ixretec.ixretec.adapter.ContactListAdapter
import com.ixretec.ixretec.adapter.ProfileItemClickListener
import com.ixretec.ixretec.adapter.ProfileListItem
import com.ixretec.ixretec.mvp.Resource
import com.ixretec.ixretec.ui.main.AccountViewModel
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar

/**
 * Base for account screens. It owns the view binding, shows error snackbars and the forbidden or
 * company-switch dialog. Subclasses supply the binding, swipeRefreshLayout and onRefresh, which
 * retry and a successful switch call.
 */
abstract class BaseAccountFragment<V : ViewBinding>(@LayoutRes layout: Int) :
    Fragment(layout), SwipeRefreshLayout.OnRefreshListener {

    private var _binding: V? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    protected val binding: V
        get() = _binding!!

    protected abstract val swipeRefreshLayout: SwipeRefreshLayout

    /**
     * Scoped to the activity, so switchCompany runs on the same AccountViewModel that sibling
     * fragments use.
     */
    private val viewModel: AccountViewModel by activityViewModels()

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): V

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = createBinding(inflater, container)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released so the fragment does not keep the destroyed view hierarchy.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        swipeRefreshLayout.setOnRefreshListener(this)
    }

    private fun onBackPressedDialog(dialog: DialogInterface?, which: Int) {
        activity?.onBackPressed()
    }

    private fun onRetryClicked(v: View) {
        onRefresh()
    }

    fun showError(errorType: Resource.ErrorType?) {
        val messageRes =
            if (errorType === Resource.ErrorType.SERVER_ERROR) R.string.snackbar_server_error else R.string.error_network
        view?.let { view ->
            Snackbar.make(view, messageRes, Snackbar.LENGTH_LONG).setAction("Opnieuw") { onRetryClicked(it) }.show()
        }
    }

    fun showForbiddenDialog(resource: Resource<*>) {
        // Requires resource.error to be non-null. Only FORBIDDEN opens the dialog; any other error
        // falls back to a snackbar.
        if(resource.error!!.errorType == Resource.ErrorType.FORBIDDEN) {

            val context = requireContext()

            // Not cancelable. It closes through the back button, which also leaves the screen, or
            // after a successful company switch.
            val dialog = MaterialAlertDialogBuilder(context).setCancelable(false)
                .setPositiveButton(R.string.back) { dialog, which ->
                    onBackPressedDialog(
                        dialog,
                        which,
                    )
                }.create()

            // The company list is offered only when the error names at least one allowed company;
            // otherwise a plain forbidden message is shown.
            if (resource.error!!.errorBody?.allowedCompanies?.isNotEmpty() == true) {
                val view = LayoutInflater.from(requireContext()).inflate(R.layout.simple_company_list, null)
                val progressBar = view.findViewById<ProgressBar>(R.id.progressBar)
                val listener = object : ProfileItemClickListener {
                    override fun onItemClick(item: ProfileListItem, sharedElement: View) {

                        val switchCompanyLiveData = viewModel.switchCompanyLiveData(item.id)
                        // Each click starts a new switch, observed for the view lifecycle. On
                        // success the dialog closes and the screen reloads.
                        switchCompanyLiveData.observe(viewLifecycleOwner){
                            progressBar.isVisible = it.status == Resource.Status.LOADING
                            if(it.status == Resource.Status.SUCCESS){
                                dialog.dismiss()
                                onRefresh()
                            }
                        }

                    }
                }
                val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)
                recyclerView.adapter = ContactListAdapter(requireContext(), listener)

                val viewDescription = view.findViewById<TextView>(R.id.description)
                // Stays hidden until a switch reports LOADING.
                progressBar.isGone = true
                viewDescription.setText(R.string.switch_company_explain)

                val items = arrayListOf<ProfileListItem>()

                for(company in resource.error!!.errorBody?.allowedCompanies!!){
                    items.add(ProfileListItem.createFromCompany(company))
                }

                (recyclerView.adapter as? ContactListAdapter)?.setItems(items)

                dialog.setView(view)
                dialog.setTitle(R.string.switch_company)
            } else {

                val message = getString(R.string.forbidden_message_error)
                dialog.setMessage(message)
            }

            dialog.show()
        } else {
            showError(resource.error?.errorType)
        }
    }
}
