/*
 * Shows a full-screen form for renaming a group chat channel, with a top bar holding a back button
 * and a Save action above a group name input. Edits flow from the input's change callback into one
 * piece of remembered state. Save passes that state's current text to the caller, which decides
 * what saving means.
 */
package app.chat.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.chainelsbv.ixretec.geldersepoort.R
import androidx.compose.material.TextButton
import io.getstream.chat.android.client.models.Channel

/**
 * Reads the channel only for its name and reports results solely through onNavigateBack and
 * onSave.
 */
@Composable
fun EditNameGroupChatScreen(
    selectedChannel: Channel,
    onNavigateBack: () -> Unit,
    onSave: (String) -> Unit,
) {
    // Seeded from the channel's name once. Because remember has no key, passing a different
    // channel later keeps the earlier text until this composable leaves the composition.
    val chatName = remember { mutableStateOf(selectedChannel.name.ifEmpty { "" }) }

    // The Save button's enabled check reads chatName, so each edit recomposes the bar. For
    // example, changing "Team" to "Teams" enables Save, and typing back to "Team" disables it
    // again.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            TopAppBar(
                title = { Text(text = "Edit Group Name") },
                navigationIcon = {
                    IconButton(
                        onClick = onNavigateBack,
                        content = {
                            Icon(
                                painter = painterResource(id = R.drawable.ic_back_arrow_24),
                                contentDescription = null,
                            )
                        },
                    )
                },
                actions = {
                    TextButton(
                        onClick = {
                            onSave.invoke(chatName.value)
                        },
                        modifier = Modifier.padding(4.dp),
                        // Saving is only possible once the name differs from the initial one
                        enabled = chatName.value != selectedChannel.name.ifEmpty { "" },
                        content = {
                            Text(text = "Save")
                        },
                    )
                },
                backgroundColor = MaterialTheme.colors.background,
            )
        },
        content = { paddingValues ->
            Column(
                modifier = Modifier.padding(paddingValues),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The input gets the channel's original name rather than chatName, so it starts
                // from the stored name, and every change is copied back into chatName for Save.
                GroupNameInput(
                    onChatNameChange = { name -> chatName.value = name },
                    name = selectedChannel.name.ifEmpty { "" },
                    isReadOnly = false,
                )
            }
        }
    )
}
