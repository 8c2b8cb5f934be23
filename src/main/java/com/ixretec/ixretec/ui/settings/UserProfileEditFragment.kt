/*
 * Lets the user edit their profile: name, email, phone, a remark, two privacy switches and a
 * profile photo, and shows their community and company lists. The view model's account data fills
 * the form, and the save menu item validates the fields and hands the collected map plus any newly
 * picked photo to updateAccount. The view model's saving flag drives both the progress bar and the
 * save item's enabled state, by invalidating the options menu on every change. The photo picker is
 * a child fragment that is looked up again after recreation rather than added twice.
 */
package com.ixretec.ixretec.ui.settings

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import form.form
import com.ixretec.ixretec.adapter.ContactListAdapter
import com.ixretec.ixretec.adapter.ProfileItemClickListener
import com.ixretec.ixretec.adapter.ProfileListItem
import com.ixretec.ixretec.api.model.Contact
import app.binding.ContactFormBinding
import com.ixretec.ixretec.mvp.Resource
import com.ixretec.ixretec.ui.uploader.FilePickerFragment
import com.ixretec.ixretec.ui.uploader.SelectedFileAdapter
import com.ixretec.ixretec.util.HtmlUtils
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import dagger.hilt.android.AndroidEntryPoint
import app.ui2.hide
import app.ui2.setupToolbar
import app.ui2.show
import app.ui2.viewBinding
import javax.inject.Inject
import navigation.analytics.navigateDirections
import upload.UploadedFile

@AndroidEntryPoint(Fragment::class)
class UserProfileEditFragment : Hilt_UserProfileEditFragment(R.layout.settings_fragment_edit_user_profile) {

    private val binding by viewBinding(ContactFormBinding::bind)
    /**
     * Scoped to the nav_settings navigation graph, so the account, lists and saving state are
     * shared across that graph and outlive this fragment's view.
     */
    private val viewModel by hiltNavGraphViewModels<UserProfileEditViewModel>(R.id.nav_settings)
    @Inject lateinit var analytics: FirebaseAnalytics
    private lateinit var communityAdapter: ContactListAdapter
    private lateinit var companyAdapter: ContactListAdapter

    /**
     * Assigned in onViewCreated; saveProfile and the account observer both read it, so neither may
     * run before the view exists.
     */
    lateinit var filePicker: FilePickerFragment

    /**
     * Phone and remark are nested in a Contact object, while names and email sit at the top level.
     * Each privacy entry inverts its switch: a checked privacyEmail gives is_hidden false. No
     * "image" key is added here; saveProfile decides that.
     */
    private fun collectFormData(): MutableMap<String, Any?> {
        val contactObject = Contact().also { contactObject ->
            contactObject.phone = binding.phoneEdit.text.toString()
            contactObject.remark = binding.contactCommentEdit.text.toString()
        }

        return mutableMapOf(
            "first_name" to binding.firstNameEdit.text.toString(),
            "last_name" to binding.lastNameEdit.text.toString(),
            "email" to binding.emailEdit.text.toString(),
            "contact" to contactObject,
            "privacy" to listOf(
                mapOf("field" to "email", "is_hidden" to !binding.privacyEmail.isChecked),
                mapOf("field" to "phone", "is_hidden" to !binding.privacyPhone.isChecked),
            )
        )
    }

    private fun saveProfile() {
        // valid is true only when every rule below passes. For example, a 61-character first name
        // breaks the 60-character limit, so nothing is sent.
        val valid = form {
            inputLayout(binding.firstNameLayout) {
                isNotEmpty().description(R.string.error_required_field)
                length().setAtMost(60).description(R.string.error_input_too_long)
            }
            inputLayout(binding.lastNameLayout) {
                isNotEmpty().description(R.string.error_required_field)
                length().setAtMost(60).description(R.string.error_input_too_long)
            }
            inputLayout(binding.emailLayout) {
                isNotEmpty().description(R.string.error_required_field)
                isEmail().description(R.string.error_invalid_mail)
            }
            inputLayout(binding.phoneLayout) {
                // No rules for the phone number
            }
            inputLayout(binding.contactCommentLayout) {
                length().setAtMost(500).description(R.string.error_input_too_long)
            }
        }.validate().success()

        if (valid) {
            // Only the first selected entry without a remoteFile is uploaded. When the picker
            // holds just the existing remote image, file is null and no new photo is sent.
            val file = filePicker.selectedFiles.find { it.remoteFile == null }
            val formData = collectFormData()
            // An explicitly null image clears the photo. When the list still holds the old image,
            // the key is left out of the map.
            if (filePicker.selectedFiles.isEmpty()) {
                // "null" in case the user removed their profile image
                formData["image"] = null
            }
            // Each save observes a fresh result bound to the view lifecycle. Only SUCCESS gets a
            // snackbar and an analytics event; other statuses are ignored here.
            viewModel.updateAccount(formData, file).observe(viewLifecycleOwner) { result ->
                if (result.status == Resource.Status.SUCCESS) {
                    Snackbar.make(binding.root, R.string.snackbar_saving_success, Snackbar.LENGTH_SHORT)
                        .show()
                    analytics.logEvent("save_user_profile", null)
                }
            }
        }
    }

    private fun setupMenu() {
        val activity = requireActivity() as MenuHost
        // Tied to viewLifecycleOwner, so the provider is removed with the view, and a recreated
        // view does not add a second copy.
        activity.addMenuProvider(object: MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) =
                menuInflater.inflate(R.menu.menu_user_profile_edit, menu)

            // Saving is only enabled once loading has finished
            override fun onPrepareMenu(menu: Menu) {
                // Compares with false rather than negating, so a saving value that is still null
                // also keeps the item disabled.
                menu.findItem(R.id.menu_save)?.isEnabled = viewModel.saving.value == false
            }

            // Returning false for other items leaves them to the activity or other providers.
            override fun onMenuItemSelected(menuItem: MenuItem) =
                when (menuItem.itemId) {
                    R.id.menu_save -> {
                        saveProfile()
                        true
                    }
                    else -> false
                }

        }, viewLifecycleOwner)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both lists open the item's detail screen on click
        val onItemClick = object: ProfileItemClickListener {
            override fun onItemClick(item: ProfileListItem, sharedElement: View) {
                // Both adapters share this listener, so a community item also opens the company
                // settings screen with its id.
                navigateDirections(UserProfileEditDirections
                        .toCompanySettings(item.id))
            }
        }
        // Created in onCreate rather than onViewCreated, so the adapters and their submitted lists
        // survive view recreation and are simply reattached below.
        communityAdapter = ContactListAdapter(requireContext(), onItemClick, showIcon = true)
        companyAdapter = ContactListAdapter(requireContext(), onItemClick, showIcon = true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // setup toolbar and menu
        val toolbar = binding.appBar.toolbar
        setupToolbar(toolbar)
        setupMenu()
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundleOf(
            FirebaseAnalytics.Param.SCREEN_NAME to "user_profile_edit"
        ))

        // upload photo section
        if (childFragmentManager.findFragmentById(R.id.upload_photo_frame_layout) == null) {
            filePicker = FilePickerFragment.newInstance(FilePickerFragment.LayoutManager.GRID,
                    FilePickerFragment.PickerOrientation.VERTICAL,
                    true, false, R.string.upload_profile_photo,
                    SelectedFileAdapter.LayoutType.PROFILE_ITEM)
            childFragmentManager.beginTransaction()
                .add(R.id.upload_photo_frame_layout, filePicker, FilePickerFragment::class.java.simpleName)
                .commit()
        } else {
            filePicker = (childFragmentManager.findFragmentById(R.id.upload_photo_frame_layout) as FilePickerFragment)
        }

        // community and company lists
        binding.communityRecyclerView.adapter = communityAdapter
        binding.companyRecyclerView.adapter = companyAdapter

        // A null account leaves the form untouched. Phone and remark are only written when
        // present, so empty values do not overwrite what is already typed.
        viewModel.account.observe(viewLifecycleOwner) { account ->
            account?.also {
                it.firstName.also { firstName -> binding.firstNameEdit.setText(HtmlUtils.trimTrailingWhitespace(firstName)) }
                it.lastName.also { lastName -> binding.lastNameEdit.setText(HtmlUtils.trimTrailingWhitespace(lastName)) }
                it.email.also { email -> binding.emailEdit.setText(email) }
                if (it.contact?.phone != null) {
                    binding.phoneEdit.setText(it.contact.phone)
                }
                if (it.contact?.remark != null) {
                    binding.contactCommentEdit.setText(it.contact.remark)
                }
                if (it.image != null) {
                    // Once the stored image is in the picker, saveProfile sees a non-empty
                    // selection and does not clear the photo unless the user removes it.
                    filePicker.updateFiles(listOf(UploadedFile.fromImage(it.image)))
                }

                // Unknown field names map to null and are skipped. A setting with isHidden false
                // leaves its switch checked.
                it.privacy?.forEach { privacySetting ->
                    when(privacySetting.field) {
                        "email" -> binding.privacyEmail
                        "phone" -> binding.privacyPhone
                        else -> null
                    }?.isChecked = !privacySetting.isHidden
                }
            }
        }

        viewModel.groupItems.observe(viewLifecycleOwner) { communities ->
            val displayedItems = communities.map { it.copy(title = getString(R.string.edit_job_title)) }
            communityAdapter.submitList(displayedItems)
            // The header and the list are hidden or shown together, so an empty section leaves no
            // orphan heading.
            if (communities.isEmpty()) {
                binding.communityListHeader.hide()
                binding.communityRecyclerView.hide()
            } else {
                binding.communityListHeader.show()
                binding.communityRecyclerView.show()
            }
        }

        viewModel.nonGroupItems.observe(viewLifecycleOwner) { companies ->
            val displayedItems = companies.map { it.copy(title = getString(R.string.edit_job_title)) }
            companyAdapter.submitList(displayedItems)
            if (companies.isEmpty()) {
                binding.companyListHeader.hide()
                binding.companyRecyclerView.hide()
            } else {
                binding.companyListHeader.show()
                binding.companyRecyclerView.show()
            }
        }

        viewModel.saving.observe(viewLifecycleOwner) { isLoading ->
            (activity as AppCompatActivity?)?.invalidateOptionsMenu() // regenerate menu
            if (isLoading) binding.progressBar.show() else binding.progressBar.hide()
        }
    }

}
