/*
 * Shows the first step of the issue report form: the selected company's card, the reporting policy
 * text, and a category field that opens a category picker dialog. Company and service data arrive
 * through the shared IssueWriteViewModel's LiveData and fill the views. The two nested listener
 * classes write the picked category, or the confirmed category list, back into that same view
 * model. The category field's text is also the value that form validation checks, so picking a
 * category is what lets this step pass.
 */
package com.ixretec.ixretec.ui.issuereporting.write

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import app.binding.CompanyIssueBinding
import app.form.ValidatedFormFragment
import dagger.hilt.android.AndroidEntryPoint
import androidx.navigation.fragment.findNavController
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.di.AccountDirections
import app.lanlaria.IssueCategoryListFragment
import app.ui2.viewBinding
import com.ixretec.ixretec.api.model.IssueCategory
import com.ixretec.ixretec.api.model.IssueReportingConfig
import com.ixretec.ixretec.util.HtmlUtils
import com.ixretec.ixretec.util.Profile
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.android.material.textfield.TextInputLayout
import com.mobsandgeeks.saripaar.annotation.NotEmpty

@AndroidEntryPoint(ValidatedFormFragment::class)
class IssueCategoryStepFragment : Hilt_IssueCategoryStepFragment<IssueWriteViewModel>() {

    /**
     * Assigned in onViewCreated from the binding; it must be set before validation runs or
     * CategoryPickListener writes to it, because reading a lateinit property earlier throws.
     */
    @NotEmpty(messageResId = R.string.error_required_field)
    lateinit var categorySelect: TextInputLayout

    override val fieldId: Int = R.string.report_issue

    private val binding by viewBinding(CompanyIssueBinding::bind)

    override val viewModelClass: Class<IssueWriteViewModel>
        get() = IssueWriteViewModel::class.java

    override fun onStepShown() {
    }

    override fun onValidationSucceeded() {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.issue_write_step_category, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        categorySelect = binding.selectCategory

        // Each ACTION_DOWN creates and shows a new picker dialog; the event is still forwarded to
        // the view so its default touch handling runs, and a null view counts as consumed.
        binding.selectCategoryEditText.setOnTouchListener { categoryView: View?, event: MotionEvent? ->
            if (event?.action == MotionEvent.ACTION_DOWN) {
                val dialog = IssueCategoryListFragment.newInstance()
                dialog.selectionListener = CategoryPickListener(this, dialog)
                dialog.resultCallback = CategoriesConfirmListener(this)
                dialog.show(childFragmentManager, "pick_category_dialog_fragment")
            }
            return@setOnTouchListener categoryView?.onTouchEvent(event) ?: true
        }

        binding.issuePolicy.onExpandedListener = { isExpanded->
            if(isExpanded)
                analytics.logEvent("report_issue_expand_policy", null)
        }

        // A null company leaves the card showing whatever it last displayed.
        viewModel.companyLiveData.observe(viewLifecycleOwner) { company ->
            company?.let {
                binding.companyName.text = HtmlUtils.fromHtmlWithBullets(company.name)
                binding.companyAddress.text = HtmlUtils.fromHtmlWithBullets(company.addressLine)
                Profile.loadCompanyImage(requireContext(), company, binding.companyLogo, Profile.Size.MEDIUM)
                binding.activeCompanyWrapper.setOnClickListener {
                    findNavController().navigate(AccountDirections.toCompany(company.id))
                }
            }
        }

        viewModel.serviceLiveData.observe(viewLifecycleOwner) { serviceInfo ->
            serviceInfo?.data?.apply {
                // The cast throws if the service config is not an IssueReportingConfig.
                val policy = (config as IssueReportingConfig).noteReportIssue?.let { HtmlUtils.fromHtmlWithBullets(it) }
                val trimmedPolicy = HtmlUtils.trimTrailingWhitespace(policy)
                binding.issuePolicy.setText(trimmedPolicy)
                // The policy dialog is shown until it has been dismissed once
                if (trimmedPolicy.isNotBlank() && !viewModel.isAnonymous) {
                    MaterialAlertDialogBuilder(requireContext())
                        .setMessage(trimmedPolicy)
                        .setPositiveButton(R.string.ok) { _, _ -> }
                        .setOnDismissListener { viewModel.isAnonymous = true }
                        .show()
                }
            }
        }
    }

    /**
     * Stores the confirmed list in the view model, separately from the single category that
     * CategoryPickListener sets.
     */
    class CategoriesConfirmListener(private val fragment: IssueCategoryStepFragment) : IssueCategoryListFragment.ResultCallback {
        override fun onCategoriesSelected(categories: List<IssueCategory>) {
            fragment.viewModel.categoriesLiveData.value = categories
        }
    }

    class CategoryPickListener(
        private val fragment: IssueCategoryStepFragment,
        private val categoryDialog: IssueCategoryListFragment,
    ) : IssueCategoryListFragment.SelectionListener {
        override fun onCategorySelected(category: IssueCategory) {
            // Filling the field is what satisfies the @NotEmpty check on categorySelect; the !!
            // throws if the layout has no edit text.
            fragment.categorySelect.editText!!.setText(category.name)

            categoryDialog.dismiss()
            // A non-null note is shown twice: inline with a bold prefix from the note string
            // resource, and on its own in an alert dialog.
            category.note?.let { note ->
                val noteTitle = fragment.getString(R.string.note)
                val trimmedNote = HtmlUtils.trimTrailingWhitespace(HtmlUtils.fromHtmlWithBullets("<b>$noteTitle</b>: $note"))
                fragment.binding.issueCategoryNote.text = trimmedNote
                MaterialAlertDialogBuilder(fragment.requireContext())
                    .setMessage(HtmlUtils.trimTrailingWhitespace(HtmlUtils.fromHtmlWithBullets(note)))
                    .setPositiveButton(R.string.ok) { _, _ -> }
                    .setOnDismissListener { }
                    .show()
            }
            // Clears any note left from an earlier pick; a blank but non-null note still opens the
            // dialog above before its inline label is cleared here.
            if (category.note.isNullOrBlank()) fragment.binding.issueCategoryNote.text = ""
            fragment.viewModel.categoryLiveData.value = category
        }
    }

    companion object {
        const val SIZE_HINT = 8

        fun newInstance(): IssueCategoryStepFragment {
            return IssueCategoryStepFragment()
        }
    }
}
