/*
 * Shows a bottom sheet with a report period, a scheme name and, when present, contact details, all
 * read from navigation arguments in onViewCreated. The sheet is forced to the expanded state each
 * time the dialog is shown, and the view binding exists only between onCreateView and
 * onDestroyView.
 */
package com.ixretec.ixretec.ui.turnover

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.ixretec.ixretec.util.HtmlUtils
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.binding.DialogContactManagementBinding
import app.ui2.hide
import androidx.navigation.NavArgsLazy

class ContactManagementBottomSheetDialog : BottomSheetDialogFragment()
{
	private fun expandBottomSheet(dialog: Dialog, di: DialogInterface)
	{
		val bs = dialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
		val behaviour = BottomSheetBehavior.from(bs)
		behaviour.state = BottomSheetBehavior.STATE_EXPANDED
		behaviour.isHideable = true
	}

	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog
	{
		val dialog = super.onCreateDialog(savedInstanceState)
		// Expansion waits for the show event so that the material bottom sheet container is
		// already in the dialog when it is looked up.
		dialog.setOnShowListener { dialog2 -> expandBottomSheet(dialog, dialog2) }
		return dialog
	}

	/**
	 * Parsed lazily from the fragment's arguments on first read; a fragment without arguments
	 * throws here.
	 */
	val viewModel: ContactManagementBottomSheetDialogArgs by NavArgsLazy(
		ContactManagementBottomSheetDialogArgs::class,
		ArgumentsProvider(this)
	)

	private var _binding: DialogContactManagementBinding? = null
	private val binding get() = _binding!!

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View?
	{
		_binding =
			DialogContactManagementBinding.inflate(inflater, container, false)

		return binding.root
	}

	override fun onDestroyView()
	{
		super.onDestroyView()
		// Dropped so the views are not held after they are destroyed; reading binding after this
		// point throws.
		_binding = null
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?)
	{
		super.onViewCreated(view, savedInstanceState)
		// Only the first character is title-cased, so a period name such as march becomes March.
		binding.periodMedium.text = viewModel.period.nameMedium.replaceFirstChar { it.titlecase() }
		binding.periodShort.text = viewModel.period.nameShort.replaceFirstChar { it.titlecase() }

		binding.schemeName.text = HtmlUtils.fromHtmlWithBullets(viewModel.scheme.name)

		val contact = viewModel.contact
		if (contact != null) {
			binding.contactDescription.text = getString(R.string.contact_missed_deadline)
			binding.emailLabel.text = getString(R.string.email).replaceFirstChar { it.titlecase() }
			binding.email.text = contact.email
			binding.phone.text = contact.phone
			binding.remark.text = contact.remark?.let { HtmlUtils.fromHtmlWithBullets(it) }
		}
		else {
			binding.contactDescription.text = getString(R.string.contact_missed_deadline_empty)
			// Without a contact, the table is hidden and only the empty-state text is shown.
			binding.contactTable.hide()
		}
	}
}
