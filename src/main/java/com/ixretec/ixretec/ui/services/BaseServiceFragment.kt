package com.ixretec.ixretec.ui.services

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
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.android.material.snackbar.Snackbar
import com.ixretec.ixretec.mvp.Resource

/**
 * Base of a service's page: owns the binding and the adapter of its content list, wires the list
 * and pull-to-refresh (which calls [reloadData]), and hands the service of each [Resource] that
 * [serviceObserver] gets to [showService].
 */
abstract class BaseServiceFragment<Adapter : RecyclerView.Adapter<*>, V : ViewBinding, T>(
    @LayoutRes layout: Int
) : Fragment(layout) {

    private var _binding: V? = null
    /** Valid between onCreateView and onDestroyView only. */
    protected val binding: V get() = _binding!!

    protected abstract val recyclerView: RecyclerView
    protected abstract val swipeRefreshLayout: SwipeRefreshLayout
    /** Created on first use and kept across view recreations. */
    protected val adapter: Adapter by lazy { createAdapter() }

    abstract fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): V
    abstract fun createAdapter(): Adapter
    abstract fun reloadData()
    abstract fun showService(service: T?)

    /**
     * The spinner runs while loading; the service (cached data included) is shown whatever the
     * status, and an error is told in a snackbar.
     */
    protected val serviceObserver = Observer { resource: Resource<T>? ->
        swipeRefreshLayout.isRefreshing = resource?.status == Resource.Status.LOADING
        showService(resource?.data)
        if (resource?.status == Resource.Status.ERROR) {
            showSnackbar(
                if (resource.error?.errorType === Resource.ErrorType.SERVER_ERROR) R.string.snackbar_server_error
                else R.string.error_network
            )
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = inflateBinding(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        swipeRefreshLayout.setOnRefreshListener { reloadData() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    fun showSnackbar(@StringRes messageRes: Int) {
        view?.let { Snackbar.make(it, messageRes, Snackbar.LENGTH_LONG).show() }
    }
}
