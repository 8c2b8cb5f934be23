/*
 * Runs the contact step of an issue report. onViewCreated wires the name and phone fields and a
 * single-image picker child fragment, then fills them from the view model's account LiveData and
 * shows categories and a name in the summary line. When form validation passes,
 * onValidationSucceeded compares each field with the loaded account and writes only the differing
 * values into the shared IssueWriteViewModel. It logs one analytics event if anything changed or a
 * new photo was picked. filePicker and the two layout fields must be set in onViewCreated before
 * validation can run.
 */
package com.ixretec.ixretec.ui.issuereporting.write

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.IssueReporterBinding
import app.form.ValidatedFormFragment
import app.ui2.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import com.ixretec.ixretec.ui.uploader.FilePickerFragment
import com.ixretec.ixretec.ui.uploader.SelectedFileAdapter
import upload.UploadedFile
import com.ixretec.ixretec.util.HtmlUtils
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.android.material.textfield.TextInputLayout
import com.mobsandgeeks.saripaar.annotation.NotEmpty

@AndroidEntryPoint(ValidatedFormFragment::class)
class IssueWriteContactFragment : Hilt_IssueWriteContactFragment<IssueWriteViewModel>() {

    /**
     * Saripaar's NotEmpty marks these layouts as required; they are assigned from the binding in
     * onViewCreated so the form validator has views to check.
     */
    @NotEmpty(messageResId = R.string.error_required_field)
    lateinit var firstNameLayout: TextInputLayout
    @NotEmpty(messageResId = R.string.error_required_field)
    lateinit var lastNameLayout: TextInputLayout

    private val binding by viewBinding(IssueReporterBinding::bind)
    /**
     * Assigned in onViewCreated, either to a newly added picker or to the one the child fragment
     * manager already holds in the upload frame.
     */
    lateinit var filePicker: FilePickerFragment

    override val viewModelClass = IssueWriteViewModel::class.java
    override val fieldId = R.string.issue_contact_information

    override fun onStepShown() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.issue_write_step_contact, container, false)

    override fun onValidationSucceeded() {
        // May be null when no account has loaded; then any entered text counts as changed, since a
        // String never equals null.
        val prevContent = viewModel.accountLiveData.value

        val firstName = binding.firstNameLayout.editText!!.text.toString()
        var isChanged = if (firstName != prevContent?.firstName) {
            viewModel.firstName = firstName
            true
        } else {
            false
        }

        val lastName = binding.lastNameLayout.editText!!.text.toString()
        if (lastName != prevContent?.lastName) {
            viewModel.lastName = lastName
            isChanged = true
        }

        val phone = binding.phoneLayout.editText!!.text.toString()
        // isAnyChanged ends up true when any of first name, last name or phone differs from the
        // account.
        val isAnyChanged  = if (phone != prevContent?.contact?.phone) {
            viewModel.phone = phone
            true
        } else {
            isChanged
        }

        // check for new upload
        val newUpload = filePicker.selectedFiles.firstOrNull { it.remoteFile == null }
        // Both branches log the same event, so one validation pass logs it at most once even when
        // both a photo and a field changed.
        if (newUpload != null) {
            // we have a new image uploaded, store that
            viewModel.selectedItem = filePicker.selectedFiles[0]
            analytics.logEvent("report_issue_edited_contact", null)
        } else if (isAnyChanged) {
            analytics.logEvent("report_issue_edited_contact", null)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        firstNameLayout = binding.firstNameLayout
        lastNameLayout = binding.lastNameLayout

        // Checking for an existing child first keeps a recreated view from stacking a second
        // picker in the same frame.
        if (childFragmentManager.findFragmentById(R.id.upload_profile_frame_layout) == null) {
            val tag = FilePickerFragment::class.java.simpleName
            val fragment = FilePickerFragment.newInstance(
                layout = FilePickerFragment.LayoutManager.GRID,
                orientation = FilePickerFragment.PickerOrientation.VERTICAL,
                imagesOnly = true,
                allowMultiple = false,
                buttonTxt = R.string.upload_profile_photo,
                itemLayout = SelectedFileAdapter.LayoutType.PROFILE_ITEM
            )
            childFragmentManager.beginTransaction()
                .add(R.id.upload_profile_frame_layout, fragment, tag)
                .commit()
            
            filePicker = fragment
        } else {
            filePicker = childFragmentManager.findFragmentById(R.id.upload_profile_frame_layout) as FilePickerFragment
        }

        // Null accounts are ignored, and the phone field is only overwritten when the account has
        // a phone, so otherwise its current text is kept.
        viewModel.accountLiveData.observe(viewLifecycleOwner) { account ->
            account?.let {
                binding.firstNameLayout.editText!!.setText(HtmlUtils.fromHtmlWithBullets(account.firstName))
                binding.lastNameLayout.editText!!.setText(HtmlUtils.fromHtmlWithBullets(account.lastName))
                account.contact?.phone?.let { phone ->
                    binding.phoneLayout.editText!!.setText(phone)
                }
                // The account image is wrapped as a one-item list, matching the picker's
                // allowMultiple = false setting.
                account.image?.let {
                    filePicker.updateFiles(listOf(UploadedFile.fromImage(account.image)))
                }
            }
        }
        viewModel.categoriesLiveData.observe(viewLifecycleOwner) { categories ->
            if (categories != null) {
                binding.summaryLine.categories = categories
            }
        }
        viewModel.nameLiveData.observe(viewLifecycleOwner) { address ->
            binding.summaryLine.address = address
        }
        viewModel.companyLiveData.observe(viewLifecycleOwner) { }
    }

    companion object {
        fun create(): IssueWriteContactFragment = IssueWriteContactFragment()
    }
}
