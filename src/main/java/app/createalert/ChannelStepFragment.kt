/*
 * Shows the channels as a two-column grid in one step of a validated form, and keeps the chosen
 * channel in MessageWriteViewModel. A tap goes to selectChannel and then resets the parent form.
 * The grid's highlight follows selectedChannelFlow, not the tap itself. The step is valid only
 * while channelIdFlow holds a non-null value, and a QuickRule on the recycler view checks this.
 * The adapter is created in onViewCreated, so nothing may touch it before the view exists.
 */
package app.createalert

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.asLiveData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.WriteChannelsBinding
import app.form.ValidatedFormFragment
import com.ixretec.ixretec.ui.message_write.MessageWriteViewModel
import com.ixretec.ixretec.ui.messages.ChannelAdapter
import com.chainelsbv.ixretec.geldersepoort.R
import com.mobsandgeeks.saripaar.QuickRule
import app.ui2.viewBinding

class ChannelStepFragment : ValidatedFormFragment<MessageWriteViewModel>() {

    private val binding: WriteChannelsBinding by viewBinding(WriteChannelsBinding::bind)

    override val viewModelClass: Class<MessageWriteViewModel>
        get() = MessageWriteViewModel::class.java

    private lateinit var adapter: ChannelAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.create_message_step_channel, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The click callback ignores the position and only hands the channel to the view model.
        // Resetting the parent form after selecting lets a required-field error shown earlier be
        // recomputed.
        adapter = ChannelAdapter(requireContext(), { channel, position ->
            viewModel.selectChannel(channel)
            resetParentForm()
        }, true)
        binding.channelsRecyclerView.adapter = adapter

        binding.channelsRecyclerView.layoutManager = GridLayoutManager(context, 2)

        // The rule reads the view model and never the RecyclerView it is given. A null view still
        // gives a result, and the outcome depends only on whether a channel id has been stored.
        validator.put(
            binding.channelsRecyclerView,
            object : QuickRule<RecyclerView>() {

                override fun isValid(view: RecyclerView?): Boolean {
                    return viewModel.channelIdFlow.value != null
                }

                override fun getMessage(context: Context?): String {
                    return getString(R.string.error_required_field)
                }

            }
        )

        // If the resource or its data is null, the adapter is not updated, so the list shown last
        // stays on screen.
        viewModel.channelsLiveData.observe(viewLifecycleOwner, {
            it?.data?.let { data -> adapter.setItems(data) }
        })

        // Converting the flow with asLiveData and observing with viewLifecycleOwner stops
        // collection when the view is destroyed. Each emission, null included, is passed to the
        // adapter.
        viewModel.selectedChannelFlow.asLiveData()
            .observe(
                viewLifecycleOwner,
                { channel ->
                    adapter.setSelectedChannel(channel)
                }
            )
    }

    override val fieldId: Int = R.string.targets_default
    /**
     * The message is built lazily from the Context passed in by the caller, so no string is
     * resolved until an error is shown.
     */
    override fun getErrorMessage(): ((Context) -> CharSequence)? = { context ->
        context.getString(R.string.select_channel)
    }

    override fun onValidationSucceeded() {
        // do nothing
    }

    override fun onStepShown() {
        // do nothing
    }

    companion object Factory {
        /**
         * The bundle is attached unchanged, and a null bundle leaves the fragment with no
         * arguments.
         */
        fun newInstance(arguments: Bundle?) = ChannelStepFragment().apply {
            this.arguments = arguments
        }
    }
}
