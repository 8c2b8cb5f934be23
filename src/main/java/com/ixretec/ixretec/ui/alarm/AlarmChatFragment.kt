/*
 * Runs the chat screen for one alarm: it feeds the view model's channel, message list and flags
 * into the toolbar, a message list and a reply bar, and sends user actions (reply, on my way,
 * close alarm) back to the view model. Observers are registered in onViewCreated against the view
 * lifecycle, while the adapter and the sound player are created once in onCreate and outlive any
 * single view. Open-alarm preferences are saved on resume and cleared on pause, so they hold only
 * while the screen is in the foreground.
 */
package com.ixretec.ixretec.ui.alarm

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui2.hide
import app.ui2.setupToolbar
import app.ui2.show
import app.ui2.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import com.ixretec.ixretec.api.model.ChatChannel
import com.ixretec.ixretec.databinding.AlarmFragmentChatBinding
import com.ixretec.ixretec.util.fromHtmlWithBullets
import com.chainelsbv.ixretec.geldersepoort.R

@AndroidEntryPoint(Fragment::class)
class AlarmChatFragment : Hilt_AlarmChatFragment(R.layout.alarm_fragment_chat) {

    private val viewModel by viewModels<AlarmChatViewModel>()
    private val args by navArgs<AlarmChatFragmentArgs>()
    private val binding by viewBinding(AlarmFragmentChatBinding::bind)
    /**
     * Created in onCreate rather than with the view, so the same adapter and its current list are
     * reused when the view is rebuilt.
     */
    private lateinit var adapter: ChatMessageAdapter
    private lateinit var player: MediaPlayer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createPlayer()
        adapter = ChatMessageAdapter(requireContext())
    }

    override fun onPause() {
        super.onPause()
        // Paired with saveOpenAlarmPreferences in onResume, so the stored state is only present
        // between resume and pause.
        viewModel.clearOpenAlarmPreferences()
    }

    override fun onResume() {
        super.onResume()
        viewModel.saveOpenAlarmPreferences()
    }

    override fun onStop() {
        super.onStop()
        player.release()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(binding.appbar.toolbar)
        setupMenu()
        // Tapping anywhere on the toolbar, not only a menu item, opens the participants sheet.
        binding.appbar.toolbar.setOnClickListener {
            findNavController()
                .navigate(R.id.action_alarmChatFragment_to_alarmParticipantsBottomSheetDialog)
        }
        val layoutManager = LinearLayoutManager(context)
        // New rows are laid out from the bottom of the list, as in a chat view.
        layoutManager.stackFromEnd = true
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter

        viewModel.channel.observe(viewLifecycleOwner) {
            // The value itself may be null as well as its data, so both are checked before the
            // action bar is touched.
            it?.data?.let { channel ->
                updateActionBar(channel)
            }
        }

        viewModel.chatMessagesWithDays.observe(viewLifecycleOwner) {
            it.data?.let { messages -> adapter.submitList(messages) }
        }

        val dataObserver = object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                // Keep the newest message in view when items are added at the start
                if (positionStart == 0) {
                    binding.recyclerView.scrollToPosition(0)
                }
            }
        }
        // The observer touches the binding, so it must not outlive the view; since the adapter
        // lives longer, it is removed when the view lifecycle is destroyed, otherwise each rebuilt
        // view would add another observer holding an old binding.
        adapter.registerAdapterDataObserver(dataObserver)
        viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                adapter.unregisterAdapterDataObserver(dataObserver)
            }
        })

        viewModel.shouldShowOnMyWayButton.observe(viewLifecycleOwner) {
            if (it) {
                binding.onMyWayBtn.show()
            } else {
                binding.onMyWayBtn.hide()
            }
        }

        // A closed channel disables both input and the on-my-way button and hides the reply row;
        // reopening restores all four settings.
        viewModel.channelClosed.observe(viewLifecycleOwner) {
            if (it) {
                binding.editTextReply.setHint(R.string.chat_closed)
                binding.editTextReply.isEnabled = false
                binding.onMyWayBtn.isEnabled = false
                binding.linearLayoutReply.hide()
            } else {
                binding.editTextReply.setHint(R.string.type_reaction)
                binding.editTextReply.isEnabled = true
                binding.onMyWayBtn.isEnabled = true
                binding.linearLayoutReply.show()
            }
        }

        viewModel.canCloseChannel.observe(viewLifecycleOwner) {
            // The close-alarm menu item reads canCloseChannel in onPrepareMenu, so the menu is
            // re-prepared whenever that flag changes.
            activity?.invalidateOptionsMenu()
        }

        binding.editTextReply.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(text: Editable?) {
                // The reply button and the on-my-way button never show together: typing swaps to
                // reply, and clearing the text brings back on-my-way only if the view model still
                // allows it (a null flag counts as false).
                if (text.isNullOrEmpty()) {
                    binding.replyAlarmBtn.hide()
                    if (viewModel.shouldShowOnMyWayButton.value == true) {
                        binding.onMyWayBtn.show()
                    }
                } else {
                    binding.replyAlarmBtn.show()
                    binding.onMyWayBtn.hide()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        })

        binding.replyAlarmBtn.setOnClickListener {
            viewModel.saveReply(binding.editTextReply.text.toString())
            // The field is cleared right after the text is handed to saveReply, which also hides
            // the reply button through the text watcher.
            binding.editTextReply.setText("")
        }
        binding.onMyWayBtn.setOnClickListener {
            viewModel.onMyWay()
        }
        // Only on first creation, so a restored fragment (for example after rotation) does not
        // mark as read again or send a second on-my-way.
        if (savedInstanceState == null) {
            viewModel.markAsRead()
            if (args.sendOnMyWay) {
                viewModel.onMyWay()
            }
        }
    }

    private fun updateActionBar(channel: ChatChannel) {
        val activity = requireActivity() as AppCompatActivity
        // The count is passed twice: once to pick the plural form and once as the format argument,
        // so 3 participants selects the plural form and fills in 3.
        activity.supportActionBar?.title = channel.name.fromHtmlWithBullets()
        activity.supportActionBar?.subtitle =
            resources.getQuantityString(
                R.plurals.chat_participants,
                channel.participants.size,
                channel.participants.size
            )
    }

    @Suppress("DEPRECATION")
    private fun createPlayer() {
        val am = requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // The sound gets notification-communication attributes and a freshly generated audio
        // session id.
        player = MediaPlayer.create(
            context,
            R.raw.incoming_sound,
            AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION_COMMUNICATION_INSTANT)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build(),
            am.generateAudioSessionId()
        )
    }

    private fun setupMenu() {
        (requireActivity() as MenuHost).addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.menu_alarm_detail, menu)
            }

            override fun onPrepareMenu(menu: Menu) {
                // A missing flag hides the close item.
                menu.findItem(R.id.action_close_alarm).isVisible =
                    viewModel.canCloseChannel.value ?: false
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                return when (menuItem.itemId) {
                    R.id.action_close_alarm -> {
                        viewModel.closeAlarm()
                        // Returning true marks the item as handled; false leaves other menu
                        // providers to handle it.
                        true
                    }
                    else -> false
                }
            }
        }, viewLifecycleOwner)
    }
}
