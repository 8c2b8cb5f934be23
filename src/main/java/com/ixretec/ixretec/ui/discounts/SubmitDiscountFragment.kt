/*
 * Runs a form screen for creating a discount. The user enters a title, description and terms, and
 * picks an expiry date from a dialog. Submitting validates the fields, builds a CreateDiscount and
 * sends it through this screen's view model with the service id from the navigation arguments. The
 * expiry field is shared state: the picker reads it to preset the dialog and writes back a
 * formatted date, and submission parses it with the same formatter. On success the result goes to
 * the graph-scoped discounts view model, the form is cleared and the screen navigates up.
 */
package com.ixretec.ixretec.ui.discounts

import android.app.DatePickerDialog
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.DatePicker
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import com.ixretec.ixretec.api.model.CreateDiscount
import com.ixretec.ixretec.api.model.DiscountSubmission
import com.ixretec.ixretec.mvp.Resource
import com.ixretec.ixretec.mvp.ResourceObserver
import com.ixretec.ixretec.util.resolveThemeAttribute
import com.chainelsbv.ixretec.geldersepoort.R
import app.binding.SubmitDiscountBinding
import app.datetime.DateTimeUtils
import app.ui.showResourceError
import app.ui2.hide
import app.ui2.show
import app.ui2.viewBinding
import com.google.android.material.transition.MaterialContainerTransform
import dagger.hilt.android.AndroidEntryPoint
import form.form
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date

@AndroidEntryPoint(Fragment::class)
class SubmitDiscountFragment : Hilt_SubmitDiscountFragment(R.layout.discounts_fragment_discount_form) {
	private val binding by viewBinding(SubmitDiscountBinding::bind)
	private val navArgs: SubmitDiscountFragmentArgs by navArgs()
	private val submitViewModel: SubmitDiscountViewModel by viewModels()
	/**
	 * Scoped to the nav_discounts graph rather than to this fragment, so the submission recorded
	 * here outlives this screen after navigateUp.
	 */
	private val discountsViewModel: DiscountsViewModel by navGraphViewModels(R.id.nav_discounts) {
		defaultViewModelProviderFactory
	}

	companion object {
		/**
		 * The picker reports months from 0, so adding 1 maps them to LocalDate's 1 to 12; for
		 * example, a picked month of 0 becomes January.
		 */
		private fun onDateSet(
			fragment: SubmitDiscountFragment,
			picker: DatePicker,
			year: Int,
			month: Int,
			day: Int
		) {
			fragment.binding.discountExpireDateLayout.editText?.setText(
				LocalDate.of(year, month + 1, day).format(DateTimeUtils.dateFormatter)
			)
		}
	}

	private fun showDatePicker() {
		val lastEnteredDate = binding.discountExpireDateLayout.editText?.text.toString()

		// An empty field presets the dialog to today. Otherwise the dialog reopens on the date
		// already in the field, which is parsed with the formatter that onDateSet writes with.
		val date = when {
			lastEnteredDate.isBlank() -> LocalDate.now()
			else -> LocalDate.parse(lastEnteredDate, DateTimeUtils.dateFormatter)
		}

		// monthValue - 1 converts back to the picker's 0-based months; March (3) is passed as 2.
		DatePickerDialog(
			requireContext(),
			{ datePicker,
					year,
					month,
					dayOfMonth ->
				onDateSet(this, datePicker, year, month, dayOfMonth)
			},
			date.year,
			date.monthValue - 1,
			date.dayOfMonth
		).apply {
			// The minimum is the current moment, so past days cannot be picked while today stays
			// selectable.
			datePicker.minDate = System.currentTimeMillis()
			show()
		}
	}

	private fun bindClickListeners() {
		binding.discountExpireDateLayout.editText?.setOnClickListener {
			showDatePicker()
		}

		binding.submitDiscountButton.setOnClickListener {
			submitDiscount()
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		setupToolbar()
		bindClickListeners()
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// Set in onCreate so the shared-element enter animation is ready before the view is first
		// shown.
		sharedElementEnterTransition = MaterialContainerTransform().apply {
			addTarget(R.id.nav_host_fragment)
			duration = 450L
			scrimColor = Color.TRANSPARENT
			setAllContainerColors(requireContext().resolveThemeAttribute(R.attr.colorSurface))
		}
	}

	/**
	 * Requires the host activity to be an AppCompatActivity. The fragment's own toolbar becomes
	 * the action bar, with a close icon as its up button and an empty title.
	 */
	private fun setupToolbar() {
		(activity as AppCompatActivity).setSupportActionBar(binding.appBar.toolbar)
		(activity as AppCompatActivity).supportActionBar!!.setDisplayHomeAsUpEnabled(true)
		(activity as AppCompatActivity).supportActionBar!!.setHomeAsUpIndicator(R.drawable.sc_x)
		(activity as AppCompatActivity).supportActionBar!!.setTitle("")
	}

	private fun submitDiscount() {
		// Title must be 1 to 10 characters, description 1 to 200, terms at most 200 and may be
		// empty, and expiry is required. Nothing is checked until validate() runs below.
		val formBuilder = form {
			inputLayout(binding.discountTitleLayout) {
				isNotEmpty().description(R.string.error_required_field)
				length().setAtLeast(1).setAtMost(10).description(R.string.error_input_too_long)
			}

			inputLayout(binding.discountDescriptionLayout) {
				isNotEmpty().description(R.string.error_required_field)
				length().setAtLeast(1).setAtMost(200).description(R.string.error_input_too_long)
			}

			inputLayout(binding.discountTermsLayout) {
				length().setAtLeast(0).setAtMost(200).description(R.string.error_input_too_long)
			}

			inputLayout(binding.discountExpireDateLayout) {
				isNotEmpty().description(R.string.error_required_field)
			}
		}

		val discount = CreateDiscount(
			title = binding.discountTitleLayout.editText?.text.toString(),
			description = binding.discountDescriptionLayout.editText?.text.toString(),
			terms = binding.discountTermsLayout.editText?.text.toString(),
			// Read with the formatter the picker writes with; a blank field (refused below) is today.
			expiryDate = binding.discountExpireDateLayout.editText?.text.toString().let { text ->
				val day = if (text.isBlank()) LocalDate.now() else LocalDate.parse(text, DateTimeUtils.dateFormatter)
				// The picked day becomes midnight in the device's time zone, so the resulting
				// instant shifts with the zone offset.
				Date.from(day.atStartOfDay(ZoneId.systemDefault()).toInstant())
			}
		)

		// When validation fails nothing is sent and the built discount is discarded.
		if (formBuilder.validate().success()) {
			// Requires serviceId in the navigation arguments. The result is observed with the view
			// lifecycle, so callbacks stop once the view is destroyed.
			submitViewModel.submitCreatedDiscount(discount, navArgs.serviceId!!)
				.observe(viewLifecycleOwner, object : ResourceObserver<Resource<DiscountSubmission>>() {
					override fun onSuccess(resource: Resource<DiscountSubmission>?) {
						// The submission is recorded only when data is present; clearing the form
						// and navigating up happen either way.
						resource?.data?.let {
							discountsViewModel.markSubmission(it)
						}

						binding.apply {
							discountTitleLayout.editText?.setText("")
							discountDescriptionLayout.editText?.setText("")
							discountTermsLayout.editText?.setText("")
							discountExpireDateLayout.editText?.setText("")
							progressBar.hide()
						}
						findNavController().navigateUp()
					}

					override fun onLoading(resource: Resource<DiscountSubmission>?) {
						binding.progressBar.show()
					}

					// The progress bar is hidden on every error, but the message is shown only
					// when a resource is delivered.
					override fun onError(resource: Resource<DiscountSubmission>?) {
						binding.progressBar.hide()
						resource?.let { this@SubmitDiscountFragment.showResourceError(it) }
					}
				})
		}
	}
}
