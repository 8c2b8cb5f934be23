/*
 * Builds the Compose screen for starting a chat: a search field, either chips for already-picked
 * users or shortcuts to other chat types, a heading, and a paged list of members to pick from.
 * CreateChatChannelScreen holds no state of its own. It reads the paged member flow and the
 * selected-user map it is given, and sends every tap back through the callback parameters. Whether
 * the chat is a group decides two things: whether the top bar offers Next with a selected-count
 * line, and whether each member row shows a checkbox. The later composables are the pieces this
 * screen puts together.
 */
package app.chat.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Checkbox
import androidx.compose.material.ChipDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FilterChip
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemKey
import app.attachment.IxretecTheme
import app.attachment.NoticeView
import app.attachment.SearchInput
import androidx.compose.material.TextButton
import app.attachment.Thumbnail
import app.attachment.richText
import com.ixretec.ixretec.adapter.ProfileListItem
import com.ixretec.ixretec.api.model.ChatType
import com.ixretec.ixretec.util.HtmlUtils
import com.ixretec.ixretec.util.Profile
import com.ixretec.ixretec.view.NoticeView
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.fade
import com.google.accompanist.placeholder.material.placeholder
import kotlinx.coroutines.flow.Flow

@Composable
fun CreateChatChannelScreen(
    memberList: Flow<PagingData<ProfileListItem>>,
    chatType: ChatType,
    selectedUsers: Map<String, ProfileListItem>,
    removeMember: (ProfileListItem) -> Unit,
    searchQuery: String?,
    groupTitle: String?,
    onSearchQueryChange: (String) -> Unit,
    onClickBack: () -> Unit,
    onClickCreateGroup: (List<ProfileListItem>) -> Unit,
    onClickGroupChat: (ChatType) -> Unit,
    onMemberSelected: (ProfileListItem) -> Unit,
    onOpenBrowser: () -> Unit,
    onNext: (ChatType) -> Unit
) {
    // One flag drives the top bar's Next/Close mode, the chip row versus the chat-type header, and
    // the checkboxes in the member list.
    val isGroup = chatType.isGroupChat()
    // GROUP uses the caller's group title when it is non-null and falls back to the all-users
    // string. COMMUNITY_MANAGEMENT gets its own heading. Any other type, such as DM, also gets the
    // all-users string.
    val title = when(chatType) {
        ChatType.GROUP -> groupTitle ?: stringResource(R.string.targeting_all_users)
        ChatType.COMMUNITY_MANAGEMENT -> stringResource(R.string.chat_community_managers)
        else -> stringResource(R.string.targeting_all_users)
    }
    // Shadows the Flow parameter with the collected paging items, so the rest of the function
    // reads pages through this LazyPagingItems.
    val memberList: LazyPagingItems<ProfileListItem> = memberList.collectAsLazyPagingItems()
    // createGroup is fixed to false, so Next always goes through onNavigateNamingChat to onNext
    // with the current chat type. The Close icon's onNextClick drops its Boolean and calls
    // onClickBack, the same callback the back arrow uses.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            CreateChatChannelTopAppBar(
                onNavigateBack = onClickBack,
                onNavigateGroupChat = onClickCreateGroup,
                selectedUsers = selectedUsers.values.toList(),
                showNext = isGroup,
                createGroup = false,
                chatType = chatType,
                selectedCount = selectedUsers.size,
                isLoading = false,
                onNextClick = { onClickBack() },
                onNavigateNamingChat = {
                    onNext(it)
                })

        }) {
        Column(
            modifier = Modifier
                .padding(it)
        ) {
            Spacer(modifier = Modifier.height(8.dp))
            SearchInput(
                query = searchQuery,
                onQueryChange = onSearchQueryChange
            )
            // In a group, the selected users appear as removable chips. Otherwise the header
            // offers shortcuts into community-management and group chats.
            if (isGroup) {
                SelectedUsersChipGroup(
                    selectedUsers = selectedUsers.values.toSet(),
                    removeMember = removeMember)
            } else {
                HeaderChatType(
                    onNavigateGroupChat = onClickGroupChat
                )
            }
            Text(
                title,
                modifier = Modifier.padding(start = 20.dp),
                color = MaterialTheme.colors.onSurface,
                style = MaterialTheme.typography.h3
            )
            Spacer(modifier = Modifier.height(16.dp))

            // A null query means no search has been made, so the notice is skipped. An empty
            // string still counts as a query. The check ignores load state, so it is also true
            // while the first page has not arrived.
            if (memberList.itemCount == 0 && searchQuery != null) {
                SearchEmptyState(chatType, onOpenBrowser)
            }
            // The list is still composed when the notice is showing. With zero items it only adds
            // the progress indicator during a refresh.
            MemberList(
                memberList = memberList,
                isGroup = isGroup,
                onMemberSelected = onMemberSelected
            )
        }
    }
}

/**
 * Draws the top bar in one of two modes. When showNext is true it shows a Close icon, a count line
 * and a Next button. Otherwise it shows only a back arrow.
 */
@Composable
fun CreateChatChannelTopAppBar(
    onNavigateBack: () -> Unit,
    onNavigateGroupChat: (List<ProfileListItem>) -> Unit,
    selectedUsers: List<ProfileListItem>,
    showNext: Boolean,
    createGroup: Boolean,
    chatType: ChatType,
    selectedCount: Int,
    isLoading: Boolean,
    onNextClick: (Boolean) -> Unit = {},
    onNavigateNamingChat: (ChatType) -> Unit,
) {
    TopAppBar(
        title = {
            Column {
                // Only GROUP gets the new-group title. Community management and DM both show the
                // new-chat title.
                if (chatType == ChatType.GROUP) {
                    Text(stringResource(R.string.new_group))
                } else {
                    Text(stringResource(R.string.new_chat_title))
                }
                // The count line shows selectedCount followed by "/75". For example, 3 selected
                // users reads "3/75".
                if (showNext) {
                    Text(
                        text = "$selectedCount/75",
                        color = IxretecTheme.colors.hint,
                        style = MaterialTheme.typography.button
                    )
                }
            }
        },
        navigationIcon = {
            if (showNext) {
                // Passes true to onNextClick; the default handler ignores it.
                IconButton(onClick = { onNextClick(true) }) {
                    Icon(Icons.Default.Close, contentDescription = null)
                }
            } else {
                IconButton(onClick = { onNavigateBack() }) {
                    Icon(painter = painterResource(id = R.drawable.ic_back), contentDescription = null)
                }
            }
        },
        actions = {
            if (showNext) {
                // The button is disabled at zero selections or while loading. The click handler
                // also checks isLoading, so a tap during loading does nothing.
                TextButton(
                    onClick = {
                        if (!isLoading) {
                            // createGroup picks the target. When true, the chosen users go to
                            // onNavigateGroupChat. When false, only the chat type goes to
                            // onNavigateNamingChat.
                            if (createGroup) onNavigateGroupChat(selectedUsers) else onNavigateNamingChat(chatType)
                        }
                    },
                    modifier = Modifier.padding(4.dp),
                    enabled = selectedCount > 0 && !isLoading
                ) {
                    Text(stringResource(R.string.next))
                }
            }
        },
        backgroundColor = MaterialTheme.colors.surface
    )
}

/**
 * Two tappable rows. Each one passes a fixed ChatType to onNavigateGroupChat, which defaults to a
 * no-op.
 */
@Composable
fun HeaderChatType(
    onNavigateGroupChat: (ChatType) -> Unit = {},
) {
    Column(
        modifier = Modifier
            .padding(vertical = 16.dp)
    ) {

        // The clickable sits before the padding, so the whole padded row responds to taps.
        Row(
            modifier = Modifier
                .background(MaterialTheme.colors.surface)
                .fillMaxWidth()
                .clickable { onNavigateGroupChat(ChatType.COMMUNITY_MANAGEMENT) }
                .padding(horizontal = dimensionResource(R.dimen.activity_horizontal_margin), vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(id = R.drawable.sc_chat_community_manager),
                contentDescription = null,
                modifier = Modifier
                    .size(40.dp)
                    .clip(CircleShape)
                    .background(MaterialTheme.colors.primary),
                contentScale = ContentScale.FillWidth
            )
            Text(
                stringResource(R.string.chat_community_manager),
                modifier = Modifier
                    .padding(start = 12.dp)
                    .align(Alignment.CenterVertically),
                color = MaterialTheme.colors.onSurface,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = MaterialTheme.typography.h4
            )
        }

        // Unlike the row above, this row has no surface background and keeps its label to one
        // line.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onNavigateGroupChat(ChatType.GROUP) }
                .padding(horizontal = dimensionResource(R.dimen.activity_horizontal_margin), vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(id = R.drawable.sc_chat_group),
                contentDescription = null,
                modifier = Modifier
                    .size(40.dp)
                    .clip(CircleShape)
                    .background(MaterialTheme.colors.primary),
                contentScale = ContentScale.FillWidth
            )
            Text(
                stringResource(R.string.new_group),
                modifier = Modifier
                    .padding(start = 12.dp)
                    .align(Alignment.CenterVertically),
                color = MaterialTheme.colors.onSurface,
                maxLines = 1,
                style = MaterialTheme.typography.h4
            )
        }
    }
}

/**
 * Shows loaded members in a LazyColumn keyed by profile id. Rows keep their identity as pages load
 * or shift, so ids must be unique across loaded items.
 */
@Composable
fun MemberList(
    memberList: LazyPagingItems<ProfileListItem>,
    isGroup: Boolean,
    onMemberSelected: (ProfileListItem) -> Unit,
) {
    LazyColumn {
        items(count = memberList.itemCount, key = memberList.itemKey { it.id }) { index ->
            val item = memberList[index]
            // Paging returns null for slots whose page is not loaded yet; those slots draw
            // nothing.
            if (item != null) {
                // Row taps and checkbox changes both end in onMemberSelected(item). The checkbox's
                // new Boolean is dropped, so the caller has to toggle the state itself.
                MemberListItem(
                    item = item,
                    onClick = onMemberSelected,
                    onCheckedChange = { onMemberSelected(item) },
                    showCheckbox = isGroup
                )
            }
        }
    }
    // Only the initial load shows a progress indicator; append states are not shown
    when {
        // The spinner is added after the LazyColumn rather than over it.
        memberList.loadState.refresh is LoadState.Loading -> ProgressBar()
        memberList.loadState.append is LoadState.Loading -> {}
        memberList.loadState.append is LoadState.Error -> {}
    }
}

/**
 * Draws one profile row: avatar, title, subtitle and an optional checkbox. MemberList never passes
 * isSelected, so it stays false there and no placeholder is drawn.
 */
@Composable
fun MemberListItem(
    item: ProfileListItem,
    onClick: (ProfileListItem) -> Unit,
    onCheckedChange: (Boolean) -> Unit,
    isSelected: Boolean = false,
    showCheckbox: Boolean = true
) {
    // A stored subtitle wins. Otherwise subtitleCreator, if present, is called on every
    // recomposition. If both are null the subtitle is blank.
    val subtitle = item.subtitle ?: item.subtitleCreator?.invoke()
    Row(
        modifier = Modifier
            .background(MaterialTheme.colors.surface)
            .fillMaxWidth()
            .clickable {
                onClick(item)
            }
            .padding(horizontal = dimensionResource(R.dimen.activity_horizontal_margin), vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // isSelected shows a placeholder over the avatar and texts
        Box(modifier = Modifier.placeholder(visible = isSelected)) {
            // Thumbnail is asked for the small profile size so the avatar fits the row height.
            Thumbnail(item, Profile.Size.SMALL)
        }

        Column(
            modifier = Modifier
                .padding(start = 16.dp)
                .weight(1F)
        ) {
            // A null title becomes an empty string before trailing whitespace is trimmed, so the
            // Text always gets a String.
            Text(
                HtmlUtils.trimTrailingWhitespace(item.title ?: "").toString(),
                modifier = Modifier
                    .padding(bottom = 4.dp)
                    .placeholder(visible = isSelected, highlight = PlaceholderHighlight.fade()),
                color = MaterialTheme.colors.onSurface,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.h4
            )

            Text(
                HtmlUtils.trimTrailingWhitespace(subtitle ?: "").toString(),
                modifier = Modifier.placeholder(visible = isSelected, highlight = PlaceholderHighlight.fade()),
                color = IxretecTheme.colors.hint,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.button
            )
        }

        // The checkbox shows the item's own isChecked flag, not isSelected. When canUnCheck is
        // false the checkbox is disabled, so the user cannot change it.
        if (showCheckbox) {
            Checkbox(
                checked = item.isChecked,
                onCheckedChange = onCheckedChange,
                enabled = item.canUnCheck
            )
        }
    }
}

/**
 * Fills the available space and centres the default indeterminate spinner in it.
 */
@Composable
fun ProgressBar() {
    Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator()
    }
}

/**
 * Picks the no-results message by chat type and shows it as a warning notice.
 */
@Composable
fun SearchEmptyState(chatType: ChatType, onOpenBrowser: () -> Unit) {
    // Context.getText returns a CharSequence that keeps any styling spans from the string
    // resource. Any type other than GROUP and DM gets the managers message.
    val text = when(chatType) {
        ChatType.GROUP -> LocalContext.current.getText(R.string.chat_search_no_users_found_group)
        ChatType.DM -> LocalContext.current.getText(R.string.chat_search_no_users_found_dm)
        else -> LocalContext.current.getText(R.string.chat_search_no_users_found_managers)
    }
    Box(modifier = Modifier
        .padding(horizontal = 16.dp))
    {
        // The text goes to richText along with onOpenBrowser, which is forwarded from the screen's
        // onOpenBrowser callback.
        NoticeView(
            color = NoticeView.NoticeColor.WARNING,
            icon = null
        ) {
            richText(text, onOpenBrowser)
        }
    }
}


/**
 * Shows the chosen users as a horizontal row of removable chips.
 */
@Composable
fun SelectedUsersChipGroup(
    selectedUsers: Set<ProfileListItem>,
    removeMember: (ProfileListItem) -> Unit
) {
    val listState = rememberLazyListState()

    // The effect is keyed on the count, so it restarts after any add or remove. Swapping one user
    // for another keeps the count the same, so no scroll happens.
    LaunchedEffect(selectedUsers.size) {
        // Scroll to the last item
        listState.scrollToItem(selectedUsers.size)
    }

    LazyRow(
        modifier = Modifier
            .fillMaxWidth()
            .padding(dimensionResource(R.dimen.activity_horizontal_margin)),
        state = listState,
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // This only copies the set into an indexable list; order follows the set's iteration
        // order, nothing is sorted.
        val sortedUsers = selectedUsers.toList()
        // Chip keys are user ids. A lazy list needs unique keys, so two entries with the same id
        // are not allowed.
        items(sortedUsers.size, key = { sortedUsers[it].id }) { index ->
            sortedUsers[index].let { user ->
                UserChip(
                    user = user,
                    onRemove = removeMember
                )
            }
        }
    }
}

/**
 * FilterChip is an experimental Material API, so the opt-in is needed to compile.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun UserChip(
    user: ProfileListItem,
    onRemove: (ProfileListItem) -> Unit
) {
    // selected is always false, so the chip never shows a checked state. A tap anywhere on it
    // calls onRemove, not just a tap on the Close icon.
    FilterChip(
        selected = false,
        onClick = { onRemove(user) },
        modifier = Modifier.padding(horizontal = 2.dp),
        shape = RoundedCornerShape(5.dp),
        colors = ChipDefaults.filterChipColors(
            backgroundColor = MaterialTheme.colors.secondary,
            contentColor = MaterialTheme.colors.surface
        ),
        trailingIcon = {
            Icon(Icons.Default.Close, contentDescription = null)
        },
        content = {
            Text(
                text = user.title ?: "",
                maxLines = 1,
                style = MaterialTheme.typography.button
            )
        }
    )
}
