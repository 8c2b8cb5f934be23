/*
 * Fills the shared prelaunch placeholder layout from the community that the activity-scoped
 * AccountViewModel provides. It switches between a disabled screen and a preparing-for-launch
 * screen. The getCommunity flow is turned into LiveData and observed for the view's lifetime, so
 * each emitted community redraws the image, title and subtitle. The back button keeps a
 * navigate-up listener but is hidden here, so the toolbar set up by setupToolbar is the header the
 * user sees.
 */
package com.ixretec.ixretec.ui.prelaunch

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.ixretec.ixretec.api.model.CommunityMetaData.CommunityStatus
import app.binding.RocketHeaderBinding
import com.ixretec.ixretec.ui.main.AccountViewModel
import com.ixretec.ixretec.util.fromHtmlWithBullets
import com.chainelsbv.ixretec.geldersepoort.R
import app.ui2.hide
import app.ui2.setupToolbar
import app.ui2.viewBinding

class PrelaunchCommunityFragment : Fragment(R.layout.fragment_prelaunch_placeholder) {

    val binding: RocketHeaderBinding by viewBinding(RocketHeaderBinding::bind)
    /**
     * This view model is scoped to the activity, so this fragment shares the same AccountViewModel
     * instance with the other fragments of that activity.
     */
    private val viewModel: AccountViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar(binding.appbar.toolbar)

        with(binding.backButton) {
            hide()
            setOnClickListener { v ->
                this@PrelaunchCommunityFragment.findNavController().navigateUp()
            }
        }


        // The observer is tied to viewLifecycleOwner, so updates stop when the view is destroyed
        // and the binding is only touched while the view exists.
        viewModel.getCommunity().asLiveData(viewLifecycleOwner.lifecycleScope.coroutineContext).observe(viewLifecycleOwner) { community ->
            val communityName = community?.name ?: ""
            // A null community or missing metadata counts as PRELAUNCH with an empty name, so the
            // prelaunch branch is shown instead of a blank header.
            val status = community?.communityMetaData?.status ?: CommunityStatus.PRELAUNCH
            when (status) {
                // Only DISABLED selects the disabled artwork and text, and every other status
                // falls through to the else branch.
                CommunityStatus.DISABLED -> {
                    binding.rocket.setImageDrawable(
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.community_disabled
                        )
                    )
                    binding.title.setText(R.string.community_disabled_title)
                    binding.subtitle.text = getString(
                        R.string.community_disabled_description,
                        communityName.fromHtmlWithBullets()
                    )
                }

                else -> {
                    binding.rocket.setImageDrawable(
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.community_prelaunch
                        )
                    )

                    binding.title.setText(R.string.preparing_for_launch)
                    binding.subtitle.text = getString(
                        R.string.launch_description,
                        communityName.fromHtmlWithBullets()
                    )
                }
            }
        }
    }
}
