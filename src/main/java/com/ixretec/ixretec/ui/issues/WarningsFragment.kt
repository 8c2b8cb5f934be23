/*
 * Shows issues in a swipe-refreshable RecyclerView and mirrors them as markers on a Google Map
 * hosted in a child SupportMapFragment. Results come from WarningListViewModel's issues LiveData
 * through the base class's resourceObserver. Each successful result redraws the markers, and
 * onMapReady does the same, so markers appear whichever of the two arrives last. Row taps and
 * marker info-window taps both go through openIssue, which navigates by deep link to the message
 * screen. The view model's query flow is copied into a reused Bundle of filter arguments, and the
 * scroll listener calls the view model when it fires loadMore.
 */
package com.ixretec.ixretec.ui.issues

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.binding.IssuesSectionBinding
import com.ixretec.ixretec.api.model.Issue
import com.ixretec.ixretec.mvp.Resource
import com.ixretec.ixretec.ui.messages.MessageFragment
import com.ixretec.ixretec.ui.messages.MessageFragmentArgs
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.firebase.analytics.FirebaseAnalytics
import deeplink.DeeplinkUris
import javax.inject.Inject
import app.ui.BaseListFragment
import dagger.hilt.android.AndroidEntryPoint
import navigation.NavOptionsFactory
import navigation.analytics.navigateDeepLink
import pagination.EndlessScrollListener
import app.ui2.setupToolbar

@AndroidEntryPoint(BaseListFragment::class)
class WarningsFragment : Hilt_WarningsFragment<IssueAdapter, IssuesSectionBinding, List<Issue>>(R.layout.fragment_section_issues), IssueActionListener {

    @Inject
    lateinit var analytics: FirebaseAnalytics

    val viewModel by viewModels<WarningListViewModel>()
    private var mapOpen: Boolean = false
    private var googleMap: GoogleMap? = null
    private var mapFragment: SupportMapFragment? = null
    private val filterArgs = Bundle()

    /**
     * Markers are redrawn from the adapter's current list after the base handling of each
     * successful result.
     */
    override fun onSuccess(resource: Resource<List<Issue>>?) {
        super.onSuccess(resource)
        updateMarkers()
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?) = IssuesSectionBinding.inflate(inflater)

    override val swipeRefreshLayout: SwipeRefreshLayout get() = viewBinding.swipeRefreshLayout

    override val recyclerView: RecyclerView get() = viewBinding.recyclerView

    /**
     * The issue id and the WARNING origin are encoded into a message deep link.
     */
    override fun openIssue(issue: Issue) {
        navigateDeepLink(DeeplinkUris.messageUri(MessageFragmentArgs(issue.id, MessageFragment.Origin.WARNING)), NavOptionsFactory.create())
    }

    override fun onRefresh() {
        viewModel.reload()
    }

    override fun createAdapter(): IssueAdapter = IssueAdapter(requireContext(), this)

    override fun onDataLoaded(data: List<Issue>) {
        data?.let { adapter.setItems(it) }
    }

    /**
     * The layout manager must be a LinearLayoutManager. Any other type, or null, makes this cast
     * throw when the listener is built.
     */
    inner class LoadMoreListener(layoutManager: RecyclerView.LayoutManager?) : EndlessScrollListener(layoutManager as LinearLayoutManager) {
        override fun loadMore() {
            viewModel.updateFirstIssueScore()
        }
    }

    companion object {}

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only mapOpen is saved, under the same key that onViewCreated reads back.
        outState.putBoolean("mapOpen", mapOpen)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val t = this.viewBinding.appbar.toolbar
        setupToolbar(t)

        recyclerView.addOnScrollListener(LoadMoreListener(recyclerView.layoutManager))

        savedInstanceState?.let {
            this.mapOpen = it.getBoolean("mapOpen")
        }

        initMap()
        val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
        val m = (12 * resources.displayMetrics.density).toInt()
        params.setMargins(m, m, m, m)

        // Passes true only on a fresh start and false when the view is restored from saved state.
        viewModel.setReload(savedInstanceState == null)
        viewModel.issues.observe(viewLifecycleOwner, resourceObserver)
        // The same filterArgs Bundle is overwritten on each query emission. rme and ame are
        // removed rather than set to false, so those keys exist only while the matching query
        // field is non-null. For example, reportedByMe = false still stores rme = true.
        viewModel.queryFlow.asLiveData().observe(viewLifecycleOwner) {
            filterArgs.putString("cat", it.category)
            filterArgs.putSerializable("type", it.type)
            filterArgs.putSerializable("status", it.status)
            if (it.reportedByMe != null) {
                filterArgs.putBoolean("rme", true)
            } else {
                filterArgs.remove("rme")
            }
            if (it.assignedToMe != null) {
                filterArgs.putBoolean("ame", true)
            } else {
                filterArgs.remove("ame")
            }
        }
    }

    private fun initMap() {
        // Reuses a map fragment already restored in the child manager, so recreation does not
        // stack a second map in R.id.map.
        mapFragment = childFragmentManager.findFragmentById(R.id.map) as? SupportMapFragment
        if (mapFragment == null) {
            mapFragment = SupportMapFragment.newInstance()
            childFragmentManager.beginTransaction().add(R.id.map, mapFragment!!).commit()
        }
        // The callback runs asynchronously and may come after the data has already arrived, which
        // is why onMapReady also calls updateMarkers.
        mapFragment!!.getMapAsync(this::onMapReady)
    }

    private fun updateMarkers() {
        // Does nothing until the map is ready. clear() drops all old markers, so each call
        // rebuilds them from the current list.
        googleMap?.let { map ->
            map.clear()
            val boundsBuilder = LatLngBounds.Builder()
            val df = android.text.format.DateFormat.getDateFormat(context)
            val markers = HashMap<String, Issue>()
            adapter.currentList.forEach {
                it.location?.let { loc ->
                    val coordinates = loc.coordinates
                    // Coordinates are ordered longitude first, then latitude. For example, [5.9,
                    // 51.9] becomes LatLng(51.9, 5.9).
                    val latLng = LatLng(coordinates[1], coordinates[0])
                    // The snippet shows issueTime in the device's date format, or is empty when
                    // issueTime is null.
                    val marker = map.addMarker(MarkerOptions()
                            .position(latLng)
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.dot_primary))
                            .title(it.title)
                            .snippet(if (it.issueTime == null) "" else df.format(it.issueTime)))
                    boundsBuilder.include(latLng)
                    // Marker ids map back to issues, so the info-window click can find which issue
                    // to open.
                    markers[marker!!.id] = it
                }
            }

            // Camera fitting waits for the map to load, because newLatLngBounds with padding needs
            // a laid-out map view.
            map.setOnMapLoadedCallback { fitCamera(markers, boundsBuilder) }
            map.setOnInfoWindowClickListener {
                val issue = markers[it.id]
                if (issue != null) {
                    openIssue(issue)
                }
            }
        }
    }

    private fun fitCamera(markers: HashMap<String, Issue>, boundsBuilder: LatLngBounds.Builder) {
        // Skipped when no issue has a location, since building an empty LatLngBounds throws. The
        // padding is 50 dp converted to pixels, for example 100 px at density 2.
        if (!markers.isEmpty()) {
            val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50f, resources.displayMetrics)
            googleMap!!.moveCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), padding.toInt()))
        }
    }

    private fun onMapReady(map: GoogleMap) {
        googleMap = map
        map.mapType = GoogleMap.MAP_TYPE_NORMAL
        updateMarkers()
    }
}
