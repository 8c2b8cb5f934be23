/*
 * Base fragment for a pull-to-refresh list backed by a Resource stream. The subclass supplies the
 * binding, the RecyclerView, the SwipeRefreshLayout and the adapter, and onViewCreated wires them
 * together with a vertical linear layout. Subclasses observe their data with resourceObserver. It
 * passes any data to onDataLoaded, drives the refresh spinner from the status, and then calls the
 * onLoading, onSuccess or onError hook. The retry action in the error snackbar calls onRefresh,
 * which the subclass implements.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import app.spinner2.ListAdapterBase
import com.ixretec.ixretec.mvp.Resource
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.android.material.snackbar.Snackbar

@Suppress("MemberVisibilityCanBePrivate")
abstract class BaseListFragment<Adapter : RecyclerView.Adapter<*>, V : ViewBinding, DataType>(
    @LayoutRes layout: Int, ) : Fragment(layout), SwipeRefreshLayout.OnRefreshListener {

    private var binding: V? = null
    protected val viewBinding: V
        get() = binding!!

    /**
     * Lets code that may run after onDestroyView check for a live view instead of throwing.
     */
    protected val bindingOrNull: V?
        get() = binding

    protected abstract val recyclerView: RecyclerView
    protected abstract val swipeRefreshLayout: SwipeRefreshLayout
    /**
     * Created on first use and kept for the fragment's lifetime, so the same adapter is attached
     * again each time the view is recreated.
     */
    protected val adapter: Adapter by lazy { createAdapter() }

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): V
    protected abstract fun onDataLoaded(data: DataType)
    protected abstract fun createAdapter(): Adapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = createBinding(inflater, container)
        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        swipeRefreshLayout.setOnRefreshListener(this)
    }

    private fun onRetryClicked(v: View) {
        onRefresh()
    }

    protected val resourceObserver =
        Observer { resource: Resource<DataType>? ->
            val data = resource?.data
            if (data != null) {
                onDataLoaded(data)
                // Data is handed over whatever the status, so data that arrives with LOADING or
                // ERROR still reaches the list. Adapters that are ListAdapterBase are not given a
                // full notifyDataSetChanged here; every other adapter is.
                if (adapter !is ListAdapterBase<*, *>) adapter.notifyDataSetChanged()
            }
            // Only LOADING keeps the spinner on; a null resource or any other status turns it off.
            if (resource?.status == Resource.Status.LOADING) {
                swipeRefreshLayout.isRefreshing = true
            } else {
                swipeRefreshLayout.isRefreshing = false
            }
            // The status hooks run after the data and spinner updates; a null resource triggers
            // none of them.
            if (resource?.status == Resource.Status.ERROR) {
                onError(resource)
            }
            if (resource?.status == Resource.Status.SUCCESS) {
                onSuccess(resource)
            }
            if(resource?.status == Resource.Status.LOADING){
                onLoading(resource)
            }
        }

    protected open fun onLoading(resource: Resource<DataType>?){

    }

    protected open fun onSuccess(resource: Resource<DataType>?){

    }

    /**
     * Default error handling; subclasses can override this to replace the snackbar.
     */
    protected open fun onError(resource: Resource<DataType>) {
        showErrorSnackbar(resource)
    }

    fun showErrorSnackbar(resource: Resource<*>) {
        // SERVER_ERROR selects the server message; any other or missing error type shows the
        // network message.
        val messageRes =
            if (resource.error?.errorType === Resource.ErrorType.SERVER_ERROR) R.string.snackbar_server_error else R.string.error_network
        // Attached to the activity's content view rather than the list. When a navigation_tabs
        // view exists, the snackbar is anchored above it so the tabs do not cover it.
        activity?.findViewById<View>(android.R.id.content)?.let { view ->
            Snackbar.make(view, messageRes, Snackbar.LENGTH_LONG).setAction(R.string.retry) { onRetryClicked(it) }
                .apply {
                    activity?.findViewById<View>(R.id.navigation_tabs)?.
                    let { view -> setAnchorView(view) }
                }.show()
        }
    }

    open fun showMessageRes(@StringRes messageRes: Int) {
        Snackbar.make(
            recyclerView,
            messageRes,
            Snackbar.LENGTH_SHORT
        ).apply {
            activity?.findViewById<View>(R.id.navigation_tabs)?.let { setAnchorView(it) }
        }
            .show()
    }

    open fun showMessage(message: CharSequence?) {
        // Requires a non-null message; a null one throws here.
        Snackbar.make(
            recyclerView,
            message!!,
            Snackbar.LENGTH_SHORT
        ).apply {
            activity?.findViewById<View>(R.id.navigation_tabs)?.let { setAnchorView(it) }
        }
            .show()
    }
}
