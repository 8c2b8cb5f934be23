/*
 * Shows a screen for picking alarm recipients in one list with three titled sections (default,
 * personal and not-yet-added companies) and a separate paged search result list. Adapters are
 * built in onCreate, attached in onViewCreated and then fed by the view model's LiveData and
 * paging flows. Checking or unchecking a company calls selectCompany or deselectCompany. The
 * resulting hasCompanies value enables the save menu item and decides whether leaving asks for
 * confirmation. Saving calls saveRecipients and shows its pair of statuses with a progress bar and
 * snackbars.
 */
package com.ixretec.ixretec.ui.alarm.recipients

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import app.spinner2.DateItem
import app.ui2.hide
import app.ui2.setupToolbar
import app.ui2.show
import app.ui2.viewBinding
import com.ixretec.ixretec.api.model.Company
import app.binding.AlarmListBinding
import com.ixretec.ixretec.mvp.Resource
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.dialog.MaterialAlertDialogBuilder as DialogBuilder
import kotlinx.coroutines.flow.collectLatest
import androidx.navigation.fragment.NavHostFragment as NavigationHelper
import dagger.hilt.android.AndroidEntryPoint

/**
 * The Hilt-generated base class takes the layout id, so the Fragment constructor inflates
 * alarm_fragment_recipients.
 */
@AndroidEntryPoint(Fragment::class)
class AlarmRecipientsFragment :
  Hilt_AlarmRecipientsFragment(R.layout.alarm_fragment_recipients) {

  /**
   * Read only from onViewCreated and from callbacks tied to viewLifecycleOwner, so it is used only
   * while the view exists.
   */
  private val binding by viewBinding(AlarmListBinding::bind)
  /**
   * The adapters are lateinit. They are assigned in onCreate, which runs before onViewCreated
   * attaches them.
   */
  private lateinit var defaultAdapter: AlarmRecipientAdapter
  private lateinit var personalAdapter: AlarmRecipientAdapter
  private lateinit var allAdapter: AlarmRecipientListAdapter
  private lateinit var searchResultAdapter: AlarmRecipientListAdapter
  private lateinit var mergedAdapter: ConcatAdapter

  // Scoped to the nav_alarm graph's back stack entry, but created with this fragment's factory
  private val viewModel: AlarmRecipientsViewModel by run {
    // The lazy block delays the nav controller lookup until the view model is first used in
    // onViewCreated. getBackStackEntry throws if nav_alarm is not on the back stack.
    val backStackEntry = lazy {
      NavigationHelper.findNavController(this).getBackStackEntry(R.id.nav_alarm)
    }
    // Store and extras come from the graph entry, so fragments in nav_alarm share one instance.
    createViewModelLazy(
      AlarmRecipientsViewModel::class,
      { backStackEntry.value.viewModelStore },
      { backStackEntry.value.defaultViewModelCreationExtras },
      { defaultViewModelProviderFactory }
    )
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Default recipients get listener methods that do nothing, so their checks never change the
    // selection.
    class EmptyCompanyListener: CompanyCheckListener {
      override fun onCompanyChecked(item: Company) { }

      override fun onCompanyUnchecked(item: Company) { }

      override fun onCompanyClicked(item: Company) { }
    }

    val companyListener = object: CompanyCheckListener {
      override fun onCompanyChecked(item: Company) {
        viewModel.selectCompany(item)
      }

      override fun onCompanyUnchecked(item: Company) {
        viewModel.deselectCompany(item)
      }

      // A plain click on a company is ignored. Only check changes reach the view model.
      override fun onCompanyClicked(item: Company) {
      }
    }
    defaultAdapter = AlarmRecipientAdapter(requireContext(), EmptyCompanyListener())
    personalAdapter = AlarmRecipientAdapter(requireContext(), companyListener)
    allAdapter = AlarmRecipientListAdapter(companyListener)

    // These three header rows each carry only a string resource for their section title.
    val h1 = TitledItemAdapter(requireContext(), DateItem(R.string.default_recipients))
    val h2 = TitledItemAdapter(requireContext(), DateItem(R.string.personal_recipients))
    val h3 = TitledItemAdapter(requireContext(), DateItem(R.string.not_added))

    // The order sets what appears on screen: each header sits directly above the section it names.
    mergedAdapter = ConcatAdapter(h1, defaultAdapter, h2, personalAdapter, h3, allAdapter)

    // Search results share companyListener, so a company checked in search is selected through the
    // same view model calls.
    searchResultAdapter = AlarmRecipientListAdapter(companyListener)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setupToolbar(binding.toolbar.toolbar)
    setupMenu()
    binding.alarmListRecyclerView.layoutManager = LinearLayoutManager(requireContext())
    binding.alarmListRecyclerView.adapter = mergedAdapter
    binding.searchResultRecyclerView.layoutManager = LinearLayoutManager(requireContext())
    binding.searchResultRecyclerView.adapter = searchResultAdapter

    // Only a submitted query reaches the view model. Returning false on text change leaves that to
    // SearchView's default handling.
    binding.searchView.setOnQueryTextListener(object: SearchView.OnQueryTextListener {
      override fun onQueryTextSubmit(query: String?): Boolean {
        viewModel.setSearchQuery(query)
        return true
      }

      override fun onQueryTextChange(newText: String?): Boolean = false
    })

    // Registered with viewLifecycleOwner, so the callback is removed when the view is destroyed.
    requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner,
      object: OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
          handleBackNavigation()
        }
      }
    )

    // Passes true only on a fresh start and false when state is being restored.
    viewModel.setReload(savedInstanceState == null)

    // A null resource or null data is skipped, so the current list stays on screen.
    viewModel.getCompaniesResourceLiveData().observe(viewLifecycleOwner) { resource ->
      val data = resource?.data ?: return@observe
      defaultAdapter.submitList(data)
    }

    viewModel.refreshedMembersLive.observe(viewLifecycleOwner) { resource ->
      val data = resource?.data ?: return@observe
      personalAdapter.submitList(data)
    }

    // launchWhenStarted pauses collection below STARTED. collectLatest cancels a pending
    // submitData when newer paging data arrives.
    viewLifecycleOwner.lifecycleScope.launchWhenStarted {
      viewModel.allMembers.collectLatest { pagingData ->
        allAdapter.submitData(pagingData)
      }
    }

    // The count is passed twice: once to choose the plural form and once as the format argument.
    // For example, 3 picks the "other" form and inserts 3.
    viewModel.recipientCountFlow.asLiveData(viewLifecycleOwner.lifecycleScope.coroutineContext)
      .observe(viewLifecycleOwner) { count ->
        if(count != null) {
          val hostActivity = activity as AppCompatActivity?
          val actionBar = hostActivity?.supportActionBar
          actionBar?.setSubtitle(resources.getQuantityString(R.plurals.chat_participants,
            count, count))
        }
      }

    // Invalidating the menu reruns onPrepareMenu, so the save item's enabled state follows
    // hasCompanies.
    viewModel.hasCompanies.observe(viewLifecycleOwner) {
      (activity as AppCompatActivity?)?.invalidateOptionsMenu()
    }

    viewLifecycleOwner.lifecycleScope.launchWhenStarted {
      viewModel.searchResultsFlow.collectLatest { pagingData ->
        searchResultAdapter.submitData(pagingData)
      }
    }

    // Both paged adapters receive the same recipients list each time it changes.
    viewModel.recipients.observe(viewLifecycleOwner) { list ->
      searchResultAdapter.companies = list
      allAdapter.companies = list
    }
  }

  private fun handleBackNavigation() {
    // A null value counts as false, so the user leaves without being asked.
    if(viewModel.hasCompanies.value == true) {
      DialogBuilder(requireContext())
        .setMessage(R.string.go_back_confirm_changes)
        .setPositiveButton(R.string.ok) { _, _ ->
          viewModel.cancel()
          // cancel runs only after confirmation, before the pop. The negative button passes null,
          // which just dismisses the dialog.
          NavigationHelper.findNavController(this).popBackStack()
        }
        .setNegativeButton(R.string.back, null)
        .show()
    } else {
      NavigationHelper.findNavController(this).popBackStack()
    }
  }

  /**
   * Saves the recipients and shows a progress indicator while either part is still loading.
   * A [snackbar][Snackbar] reports when both parts succeeded or when both failed.
   */
  private fun observeSaveStatus() {
    // The progress bar shows while either status is LOADING. Snackbars appear only when both
    // statuses match. For example, (SUCCESS, LOADING) shows progress and no snackbar, while
    // (SUCCESS, ERROR) hides progress and shows nothing.
    viewModel.saveRecipients().observe(viewLifecycleOwner) { statuses ->
      val progressBar = binding.progressBar
      if(statuses.first == Resource.Status.LOADING || statuses.second == Resource.Status.LOADING) {
        progressBar.show()
      } else {
        progressBar.hide()
      }

      if(statuses.first == Resource.Status.SUCCESS && statuses.second == Resource.Status.SUCCESS) {
        Snackbar.make(binding.alarmListRecyclerView,
          R.string.snackbar_saving_success, Snackbar.LENGTH_SHORT).show()
      }

      if(statuses.first == Resource.Status.ERROR && statuses.second == Resource.Status.ERROR) {
        Snackbar.make(binding.alarmListRecyclerView,
          R.string.error_network,  Snackbar.LENGTH_SHORT).show()
      }
    }
  }

  private fun setupMenu() {
    // The cast requires the host activity to implement MenuHost. Registering with
    // viewLifecycleOwner removes the provider along with the view.
    val m = requireActivity() as MenuHost
    m.addMenuProvider(object: MenuProvider {
      override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.menu_alarm_recipients, menu)
      }

      override fun onPrepareMenu(menu: Menu) {
        // A null hasCompanies value leaves the save item disabled.
        menu.findItem(R.id.action_save_recipients).isEnabled = viewModel.hasCompanies.value == true
      }

      // Returning true consumes the item. Returning false lets other menu providers or the
      // activity handle it.
      override fun onMenuItemSelected(menuItem: MenuItem): Boolean = when(menuItem.itemId) {
        R.id.action_save_recipients -> {
          observeSaveStatus()
          true
        }

        // The toolbar's up arrow takes the same confirmation path as the system back button.
        android.R.id.home -> {
          handleBackNavigation()
          true
        }

        else -> false
      }
    }, viewLifecycleOwner)
  }
}
