/*
 * Renders a screen for naming a group chat: a top bar, a name field capped at 32 characters, a
 * caption and a list of the selected profiles. The values of the selected-users map feed both the
 * top bar and the list, and the map's size becomes the selected count. Name edits live in
 * GroupNameInput's local state and are reported upward through onChatNameChange.
 */
package app.chat.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.material.OutlinedTextField
import com.ixretec.ixretec.adapter.ProfileListItem
import com.ixretec.ixretec.api.model.ChatType
import com.chainelsbv.ixretec.geldersepoort.R

@Composable
fun NamingGroupChatScreen(
    chatType: ChatType,
    selectedUsers: Map<String, ProfileListItem>,
    chatName: String?,
    onClickBack: () -> Unit,
    isEnabled: Boolean,
    onChatNameChange: (String) -> Unit,
    onClickCreateGroup: (List<ProfileListItem>) -> Unit
) {
    // Both GROUP and COMMUNITY_MANAGEMENT count as group types, and only those show the top bar's
    // next action.
    val isGroup = chatType == ChatType.GROUP || chatType == ChatType.COMMUNITY_MANAGEMENT
    val label =
            if (chatType == ChatType.GROUP) {
                // A null chatName falls back to the string resource, but an empty string is shown
                // as it is.
                chatName ?: stringResource(R.string.targeting_all_users)
            } else {
                stringResource(R.string.chat_community_managers)
            }

    // The top bar's onNextClick calls onClickBack, so it does the same as back navigation, and
    // isLoading receives isEnabled unchanged.
    Scaffold(
            modifier = Modifier.fillMaxWidth(),
            topBar = {
                CreateChatChannelTopAppBar(
                        onNavigateBack = onClickBack,
                        onNavigateGroupChat = onClickCreateGroup,
                        selectedUsers = selectedUsers.values.toList(),
                        showNext = isGroup,
                        createGroup = true,
                        chatType = chatType,
                        selectedCount = selectedUsers.size,
                        isLoading = isEnabled,
                        onNextClick = { onClickBack() },
                        onNavigateNamingChat = {}
                )
            }
    ) { paddingValues ->
        Column(modifier = Modifier.padding(paddingValues)) {
            // No name is passed here, so the field starts empty and stays editable.
            GroupNameInput(onChatNameChange = onChatNameChange, isReadOnly = false)
            Text(
                    text = label,
                    modifier = Modifier.padding(start = 20.dp),
                    color = MaterialTheme.colors.onSurface,
                    style = MaterialTheme.typography.body1
            )
            // Rows appear in the map's value iteration order.
            GroupChatList(selectedUsers.values.toList())
        }
    }
}

@Composable
fun GroupChatList(selectedUsers: List<ProfileListItem>) {
    LazyColumn(modifier = Modifier.padding(top = 16.dp)) {
        // Each row gets no-op callbacks and isSelected = false, so the list only displays members.
        items(selectedUsers) { user -> MemberListItem(user, {}, {}, isSelected = false) }
    }
}

@Composable
fun GroupNameInput(
    onChatNameChange: (String) -> Unit,
    name: String? = null,
    isReadOnly: Boolean
) {
    // The focus manager lets the Done keyboard action clear focus.
    val focusManager = LocalFocusManager.current
    // remember has no key, so a later change to name does not reset the text after the first
    // composition.
    var nameChat by remember { mutableStateOf(name ?: "") }
    Column(modifier = Modifier.padding(16.dp)) {
        OutlinedTextField(
                value = nameChat,
                onValueChange = {
                    if (it.length <= 32) {
                        // Input longer than 32 characters is dropped, but the callback still fires
                        // with the previous text. For example, pasting 40 characters over "Team"
                        // keeps and reports "Team".
                        nameChat = it
                    }
                    onChatNameChange(nameChat)
                },
                placeholder = { Text(stringResource(R.string.group_name)) },
                enabled = !isReadOnly,
                keyboardOptions =
                        KeyboardOptions(
                                capitalization = KeyboardCapitalization.Sentences,
                                keyboardType = KeyboardType.Text,
                                imeAction = ImeAction.Default
                        ),
                keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
                singleLine = true
        )
    }
}
