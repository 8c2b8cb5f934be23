/*
 * Runs one step of an issue report: it collects a required description, one image through a child
 * file picker, and a location. The location comes from the company address, a GPS feed, free text,
 * or a tap on the map. onViewCreated wires the form, the picker and the view model observers, then
 * asks for the map. onMapReady applies the checked location option and starts observing
 * pointLiveData. From then on, every new point redraws the marker and fills the address field. The
 * address is looked up on a background thread, and any result whose point has since changed is
 * dropped.
 */
package com.ixretec.ixretec.ui.issuereporting.write

import android.Manifest
import android.content.pm.PackageManager
import android.location.Geocoder
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.binding.IssueWriteBinding
import app.form.ValidatedFormFragment
import app.ui2.hide
import app.ui2.show
import app.ui2.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import com.ixretec.ixretec.api.model.FullCompany
import com.ixretec.ixretec.api.model.IssueLocationType
import com.ixretec.ixretec.ui.uploader.FilePickerFragment
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.textfield.TextInputLayout
import com.mobsandgeeks.saripaar.annotation.NotEmpty
import java.io.IOException

/**
 * Hilt generates Hilt_WriteStepFragment as the real superclass, based on ValidatedFormFragment and
 * typed by the view model class given below.
 */
@AndroidEntryPoint(ValidatedFormFragment::class)
class WriteStepFragment : Hilt_WriteStepFragment<IssueWriteViewModel>(),
    OnMapReadyCallback {
    private val binding by viewBinding(IssueWriteBinding::bind)
    override val fieldId = R.string.issue_add_details
    override val viewModelClass = IssueWriteViewModel::class.java

    /**
     * Saripaar checks this field during form validation, so it must be assigned in onViewCreated
     * before validation runs.
     */
    @NotEmpty(messageResId = R.string.error_required_field)
    lateinit var issueContentTextView: TextInputLayout

    @Inject
    lateinit var geocoder: Geocoder

    /**
     * Null until onMapReady, so showMarker does nothing before the map exists.
     */
    private var googleMap: GoogleMap? = null
    /**
     * Assigned in onViewCreated, either a new picker or the one restored by the child fragment
     * manager; addInitialUris and onValidationSucceeded need it set.
     */
    private lateinit var filePicker: FilePickerFragment

    companion object {
        fun newInstance(): WriteStepFragment = WriteStepFragment()
    }

    /**
     * Adds the URIs right away when the picker's lifecycle state equals CREATED. In any other
     * state it registers a one-shot observer that adds them in onCreate.
     */
    private fun addInitialUris(uris: List<Uri>) {
        if (filePicker.lifecycle.currentState == Lifecycle.State.CREATED) {
            // Fragment already created
            filePicker.addUris(uris)
        } else {
            // Register lifecycle observer
            filePicker.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onCreate(owner: LifecycleOwner) {
                    filePicker.addUris(uris)
                    // Removing the observer keeps the URIs from being added again on a later
                    // onCreate.
                    filePicker.lifecycle.removeObserver(this)
                }
            })
        }
    }

    private fun showMarker(lng: LatLng?) {
        val map = googleMap ?: return

        // Clearing every overlay first leaves at most one marker, and a null point just empties
        // the map.
        map.clear()
        if (lng != null) {
            map.addMarker(
                MarkerOptions()
                    .position(lng)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_selected))
                    .draggable(true)
            )
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(lng, 17f))
        }
    }

    override fun onStepShown() {
    }

    /**
     * Switches the location mode by toggle button id; an id that matches none of the three radios
     * leaves the current mode untouched.
     */
    private fun onLocationOptionChanged(id: Int) {
        when (id) {
            R.id.issue_location_radio_company -> showCompanyLocation()
            R.id.issue_location_radio_gps -> showGpsLocation()
            R.id.issue_location_radio_other -> showOtherLocation()
        }
    }

    /**
     * The !! throws if the layout has no SupportMapFragment under R.id.map; getMapAsync later
     * calls onMapReady on this fragment.
     */
    private fun setupMap() {
        // Setup Google maps
        val mapFragment = childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment?

        mapFragment!!.getMapAsync(this)
    }

    private fun applyLocation(lng: LatLng?) {
        showMarker(lng)

        fillAddressFromLocation(lng)
    }

    /**
     * Free-text mode stops the GPS feed from pushing points and clears the current point. From
     * then on, what the user types becomes the location name.
     */
    private fun showOtherLocation() {
        // Hide the map
        viewModel.locationType = IssueLocationType.OTHER
        // removeObservers(this) removes only the observers registered with the fragment itself as
        // owner, as the other modes do.
        viewModel.messageWriteModel.removeObservers(this)
        viewModel.companyLiveData.removeObservers(this)
        viewModel.clearLocation()
        binding.mapFrame.hide()
        binding.tvChangeMapPin.hide()
        binding.messageWhereLayout.show()

        binding.messageWhereLayout.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(sequence: CharSequence?, p1: Int, p2: Int, p3: Int) {
                viewModel.setName(sequence.toString())
            }

            override fun afterTextChanged(p0: Editable?) {}
        })
    }

    /**
     * Company mode turns each non-null address result into the current point; the !! throws if
     * latitude or longitude is missing.
     */
    private fun showCompanyLocation() {
        binding.mapFrame.show()
        binding.tvChangeMapPin.show()
        binding.messageWhereLayout.hide()
        viewModel.locationType = IssueLocationType.COMPANY
        viewModel.messageWriteModel.removeObservers(this)
        // Removing first keeps a second switch to company mode from registering a duplicate
        // observer.
        viewModel.addressLiveData.removeObservers(this)
        viewModel.addressLiveData.observe(this) { result ->
            result?.let {
                val point = LatLng(result.latitude!!, result.longitude!!)
                viewModel.setPoint(point)
            }
        }
    }

    private fun showGpsLocation() {
        // Without fine location permission this only requests it with code 1 and keeps the old
        // mode; onRequestPermissionsResult calls back here once it is granted.
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // Request location permissions, when not already granted.
            requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 1)
        } else {
            binding.mapFrame.show()
            binding.tvChangeMapPin.show()
            binding.messageWhereLayout.hide()
            viewModel.locationType = IssueLocationType.GPS
            viewModel.addressLiveData.removeObservers(this)
            viewModel.messageWriteModel.removeObservers(this)
            // Each location update from this feed becomes the new point, which pointLiveData then
            // turns into a marker and an address.
            viewModel.messageWriteModel.observe(this) { location ->
                val point = LatLng(location.latitude, location.longitude)
                viewModel.setPoint(point)
            }
        }
    }

    /**
     * A null point empties the address field. Company mode copies the company address line, and
     * GPS mode reverse-geocodes the point. In free-text mode the field is left as typed.
     */
    private fun fillAddressFromLocation(lng: LatLng?) {
        if (lng == null) {
            binding.messageWhereLayout.editText!!.setText("")
        } else if (viewModel.locationType == IssueLocationType.COMPANY) {

            // You need to give the ViewModel the text
            val fullcompany = viewModel.companyLiveData.value as FullCompany?
            fullcompany?.addressLine?.let {
                binding.messageWhereLayout.editText!!.setText(it)
                viewModel.setName(it)
            }
        } else if (viewModel.locationType == IssueLocationType.GPS) {
            val field = binding.messageWhereLayout.editText!!
            // Geocoder.getFromLocation blocks, so it runs on a plain thread, and field.post brings
            // the result back to the main thread.
            Thread {
                try {
                    // You need to use the text in your ViewModel
                    val addresses = geocoder.getFromLocation(lng.latitude, lng.longitude, 5)
                    field.post {
                        // A newer point has replaced this one, so its address is not used.
                        if (viewModel.pointLiveData.value != lng) return@post
                        addresses?.let { addList ->
                            if (addList.isNotEmpty()) {
                                // Get first entry that has a locality set
                                var address = addList[0]
                                for (adr in addList) {
                                    if (adr.locality == null) continue
                                    if (adr.locality.isNotEmpty()) {
                                        address = adr
                                        break
                                    }
                                }
                                // Use the address as the inputText.text
                                field.setText(address.getAddressLine(0))
                                val addressLine = address.getAddressLine(0)
                                viewModel.setName(addressLine)
                            } else {
                                // The address is not available
                                field.setText("")
                            }
                        }
                    }
                } catch (ex: IOException) {
                    // On a lookup failure the field and name are cleared, unless the point has
                    // moved on in the meantime.
                    ex.printStackTrace()
                    field.post {
                        if (viewModel.pointLiveData.value != lng) return@post
                        // The address is not available
                        field.setText("")
                        viewModel.setName("")
                    }
                }
            }.start()
        }
    }

    /**
     * Called once the map from setupMap is ready. The checked option is applied first, so the mode
     * is set before the point observer fires with its current value.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
        googleMap.mapType = GoogleMap.MAP_TYPE_NORMAL

        // The location toggle's currently checked button decides the initial mode.
        onLocationOptionChanged(binding.locationToggle.checkedButtonId)

        // Save the location option in the ViewModel when it is changed.
        binding.locationToggle.addOnButtonCheckedListener { _, checkedId, isChecked ->
            if (isChecked)
                // Only the newly checked button switches the mode; the unchecked callback for the
                // previous button is ignored.
                onLocationOptionChanged(checkedId)
        }

        // Update the map when the ViewModel changes.
        viewModel.pointLiveData.observe(viewLifecycleOwner) { lng ->
            applyLocation(lng)
        }

        // A tap clears the toggle, but the clear reports only isChecked false, so locationType
        // keeps its last value. fillAddressFromLocation then handles the tapped point by that
        // mode.
        this.googleMap?.setOnMapClickListener { lng ->
            binding.locationToggle.clearChecked()
            viewModel.setPoint(lng)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.issue_write_step_details, container, false)

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Code 1 matches the request in showGpsLocation; a denial or an empty result leaves the
        // mode unchanged.
        if (requestCode == 1 && grantResults.isNotEmpty()
            && grantResults[0] == PackageManager.PERMISSION_GRANTED
        ) {
            showGpsLocation()
        }
    }

    /**
     * Runs after validation passes and copies the description and the picked files into the view
     * model.
     */
    override fun onValidationSucceeded() {
        viewModel.description = issueContentTextView.editText!!.text.toString()
        viewModel.selectedItems = filePicker.selectedFiles
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Assigned here so the NotEmpty check has a view to validate.
        issueContentTextView = binding.contentLayout

        // The description kept in the view model is written back into the text field, so it
        // survives view recreation.
        issueContentTextView.editText?.let { editText ->
            viewModel.descriptionLiveData.observe(viewLifecycleOwner) {
                editText.setText(it)
            }
        }

        // Add file picker if not yet added
        if (childFragmentManager.findFragmentById(R.id.upload_photo_frame_layout) == null) {
            filePicker =
                FilePickerFragment.Factory.newInstance(
                    FilePickerFragment.LayoutManager.GRID,
                    FilePickerFragment.PickerOrientation.VERTICAL,
                    imagesOnly = true,
                    allowMultiple = false
                )
            childFragmentManager.beginTransaction()
                .add(
                    R.id.upload_photo_frame_layout,
                    filePicker,
                    FilePickerFragment::class.java.simpleName
                )
                .commit()
        } else {
            filePicker =
                childFragmentManager.findFragmentById(R.id.upload_photo_frame_layout) as FilePickerFragment
        }

        // Only on first creation, so the restored picker does not get the view model's photos a
        // second time.
        if (savedInstanceState == null) {
            addInitialUris(viewModel.photos)
        }

        setupMap()

        // Null category values are skipped, so the summary line keeps its last categories.
        viewModel.categoriesLiveData.observe(viewLifecycleOwner) { categories ->
            if (categories != null) {
                binding.summaryLine.categories = categories
            }
        }

        // The privacy notice is shown only while publicCategoryAllowed is true.
        viewModel.publicCategoryAllowed.observe(viewLifecycleOwner) { shouldShow ->
            binding.noticePrivacy.visibility = if (shouldShow) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }
}
