package com.ixretec.ixretec.ui.login

import androidx.fragment.app.Fragment
import com.chainelsbv.ixretec.geldersepoort.R

/**
 * A simple [Fragment] subclass.
 *
 */
class LoggingOutFragment : Fragment(R.layout.fragment_logging_out)
