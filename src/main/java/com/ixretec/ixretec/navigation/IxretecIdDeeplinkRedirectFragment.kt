/*
 * Redirects an incoming deeplink to a message or issue screen. It reads the launching activity's
 * intent path and picks the target from the path's leading digits. It then rebuilds the id by
 * putting those digits in front of the navigation argument id, and navigates while removing itself
 * from the back stack.
 */
package com.ixretec.ixretec.navigation

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navOptions
import com.ixretec.ixretec.ui.issuereporting.ViewIssueFragmentArgs
import com.ixretec.ixretec.ui.messages.MessageFragment
import com.ixretec.ixretec.ui.messages.MessageFragmentArgs
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.firebase.crashlytics.FirebaseCrashlytics
import deeplink.DeeplinkUris
import navigation.analytics.IxretecIdArgs

class IxretecIdDeeplinkRedirectFragment : Fragment(R.layout.fragment_logging_out) {

    private val navArgs: IxretecIdArgs by navArgs<IxretecIdArgs>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val data = requireActivity().intent.data
        // With no intent data the path is empty, so it matches no prefix and ends in the exception
        // below.
        val path = data?.path ?: ""

        FirebaseCrashlytics.getInstance().log("Deeplink url: $data")

        // For example, a path starting with /14 and an id argument of 123 gives the message id
        // 14123.
        val uri = if (path.startsWith("/14")) {
            DeeplinkUris.messageUri(
                MessageFragmentArgs(
                    "14${navArgs.id}",
                    MessageFragment.Origin.DIRECT_LINK
                )
            )
        } else if (path.startsWith("/18")) {
            DeeplinkUris.messageUri(
                MessageFragmentArgs(
                    "18${navArgs.id}",
                    MessageFragment.Origin.DIRECT_LINK
                )
            )
        } else if (path.startsWith("/37")) {
            DeeplinkUris.issueUri(
                ViewIssueFragmentArgs(
                    "37${navArgs.id}",
                    MessageFragment.Origin.DIRECT_LINK
                )
            )
        } else {
            // The path matches none of the supported id prefixes
            throw Exception("Invalid id given")
        }

        // Popping up to and including this fragment stops Back from returning to the redirect.
        findNavController().navigate(uri, navOptions {
            popUpTo(R.id.ixretecDeeplinkRedirectFragment) {
                inclusive = true
            }
        })
    }

}
