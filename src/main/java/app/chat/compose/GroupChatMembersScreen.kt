/*
 * Shows a group chat's members as a full-screen scaffold with a top bar and a vertically scrolling
 * body. The screen keeps no state of its own. The caller supplies the members, the count and the
 * search query, and every user action goes back out through the lambda parameters. The top bar
 * shows the member count and, when the channel allows it, an add-members action. The body shows a
 * search field, then either a no-results message or the member rows.
 */
package app.chat.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.attachment.EmptyState
import app.attachment.SearchInput
import androidx.compose.material.TextButton
import com.chainelsbv.ixretec.geldersepoort.R
import io.getstream.chat.android.client.models.Channel
import io.getstream.chat.android.client.models.Member
import io.getstream.chat.android.client.models.User

/**
 * The caller controls what appears here: chatMembers is shown exactly as given and is not filtered
 * against searchQuery. The title uses memberCount rather than chatMembers.size, so during a search
 * the title can show the full count while fewer rows appear.
 */
@Composable
public fun GroupChatMembersScreen(
    chatMembers: List<Member>,
    selectedChannel: Channel,
    user: User?,
    memberCount: Int,
    onNavigateBack: () -> Unit,
    searchQuery: String?,
    onSearchQueryChange: (String) -> Unit,
    onNavigateAccount: (String) -> Unit,
    onRemoveMemberClick: (String) -> Unit,
    onAddMembersClick: () -> Unit,
    onEditChannelRoleClick: (Member) -> Unit
) {
    // The Scaffold passes its inner padding to the content lambda, and the Column applies it so
    // that the rows start below the top bar.
    Scaffold(
        modifier = Modifier
            .fillMaxSize(),
        topBar = {
            TopAppBar(
                title = {
                    Text(
                        text = pluralStringResource(
                            id = R.plurals.chat_members_count,
                            count = memberCount,
                            memberCount
                        )
                    )
                },
                navigationIcon = {
                    IconButton(
                        onClick = {
                            onNavigateBack()
                        }
                    ) {
                        Icon(
                            painter = painterResource(id = R.drawable.sc_back_arrow),
                            contentDescription = null,
                            tint = Color.Gray
                        )
                    }
                },
                actions = {
                    if (selectedChannel.ownCapabilities.contains("update-channel-members")) {
                        // This button appears only when the channel's own capabilities contain the
                        // member-update string. It is also disabled once memberCount reaches 76.
                        // For example, 75 members leaves it enabled, while 76 or more disables it.
                        TextButton(
                            onClick = onAddMembersClick,
                            modifier = Modifier.padding(4.dp),
                            enabled = memberCount < 76,
                            content = {
                                Icon(
                                    painter = painterResource(id = R.drawable.ic_add_user),
                                    tint = Color.Unspecified,
                                    contentDescription = null
                                )
                            }
                        )
                    }
                },
                backgroundColor = MaterialTheme.colors.surface
            )
        },
        content = { padding ->
            Column(
                modifier = Modifier
                    .padding(padding)
                    .verticalScroll(rememberScrollState())
            ) {
                Box(
                    modifier = Modifier
                        .padding(
                            top = 8.dp,
                            bottom = 16.dp
                        )
                ) {
                    // The search field receives the query and its change callback directly. The
                    // query may be null.
                    SearchInput(
                        query = searchQuery,
                        onQueryChange = onSearchQueryChange
                    )
                }
                // Any empty list reaches this branch, whether the channel has no members or the
                // search matched nothing. Both cases show the same no-results message.
                if (chatMembers.isEmpty()) {
                    EmptyState(
                        icon = R.drawable.sc_search,
                        subtitle = "",
                        title = stringResource(id = R.string.search_no_results_found),
                    )
                } else {
                    // The member rows receive the channel and the current user along with the
                    // account, role and remove callbacks, which are passed through unchanged.
                    ChannelMembers(
                        chatMembers,
                        selectedChannel,
                        user,
                        onNavigateAccount = onNavigateAccount,
                        onEditChannelRoleClick = onEditChannelRoleClick,
                        onRemoveMemberClick = onRemoveMemberClick,
                        onViewAllClick = { }
                    )
                }
            }
        }
    )
}
