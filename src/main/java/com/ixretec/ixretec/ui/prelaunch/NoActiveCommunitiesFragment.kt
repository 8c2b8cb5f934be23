/*
 * Shows the prelaunch placeholder layout with a visible back button and a subtitle made from the
 * signup_no_communities_launched string, formatted with the brandName navigation argument. The
 * arguments are read once in onViewCreated, then the header views are filled in.
 */
package com.ixretec.ixretec.ui.prelaunch

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.binding.RocketHeaderBinding
import com.ixretec.ixretec.util.fromHtmlWithBullets
import com.chainelsbv.ixretec.geldersepoort.R
import app.ui2.show
import app.ui2.viewBinding

class NoActiveCommunitiesFragment : Fragment(R.layout.fragment_prelaunch_placeholder) {

    val binding by viewBinding(RocketHeaderBinding::bind)
    /**
     * Holds the navigation arguments of NoActiveCommunitiesFragmentArgs, not a view model; brandName comes from
     * whoever navigated here.
     */
    val viewModel by navArgs<NoActiveCommunitiesFragmentArgs>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val brandName = viewModel.brandName

        // The back button is shown on this screen, and tapping it navigates up through the
        // fragment's NavController to the screen that opened this one.
        with(binding.backButton) {
            show()
            setOnClickListener { v ->
                this@NoActiveCommunitiesFragment.findNavController().navigateUp()
            }
        }

        binding.subtitle.text = getString(
            R.string.signup_no_communities_launched,
            brandName.fromHtmlWithBullets()
        )
    }
}
