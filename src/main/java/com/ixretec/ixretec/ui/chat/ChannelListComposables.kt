/*
 * Holds two ready-made composable lambdas for a channel list, one shown while loading and one
 * shown when a search finds nothing.
 */
package com.ixretec.ixretec.ui.chat

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.chainelsbv.ixretec.geldersepoort.R
import app.attachment.EmptyState

object ChannelListComposables {
    /**
     * Fills both width and height and centers an indeterminate spinner, so the spinner sits in the
     * middle of whatever space the list gives it.
     */
    val contentLambda: (@Composable () -> Unit) = {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator()
        }
    }

    /**
     * Shows the search icon with the localized no-results subtitle; the displayed text is the same
     * for every query string.
     */
    val emptySearchLambda: (@Composable (String) -> Unit) = { searchQuery ->
        EmptyState(
            icon = R.drawable.sc_search,
            subtitle = stringResource(
                id = R.string.search_no_results_found
            ),
        )
    }
}
