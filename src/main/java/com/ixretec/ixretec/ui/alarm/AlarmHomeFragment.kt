/*
 * Shows the alarm start screen: a toolbar menu that opens the alarm list or help, a recipients
 * button, and a countdown view that creates an alarm when it finishes. Both view models come from
 * the store of the nav_alarm back stack entry, so AlarmViewModel here is the same instance
 * AlarmListFragment uses. Recipient count and visibility come from AlarmRecipientsViewModel. The
 * creation result from AlarmViewModel either opens the chat screen or shows an error snackbar.
 */
package com.ixretec.ixretec.ui.alarm

import android.app.ProgressDialog
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.hilt.navigation.HiltViewModelFactory
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.findNavController
import com.ixretec.ixretec.databinding.AlarmFragmentHomeBinding
import com.ixretec.ixretec.mvp.Resource
import com.ixretec.ixretec.ui.alarm.recipients.AlarmRecipientsViewModel
import com.ixretec.ixretec.view.alarm.AlarmButtonCountDownView
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.android.material.snackbar.Snackbar
import app.ui2.setupToolbar
import app.ui2.viewBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(Fragment::class)
class AlarmHomeFragment : Hilt_AlarmHomeFragment(R.layout.alarm_fragment_home) {

    private val binding by viewBinding(AlarmFragmentHomeBinding::bind)

    // Both view models are scoped to the back stack entry of the nav_alarm graph
    private val recipientsEntry: NavBackStackEntry by lazy {
        findNavController().getBackStackEntry(R.id.nav_alarm)
    }

    /**
     * Created on first access from the nav_alarm entry's store with a Hilt factory, so it outlives
     * this fragment while the nav_alarm graph stays on the back stack.
     */
    private val recipientsViewModel: AlarmRecipientsViewModel by createViewModelLazy(
        AlarmRecipientsViewModel::class,
        { recipientsEntry.viewModelStore },
        factoryProducer = { HiltViewModelFactory(requireActivity(), recipientsEntry) }
    )

    private val alarmEntry: NavBackStackEntry by lazy {
        findNavController().getBackStackEntry(R.id.nav_alarm)
    }

    private val alarmViewModel: AlarmViewModel by createViewModelLazy(
        AlarmViewModel::class,
        { alarmEntry.viewModelStore },
        factoryProducer = { HiltViewModelFactory(requireActivity(), alarmEntry) }
    )

    private fun openAlarmList() {
        findNavController().navigate(AlarmHomeFragmentDirections.actionToAlarmListFragment())
    }

    private fun openHelp() {
        findNavController().navigate(AlarmHomeFragmentDirections.actionToAlarmHelpFragment())
    }

    /**
     * The provider is tied to viewLifecycleOwner, so it is removed when the view is destroyed.
     * Returning false for unknown items lets other providers or the activity handle them.
     */
    private fun setupMenu() {
        (requireActivity() as MenuHost).addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.menu_alarm_overview, menu)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                return when (menuItem.itemId) {
                    R.id.action_view_alarm_list -> {
                        openAlarmList()
                        true
                    }
                    R.id.action_help -> {
                        openHelp()
                        true
                    }
                    else -> false
                }
            }
        }, viewLifecycleOwner)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar(binding.appbar.toolbar)
        setupMenu()

        // Runs only on a fresh creation, not when the fragment is restored from saved state, so a
        // recreation does not repeat the cancel call.
        if (savedInstanceState == null) {
            recipientsViewModel.cancel()
        }

        binding.recipientsButton.apply {
            setOnClickListener { findNavController().navigate(R.id.action_alarmHomeFragment_to_alarmRecipientsFragment) }
        }

        // The flow is collected only while the view lifecycle is active. A null count is skipped,
        // so the button keeps its previous label.
        recipientsViewModel.recipientCountFlow.asLiveData(viewLifecycleOwner.lifecycleScope.coroutineContext)
                .observe(viewLifecycleOwner) { count ->
                    if (count != null) {
                        // For example, a count of 3 gives the recipients label followed by " (3)".
                        binding.recipientsButton.text = getString(R.string.alarm_set_recipients) + " ($count)"
                    }
                }

        // onFinished receives whether the countdown came from a long press, and that flag is
        // passed straight to createAlarm.
        binding.countDownView.listener = (object : AlarmButtonCountDownView.OnCountDownFinishedListener {
            override fun onFinished(isLongPress: Boolean) {
                // The dialog is indeterminate and can be cancelled by the user. It is closed only
                // on a SUCCESS or ERROR result, so it stays up while the result has any other
                // status.
                val progress = ProgressDialog.show(requireContext(), null, getString(R.string.chat_progress_send), true, true)
                // Each finished countdown starts a new createAlarm call and observes the LiveData
                // it returns.
                alarmViewModel.createAlarm(isLongPress).observe(viewLifecycleOwner) { result ->
                    if (result.status == Resource.Status.SUCCESS) {
                        progress.dismiss()
                        val navController = findNavController()
                        // On success, data is asserted non-null and passed with "create_alarm" as
                        // the arguments of the chat destination.
                        navController.navigate(AlarmChatFragmentDirections.actionAlarmChatFragment(result.data!!, "create_alarm"))
                    } else if (result.status == Resource.Status.ERROR) {
                        progress.dismiss()
                        Snackbar.make(binding.root, R.string.snackbar_server_error, Snackbar.LENGTH_LONG).show()
                    }
                }
            }
        })

        // GONE rather than INVISIBLE, so the button takes no space in the layout when recipients
        // cannot be configured.
        recipientsViewModel.canConfigureRecipients.observe(viewLifecycleOwner, { canConfigure ->
            binding.recipientsButton.visibility = if (canConfigure) View.VISIBLE else View.GONE
        })
    }
}
