/*
 * Drives a form for creating an alert issue. The user picks an issue type from a spinner grouped
 * by category, a place on a map or by address, an end date and time, and writes the message text.
 * Map taps and device fixes go to viewModel.setLocation, and only locationLiveData draws the
 * marker and fills the address field by reverse geocoding. issueTypesLiveData builds the spinner,
 * and issueTypeLiveData selects a type, held in selectedType while the spinner has no adapter. Map
 * and location observers start only once fine location permission is held, and
 * updateMessageFromForm copies the fields into message as an Issue.
 */
package app.createalert

import android.Manifest
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.pm.PackageManager
import android.location.Geocoder
import android.location.Location
import android.os.Bundle
import android.text.format.DateFormat
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.DatePicker
import android.widget.EditText
import android.widget.TextView
import android.widget.TimePicker
import androidx.core.content.ContextCompat
import app.binding.CreateAlertBinding
import app.binding.EventSettingsBinding
import app.binding.SummaryLineBinding
import app.datetime.DateTimeUtils
import app.spinner2.MapAdapter
import com.ixretec.ixretec.api.model.Issue
import com.ixretec.ixretec.api.model.IssueType
import com.ixretec.ixretec.api.model.Message
import com.ixretec.ixretec.api.model.Point
import com.ixretec.ixretec.api.model.QuickList
import com.ixretec.ixretec.mvp.Resource
import com.ixretec.ixretec.mvp.ResourceObserver
import com.ixretec.ixretec.util.HtmlUtils
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.mobsandgeeks.saripaar.Validator
import form.form
import app.datetime.DateTimeUtils.combineToDate
import com.ixretec.ixretec.ui.message_write.MessageWriteFragment
import dagger.hilt.android.AndroidEntryPoint
import java.io.IOException
import java.time.LocalDate
import java.time.LocalTime
import java.util.TreeMap

/**
 * The fragment is its own map, date and time callback, so the dialogs and the map report straight
 * back to onMapReady, onDateSet and onTimeSet.
 */
@AndroidEntryPoint(MessageWriteFragment::class)
class CreateAlertFragment: Hilt_CreateAlertFragment<CreateAlertBinding>(R.layout.create_alert), OnMapReadyCallback, DatePickerDialog.OnDateSetListener,
        TimePickerDialog.OnTimeSetListener {

    /**
     * Null until onMapReady runs, so every map call checks it first.
     */
    private var googleMap: GoogleMap? = null
    /**
     * Created in onViewCreated before any listener that uses it can fire.
     */
    lateinit var geocoder: Geocoder
    /**
     * The last point shown, even with no map drawn; updateMessageFromForm turns it into the
     * issue's coordinates.
     */
    private var selectedLocation: LatLng? = null
    /**
     * Holds a type selected before the spinner had an adapter, for populateIssueTypeSpinner to
     * apply later.
     */
    private var selectedType : IssueType? = null

    private fun updateAddressField(location: LatLng) {
        try {
            // Asks for up to five addresses but only the first address line of the first result is
            // used.
            val addresses = geocoder.getFromLocation(location.latitude, location.longitude, 5)
            if (addresses != null) {
                if (addresses.size > 0) {
                    binding.formWarning.messageWhere.editText!!.setText(addresses[0].getAddressLine(0))
                } else {
                    // An empty result clears the field; a null result or an IOException leaves the
                    // old text in place.
                    binding.formWarning.messageWhere.editText!!.setText("")
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Passed to MapAdapter so each issue type row is labelled with its name.
     */
    object IssueTypeNameMapper : (IssueType) -> String {
        override fun invoke(issueType: IssueType): String {
            return issueType.name
        }
    }

    private fun showLocationOnMap(location: LatLng) {
        if (googleMap != null) {
            val map = googleMap!!
            // Clearing first keeps a single marker on the map; 17f is a street-level zoom.
            map.clear()
            map.addMarker(
                    MarkerOptions().position(location).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_location_red)))
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 17f))
        }
        // Recorded even when the map is not ready, so a fix taken before onMapReady still reaches
        // the message.
        selectedLocation = location
    }

    private fun initMap() {
        // These observers exist only once the location permission is granted; the device location
        // reaches the form even where the map cannot be drawn.
        viewModel.locationLiveData.observe(viewLifecycleOwner) { location: LatLng? -> if (location != null) this@CreateAlertFragment.handleLocationSelected(location) }
        viewModel.uploadHelper.observe(viewLifecycleOwner, { location: Location? ->
            if(location != null) {
                val latLng = LatLng(location.latitude, location.longitude)
                // The flag is true for device fixes and false for map taps in onMapReady.
                viewModel.setLocation(latLng, true)
            }
        })
        // The cast throws if the view with id map is not a SupportMapFragment.
        val mapFragment = childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        mapFragment.getMapAsync(this)
    }


    private fun populateIssueTypeSpinner(issueTypes: List<IssueType>?) {
        // A null list leaves the spinner as it was.
        issueTypes ?: return
        // A TreeMap sorts the categories alphabetically, so headers appear in name order, e.g.
        // "Fire" before "Water".
        val map: MutableMap<String, MutableList<IssueType>> = TreeMap()
        val hint = getString(R.string.msg_problem)
        for (issueType in issueTypes) {
            if (map[issueType.category] == null) {
                map[issueType.category] = ArrayList()
            }
            map[issueType.category]!!.add(issueType)
        }

        val adapter = MapAdapter(
            requireContext(),
            android.R.layout.simple_spinner_item,
            map,
            IssueType::class.java,
            IssueTypeNameMapper,
            hint)
        binding.spinnerAlertType.adapter = adapter

        // Reapplies a type that arrived through issueTypeLiveData before this adapter existed, and
        // only when the spinner is not already on it.
        val idx = adapter.getPosition(selectedType)
        if (selectedType != null) {
            if (binding.spinnerAlertType.selectedItemPosition != idx)
                viewModel.selectIssueType(selectedType!!)
        }
    }

    private fun showDatePicker() {
        val date = LocalDate.now()
        // The dialog takes a zero-based month, so March (monthValue 3) is passed as 2; onDateSet
        // adds the 1 back.
        DatePickerDialog(requireContext(), this, date.year, date.monthValue - 1, date.dayOfMonth).show()
    }

    private fun showTimePicker() {
        val time = LocalTime.now()
        // Uses a 24-hour clock only when the device is set to one.
        val timePicker = TimePickerDialog(context, this, time.hour, time.minute, DateFormat.is24HourFormat(context))
        timePicker.show()
    }

    private fun handleAlertTypeSelected(idx: Int) {
        // INVALID_POSITION (-1) comes from an empty selection and is ignored.
        if (idx == AdapterView.INVALID_POSITION) return

        // a category title maps to the issue type right after it
        val pos = if (binding.spinnerAlertType.adapter.getItem(idx) is String) idx + 1 else idx
        // Returns without selecting when no issue type sits at the resolved position.
        val type = binding.spinnerAlertType.adapter.getItem(pos) as? IssueType ?: return
        if (!type.isAlert) {
            // Cleared first, then names are appended with a separator before all but the first,
            // e.g. companies A and B give "A, B".
            binding.issueTargets.text = ""
            for (t in type.targets.companies) {
                if (binding.issueTargets.length() > 0) {
                    binding.issueTargets.append(", ")
                }
                binding.issueTargets.append(HtmlUtils.fromHtmlWithBullets(t.name))
            }
            binding.issueTargetsContainer.visibility = View.VISIBLE
        } else {
            // Alert types hide the target list.
            binding.issueTargetsContainer.visibility = View.GONE
        }

        // The type goes through the view model, which can then raise issueTypeLiveData and move
        // the spinner to that type.
        viewModel.selectIssueType(type)
    }

    private fun onLocationFocusLost(view: EditText, hasFocus: Boolean) {
        if (!hasFocus) {
            try {
                // Forward geocoding runs only when the field loses focus, and the typed text is
                // not replaced by the geocoded address.
                val location = geocoder.getFromLocationName(view.text.toString(), 1)
                // Without a ready map the marker is not placed and selectedLocation stays
                // unchanged.
                if (location != null && location.size > 0 && googleMap != null) {
                    showLocationOnMap(LatLng(location[0].latitude, location[0].longitude))
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    private fun handleLocationSelected(location: LatLng) {
        showLocationOnMap(location)
        updateAddressField(location)
    }

    override fun updateMessageFromForm() {
        // Copies every form field into message; the spinner must hold an issue type and the date
        // and time fields must match the formatters, or the casts and parsing throw.
        viewModel.attachments = filePicker.selectedFiles
        message.setTargets(viewModel.quickListLiveData.value as QuickList)
        val autocomplete = binding.formWarning.messageWhere.editText!!
        autocomplete.setText(autocomplete.text.toString())
        message.setTitle(getString(R.string.alert))
        message.setContent(binding.editTextMessagContent.editText!!.text.toString())

        val idx = binding.spinnerAlertType.selectedItemPosition
        // a category title maps to the issue type right after it
        val pos = if(binding.spinnerAlertType.getItemAtPosition(idx) is String) idx + 1 else idx
        val issueTypeName = binding.spinnerAlertType.getItemAtPosition(pos) as IssueType

        (message as Issue).setType(issueTypeName)
        val date = binding.formWarning.dateTillLayout.editText!!.text.toString()
        // Parsed with the same formatters that onDateSet, onTimeSet and onMessageLoaded use to
        // write the fields.
        val dateValue = LocalDate.parse(date, DateTimeUtils.dateFormatter)
        val time = binding.formWarning.timeTillLayout.editText!!.text.toString()
        val timeValue = LocalTime.parse(time, DateTimeUtils.timeFormatter)

        (message as Issue).setIssueTime(dateValue.combineToDate(timeValue))
        (message as Issue).setLocationString(autocomplete.text.toString())
        // Without a picked point only the typed location text is sent; with one, the point is
        // stored longitude first, e.g. (52.0, 5.9) becomes [5.9, 52.0].
        if(selectedLocation != null) {
            (message as Issue).setLocation(Point(coordinates = doubleArrayOf(selectedLocation!!.longitude, selectedLocation!!.latitude)))
        }
    }

    override fun registerValidator(listener: Validator.ValidationListener) {
        // Position 0 counts as no choice, and the error is drawn on the spinner's selected view.
        val typeSelected = binding.spinnerAlertType.selectedItemPosition > 0
        if (!typeSelected) {
            (binding.spinnerAlertType.selectedView as TextView?)?.error = getString(R.string.error_required_field)
        }
        val form = form {
            // Rules for the message content field: it must be non-empty and at most 3000
            // characters.
            inputLayout(binding.editTextMessagContent) { // all text areas must have content
                isNotEmpty().description(R.string.error_required_field)
                length().setAtMost(3000).description(R.string.error_input_too_long)
            }
            inputLayout(binding.formWarning.messageWhere) {
                isNotEmpty().description(R.string.error_required_field)
            }
        }
        // The listener is called only on success; a failed check makes no callback here.
        if(form.validate().success() && typeSelected)
            listener.onValidationSucceeded()
    }

    override fun getAdvancedSettings(): EventSettingsBinding {
        return binding.advancedSettings
    }

    override fun getSummaryBinding(): SummaryLineBinding {
        return binding.summaryLine
    }

    override fun onMessageLoaded(m: Message, bundle: Bundle?) {
        super.onMessageLoaded(m, bundle)
        // A null bundle means a fresh form, which gets the current date and time; a restored form
        // keeps its text.
        if (bundle == null) {
            // Written in the formats updateMessageFromForm parses, as the pickers write them.
            binding.formWarning.dateTillLayout.editText!!.setText(LocalDate.now().format(DateTimeUtils.dateFormatter))
            binding.formWarning.timeTillLayout.editText!!.setText(LocalTime.now().format(DateTimeUtils.timeFormatter))
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
        val map = googleMap

        map.mapType = GoogleMap.MAP_TYPE_NORMAL

        // Taps do not move the marker directly; the point comes back through locationLiveData to
        // handleLocationSelected.
        map.setOnMapClickListener { latLng ->
            viewModel.setLocation(latLng, false)
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): CreateAlertBinding {
        return CreateAlertBinding.inflate(inflater, container, false)
    }

    override fun onDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        binding.formWarning.dateTillLayout.editText!!.setText(LocalDate.of(year, month + 1, dayOfMonth).format(DateTimeUtils.dateFormatter))
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Matches the request code passed to requestPermissions in onViewCreated.
        val PERMISSION_REQUEST_INIT_LOCATION = 1
        // If permission is denied, initMap never runs, so the form gets neither a map nor location
        // updates.
        if (requestCode == PERMISSION_REQUEST_INIT_LOCATION && grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            initMap()
        }
    }

    override fun onTimeSet(view: TimePicker, hourOfDay: Int, minute: Int) {
        binding.formWarning.timeTillLayout.editText!!.setText(LocalTime.of(hourOfDay, minute).format(DateTimeUtils.timeFormatter))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The geocoder is made before the focus listener and location observers that use it are
        // set.
        geocoder = Geocoder(requireContext())

        binding.formWarning.dateTillLayout.editText!!.setOnClickListener {
            showDatePicker()
        }
        binding.formWarning.timeTillLayout.editText!!.setOnClickListener {
            showTimePicker()
        }

        binding.spinnerAlertType.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, idx: Int, id: Long) = handleAlertTypeSelected(idx)
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        val autocomplete = binding.formWarning.messageWhere.editText!!
        autocomplete.onFocusChangeListener = View.OnFocusChangeListener { view: View, hasFocus: Boolean -> onLocationFocusLost(view as EditText, hasFocus) }
        // Returning false leaves the keyboard action to its default handling.
        autocomplete.setOnEditorActionListener { _: TextView?, _: Int, _: KeyEvent? -> false }

        viewModel.issueTypesLiveData.observe(viewLifecycleOwner, object : ResourceObserver<Resource<List<IssueType>>>() {
            public override fun onChanged(resource: Resource<List<IssueType>>?) {
                // Each change rebuilds the spinner from the resource's data.
                populateIssueTypeSpinner(resource!!.data)
            }

            override fun onError(resource: Resource<List<IssueType>>) {
            }

            override fun onLoading(resource: Resource<List<IssueType>>) {
            }

            override fun onSuccess(resource: Resource<List<IssueType>>) {
            }
        })
        viewModel.issueTypeLiveData.observe(viewLifecycleOwner) { type ->
            if(type != null) {
                // Before populateIssueTypeSpinner has set an adapter, the type is held for it to
                // apply.
                if (binding.spinnerAlertType.adapter == null){
                    selectedType = type
                }
                else {
                    val adapter = binding.spinnerAlertType.adapter as MapAdapter<IssueType>
                    val idx: Int = adapter.getPosition(type)
                    // Moving the spinner runs onItemSelected and so handleAlertTypeSelected for
                    // the new position.
                    binding.spinnerAlertType.setSelection(idx)
                }
            }
        }

        // Asks for fine location once if not granted, and onRequestPermissionsResult starts the
        // map; otherwise the map starts at once.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

            requestPermissions(
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                    1)
        } else {
            initMap()
        }
    }
}
