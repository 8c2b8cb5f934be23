/*
 * A filter dialog for the storeban list. It copies the list's current ban filters into a view
 * model owned by this fragment, binds each checkbox to a ban type, and sends each checkbox toggle
 * to that local view model. Edits stay local until the apply menu item pushes them to the shared
 * list view model and closes the screen. The clear button resets only the local copy. The active
 * service type decides which group of checkboxes is shown.
 */
package com.ixretec.ixretec.ui.storeban.filter

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.fragment.app.viewModels
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import app.ban.filter.BanFilterViewModel
import app.ban.filter.BanFilters
import banfilter.BaseFilterFragment
import app.binding.FilterDialogBinding
import com.ixretec.ixretec.api.model.BanType
import com.ixretec.ixretec.api.model.IxretecService
import com.ixretec.ixretec.ui.storeban.StorebanListViewModel
import com.chainelsbv.ixretec.geldersepoort.R

class FilterDialogFragment : BaseFilterFragment<FilterDialogBinding>() {

    /**
     * Scoped to this fragment, so unapplied edits are lost when the dialog goes away.
     */
    private val filterViewModel: BanFilterViewModel by viewModels()

    // Shared with the storeban list through the nav graph's back stack entry
    private val storebanViewModel by hiltNavGraphViewModels<StorebanListViewModel>(R.id.nav_storeban)


    private fun onIhoToggled(btn: CompoundButton, checked: Boolean) {
        filterViewModel.toggleBanType(BanType.IHO, checked)
    }

    private fun onIhoSecondToggled(btn: CompoundButton, checked: Boolean) {
        filterViewModel.toggleBanType(BanType.IHO, checked)
    }

    /**
     * Each handler maps one checkbox to one ban type and forwards the new checked state.
     */
    private fun onCho3MonthsToggled(btn: CompoundButton, checked: Boolean) {
        filterViewModel.toggleBanType(BanType.CHO_3_MONTHS, checked)
    }

    private fun onCho6MonthsToggled(btn: CompoundButton, checked: Boolean) {
        filterViewModel.toggleBanType(BanType.CHO_6_MONTHS, checked)
    }

    private fun onCho12MonthsToggled(btn: CompoundButton, checked: Boolean) {
        filterViewModel.toggleBanType(BanType.CHO_12_MONTHS, checked)
    }

    /**
     * Requires the local filters LiveData to hold a value; the `!!` throws if it is null.
     */
    private fun applyFilters() {
        // apply all filters
        storebanViewModel.setBanFilters(filterViewModel.filters.value!!)
        // Runs after the shared view model is updated, so the list sees the new filters before
        // this screen closes.
        dismissScreen()
    }

    /**
     * Builds the checkbox state entirely from the filter set, so clearing or restoring filters
     * refreshes every box. Setting `isChecked` on a CompoundButton fires its change listener when
     * the state actually changes. The listeners registered in onViewCreated can therefore call
     * toggleBanType again with the same value.
     */
    private fun bindFilterState(filterState: BanFilters) {
        binding.wrnCheckbox.isChecked = filterState.banType.contains(BanType.WARNING)

        binding.individualCheckbox.isChecked = filterState.banType.contains(BanType.INDIVIDUAL)

        binding.collectiveCheckbox.isChecked = filterState.banType.contains(BanType.COLLECTIVE)
        binding.collectiveLongCheckbox.isChecked =
            filterState.banType.contains(BanType.COLLECTIVE_LONG)

        binding.ihoCheckbox.isChecked = filterState.banType.contains(BanType.IHO)

        binding.choCheckbox3.isChecked = filterState.banType.contains(BanType.CHO_3_MONTHS)
        binding.choCheckbox6.isChecked = filterState.banType.contains(BanType.CHO_6_MONTHS)
        binding.choCheckbox12.isChecked = filterState.banType.contains(BanType.CHO_12_MONTHS)
        binding.choCheckbox24.isChecked = filterState.banType.contains(BanType.CHO_2_YEARS)
    }

    private fun onClearClicked(v: View) {
        filterViewModel.clearFilters()
    }

    override fun titleResId(): Int = R.string.filters

    override fun menuResId(): Int? = R.menu.menu_filter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        // Returns true for every item, so no other handler receives these menu clicks.
        if (item?.itemId == R.id.menu_filter_apply) applyFilters()
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Shows the storeban group only for the storeban service and the horeca group only for the
        // horecaban service. Any other value hides both groups.
        storebanViewModel.serviceType.observe(viewLifecycleOwner) { service ->
            binding.filterBanType.visibility =
                if (service == IxretecService.STOREBAN.value) View.VISIBLE else View.GONE
            binding.filterHorecaBanType.visibility =
                if (service == IxretecService.HORECABAN.value) View.VISIBLE else View.GONE
        }


        // Seeds the local copy from whatever the list currently uses. This may be null if the list
        // has no filters yet.
        filterViewModel.setFilters(storebanViewModel.banFilters.value)


        with(binding) {
            // LiveData delivers the current value once the view lifecycle starts. By then the
            // listeners below are attached.
            filterViewModel.filters.observe(viewLifecycleOwner, ::bindFilterState)

            clearBtn.setOnClickListener(::onClearClicked)

            wrnCheckbox.setOnCheckedChangeListener(::onWarningToggled)
            individualCheckbox.setOnCheckedChangeListener(::onIndividualToggled)
            collectiveCheckbox.setOnCheckedChangeListener(::onCollectiveToggled)
            collectiveLongCheckbox.setOnCheckedChangeListener(::onCollectiveLongToggled)

            ihoCheckbox.setOnCheckedChangeListener(::onIhoToggled)
            // Android keeps only the last listener set on a view, so this one receives the IHO
            // checkbox changes.
            ihoCheckbox.setOnCheckedChangeListener(::onIhoSecondToggled)

            choCheckbox3.setOnCheckedChangeListener(::onCho3MonthsToggled)
            choCheckbox6.setOnCheckedChangeListener(::onCho6MonthsToggled)
            choCheckbox12.setOnCheckedChangeListener(::onCho12MonthsToggled)
            choCheckbox24.setOnCheckedChangeListener(::onCho2YearsToggled)
        }
    }

    /**
     * Passes true so the inflated layout is attached directly to the parent container.
     */
    override fun createBinding(parent: ViewGroup): FilterDialogBinding =
        FilterDialogBinding.inflate(
            layoutInflater,
            parent,
            true
        )

    private fun onWarningToggled(btn: CompoundButton, checked: Boolean) {
        filterViewModel.toggleBanType(BanType.WARNING, checked)
    }

    private fun onCho2YearsToggled(btn: CompoundButton, checked: Boolean) {
        filterViewModel.toggleBanType(BanType.CHO_2_YEARS, checked)
    }

    private fun onIndividualToggled(btn: CompoundButton, checked: Boolean) {
        filterViewModel.toggleBanType(BanType.INDIVIDUAL, checked)
    }

    private fun onCollectiveToggled(btn: CompoundButton, checked: Boolean) {
        filterViewModel.toggleBanType(BanType.COLLECTIVE, checked)
    }

    private fun onCollectiveLongToggled(btn: CompoundButton, checked: Boolean) {
        filterViewModel.toggleBanType(BanType.COLLECTIVE_LONG, checked)
    }

    companion object
}
