package com.ixretec.ixretec.ui.prelaunch

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.ixretec.ixretec.databinding.FragmentPrelaunchPlaceholderBinding
import com.ixretec.ixretec.util.fromHtmlWithBullets
import com.chainelsbv.ixretec.geldersepoort.R
import extensions.show
import extensions.viewBinding

class NoActiveCommunitiesFragment : Fragment(R.layout.fragment_prelaunch_placeholder) {

    val binding by viewBinding(FragmentPrelaunchPlaceholderBinding::bind)
    /**
     * Holds the navigation arguments of BrandFragmentArgs, not a view model; brandName comes from
     * whoever navigated here.
     */
    val viewModel by navArgs<BrandFragmentArgs>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val brandName = viewModel.brandName

        // Shown here because PrelaunchCommunityFragment, which shares this layout, hides the same
        // button.
        with(binding.backButton) {
            show()
            setOnClickListener { v ->
                this@NoActiveCommunitiesFragment.findNavController().navigateUp()
            }
        }

        binding.subtitleText.text = getString(
            R.string.signup_no_communities_launched,
            brandName.fromHtmlWithBullets()
        )
    }
}
