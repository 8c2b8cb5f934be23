/*
 * Shows the alarm help screen with its own toolbar and a button that navigates to the alarm tour.
 */
package com.ixretec.ixretec.ui.alarm

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.binding.TourLayoutBinding
import app.ui2.setupToolbar
import app.ui2.viewBinding
import com.chainelsbv.ixretec.geldersepoort.R

class AlarmHelpFragment : Fragment(R.layout.content_alarm_help) {

    private val binding by viewBinding(TourLayoutBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(binding.appBar.toolbar)
        // Navigation uses the action defined for this fragment, so it only works while this
        // fragment is the current destination.
        binding.tourButton.setOnClickListener {
            findNavController().navigate(R.id.action_alarmHelpFragment_to_alarmTourHelp)
        }
    }
}
