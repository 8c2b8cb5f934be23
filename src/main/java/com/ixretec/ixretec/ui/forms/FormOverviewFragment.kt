/*
 * Shows the request forms held by the view model shared across the forms navigation graph,
 * switching between a list and an empty-state view. Once the view exists, the base class's
 * resourceObserver watches formsLiveData and routes each resource to onLoading or onDataLoaded,
 * and onDataLoaded hands the list to showForms. Swipe-to-refresh calls onRefresh, which asks the
 * view model to reload. Tapping a form opens the submission screen with a shared-element
 * transition, and the parent's enter transition waits until this view is about to draw.
 */
package com.ixretec.ixretec.ui.forms

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.doOnPreDraw
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.binding.RequestsOverviewBinding
import app.ui.BaseListFragment
import app.ui2.hide
import app.ui2.show
import com.ixretec.ixretec.api.model.RequestForm
import com.ixretec.ixretec.mvp.Resource
import com.chainelsbv.ixretec.geldersepoort.R

class FormOverviewFragment : BaseListFragment<RequestFormAdapter, RequestsOverviewBinding, List<RequestForm>>(R.layout.requests_fragment_form_overview) {

	// Shared with the other fragments of the forms navigation graph
	private val viewModel: RequestFormsViewModel by hiltNavGraphViewModels(R.id.nav_forms)

	override val recyclerView: RecyclerView
		get() = viewBinding.recyclerView

	override val swipeRefreshLayout: SwipeRefreshLayout
		get() = viewBinding.swipeRefreshLayout

	override fun onLoading(resource: Resource<List<RequestForm>>?) {
		super.onLoading(resource)
		// The empty state is hidden only while a load is running; other statuses leave it as it
		// is.
		if (resource != null && resource.status === Resource.Status.LOADING) {
			viewBinding.emptyStateView.hide()
		}
	}

	override fun onDataLoaded(data: List<RequestForm>) {
		// The cast only widens the type so the nullable-aware showForms can be reused.
		showForms(data as List<RequestForm>?)
	}

	override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): RequestsOverviewBinding {
		return RequestsOverviewBinding.inflate(inflater)
	}

	override fun createAdapter(): RequestFormAdapter {
		return RequestFormAdapter(requireContext()) { form, view ->
			val transitionName = ViewCompat.getTransitionName(view)!!

			// Passes form.id as formId; submissionId is left at its default of null.
			findNavController().navigate(
				RequestFormsDirections.toCreateSubmission(form.id),
				FragmentNavigatorExtras(view to transitionName)
			)
		}
	}

	protected fun showForms(forms: List<RequestForm>?) {
		// Null and empty lists are handled alike. The adapter is not updated here, so it keeps any
		// items it held before.
		if (forms.isNullOrEmpty()) {
			viewBinding.recyclerView.hide()

			viewBinding.emptyStateView.setContent(RequestFormListSingletons.themedEmptyStateLambda)
			viewBinding.emptyStateView.show()
		} else {
			adapter.setItems(forms)
			viewBinding.emptyStateView.hide()
			viewBinding.recyclerView.show()
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// Hold the parent's enter transition until this view is about to draw
		val parent = parentFragment
		parent?.postponeEnterTransition()
		// Runs once, on the next pre-draw of this view. It looks up parentFragment again at that
		// point.
		requireView().doOnPreDraw {
			parentFragment?.startPostponedEnterTransition()
		}

		// Tied to viewLifecycleOwner, so updates stop when the view is destroyed.
		viewModel.formsLiveData.observe(viewLifecycleOwner, resourceObserver)
	}

	override fun onRefresh() {
		viewModel.reloadForms()
	}

}
