/*
 * Shows and edits the user's function at one company, picked by the companyId navigation argument.
 * The account LiveData of the shared UserProfileEditViewModel fills the function field and the
 * company header. A toolbar menu's save item validates the form, then sends a functions list to
 * updateAccount. The saving LiveData drives the loading overlay and, through menu invalidation,
 * whether save is enabled, so a new save can't start while one runs.
 */
package com.ixretec.ixretec.ui.settings

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.navigation.fragment.navArgs
import form.form
import com.ixretec.ixretec.api.model.CompanyFunction
import com.ixretec.ixretec.mvp.Resource
import com.ixretec.ixretec.util.Profile
import com.ixretec.ixretec.util.fromHtmlWithBullets
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import androidx.fragment.app.Fragment
import app.ui2.setupToolbar
import app.ui2.viewBinding
import com.ixretec.ixretec.databinding.SettingsFragmentUserCompanySettingsBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class UserProfileCompanySettingsFragment :
    Hilt_UserProfileCompanySettingsFragment(R.layout.settings_fragment_user_company_settings) {

    private val binding: SettingsFragmentUserCompanySettingsBinding by viewBinding(
        SettingsFragmentUserCompanySettingsBinding::bind
    )

    /**
     * Scoped to the nav_settings graph, so other screens in that graph share the same account and
     * saving state.
     */
    private val viewModel: UserProfileEditViewModel by hiltNavGraphViewModels(R.id.nav_settings)

    private val args: UserProfileCompanySettingsFragmentArgs by navArgs()

    @Inject
    lateinit var analytics: FirebaseAnalytics

    /**
     * The body holds a one-element functions list pairing this company's id with the field text;
     * e.g. companyId 7 and text "Buyer" give functions=[CompanyFunction(7, "Buyer")].
     */
    private fun buildRequestBody(): MutableMap<String, Any?> = mutableMapOf(
        "functions" to listOf(
            CompanyFunction(args.companyId, binding.inputFunction.text.toString())
        )
    )

    private fun saveProfile() {
        val form = form {
            inputLayout(binding.inputJob) {
                isNotEmpty().description(R.string.error_required_field)
                length().setAtMost(50).description(R.string.error_input_too_long)
            }
        }
        // Nothing is sent unless every rule passes: the checked input must be non-empty and at
        // most 50 characters, so 51 characters fails.
        if (form.validate().success()) {
            viewModel.updateAccount(buildRequestBody(), null)
                .observe(viewLifecycleOwner) {
                    // Only a success status shows the snackbar and logs the analytics event; other
                    // statuses are ignored here.
                    if (it.status == Resource.Status.SUCCESS) {
                        Snackbar.make(binding.root, R.string.snackbar_saving_success, Snackbar.LENGTH_SHORT)
                            .show()
                        analytics.logEvent("save_user_profile", null)
                    }
                }
        }
    }

    private fun setupMenu() {
        (requireActivity() as MenuHost).addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.menu_user_profile_edit, menu)
            }

            override fun onPrepareMenu(menu: Menu) {
                // Enabled only when saving is exactly false; a null value before the first
                // emission keeps the item disabled.
                menu.findItem(R.id.menu_save)?.isEnabled = viewModel.saving.value == false
            }

            // Returning true consumes the save click; other item ids return false and are left to
            // other handlers.
            override fun onMenuItemSelected(menuItem: MenuItem): Boolean = when (menuItem.itemId) {
                R.id.menu_save -> true.also { saveProfile() }
                else -> false
            }
        }, viewLifecycleOwner)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar(binding.appbar.toolbar)

        setupMenu()

        // Each account emission overwrites the field with the stored function, replacing unsaved
        // edits; the header fills only when the account has a company with this id.
        viewModel.account.observe(viewLifecycleOwner) { account ->

            binding.inputFunction.setText(account.getFunction(args.companyId))

            account.getCompany(args.companyId)?.let {
                binding.entity.name.text = it.name.fromHtmlWithBullets()
                binding.entity.subTitle.text = it.addressLine
                Profile.loadCompanyImage(requireContext(), it, binding.entity.companyLogo, Profile.Size.MEDIUM)
            }
        }

        // Invalidating the menu makes onPrepareMenu re-read saving, so the save item's state
        // follows each change.
        viewModel.saving.observe(viewLifecycleOwner) {
            (activity as AppCompatActivity?)?.invalidateOptionsMenu()

            if (it) {
                binding.loadingView.showLoading()
            } else {
                binding.loadingView.hideLoading()
            }
        }
    }
}
