/*
 * Builds the Compose screen for choosing people to add to a group chat. The public composable
 * reads the search query, community name and count from AddGroupChatMemberViewModel as state,
 * takes the paged search results and the current selection from it, and hands everything to a
 * private stateless overload along with callbacks. That overload draws a top bar, a scrolling
 * header with search, selected chips and an optional empty state, and a paged list filling the
 * remaining height. User actions flow back through the callbacks into the view model, which holds
 * the selection.
 */
package app.chat.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.IconButton
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.paging.PagingData
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemKey
import com.ixretec.ixretec.adapter.ProfileListItem
import com.ixretec.ixretec.api.model.ChatType
import com.ixretec.ixretec.ui.chat.AddGroupChatMemberViewModel
import com.ixretec.ixretec.ui.chat.resolveChatType
import com.chainelsbv.ixretec.geldersepoort.R
import androidx.compose.material.TextButton
import app.attachment.IxretecTheme
import app.attachment.SearchInput
import kotlinx.coroutines.flow.Flow

/**
 * Adapts the view model to the stateless overload, so that overload can be previewed or reused
 * without a view model.
 */
@Composable
fun AddChatGroupMemberScreen(
    navController: NavController,
    viewModel: AddGroupChatMemberViewModel,
    onSubmit: () -> Unit,
    onOpenBrowser: () -> Unit,
) {
    val searchText by viewModel.searchQuery.collectAsState()
    // collectAsState needs a starting value here. Until the flow emits, the header shows that
    // starting value, because it is not null and so the fallback text at the header is not used.
    val communityName by viewModel.communityName.collectAsState(initial = "")
    val totalCount by viewModel.totalCount.collectAsState()
    val chatType = viewModel.channel.resolveChatType()
    val members = viewModel.searchList
    val selected = viewModel.selectedMembers

    // onToggle chooses the action from the row's own isChecked flag: a checked member is
    // unselected, any other member is selected. onBack clears the view model's selection before
    // popping the back stack entry.
    AddChatGroupMemberScreen(
        members = members,
        selectedMembers = selected,
        chatType = chatType,
        totalCount = totalCount,
        onToggle = { member ->
            if (member.isChecked) viewModel.unselectMember(member)
            else viewModel.selectMember(member)
        },
        onRemove = { member -> viewModel.unselectMember(member) },
        communityName = communityName,
        searchText = searchText,
        onSearchChange = { viewModel.setSearchQuery(it) },
        onBack = {
            viewModel.clearSelectedMembers()
            navController.popBackStack()
        },
        onSubmit = onSubmit,
        onOpenBrowser = onOpenBrowser,
    )
}

@Composable
private fun AddChatGroupMemberScreen(
    members: Flow<PagingData<ProfileListItem>>,
    selectedMembers: Map<String, ProfileListItem>,
    chatType: ChatType,
    totalCount: Int,
    onToggle: (ProfileListItem) -> Unit,
    onRemove: (ProfileListItem) -> Unit,
    communityName: String?,
    searchText: String?,
    onSearchChange: (String) -> Unit,
    onBack: () -> Unit,
    onSubmit: () -> Unit,
    onOpenBrowser: () -> Unit,
) {
    // Collected once here, so the empty-state check and the list read the same LazyPagingItems
    // instance.
    val pagingItems = members.collectAsLazyPagingItems()

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = { AddGroupChatMemberTopAppBar(selectedMembers.size, totalCount, onBack, onSubmit) },
    ) { paddingValues ->
        Column {
            // Only this header column applies the scaffold's paddingValues. The list box below
            // does not.
            Box {
                // verticalScroll lets the header scroll on its own when its search field, chips
                // and empty state are taller than the space they get.
                Column(
                    modifier = Modifier
                        .padding(paddingValues)
                        .verticalScroll(rememberScrollState()),
                ) {
                    Spacer(modifier = Modifier.height(8.dp))

                    SearchInput(
                        query = searchText,
                        onQueryChange = onSearchChange,
                    )

                    // The map is keyed by String, so each key contributes at most one chip, and
                    // the set drops any equal items among the values.
                    SelectedUsersChipGroup(
                        selectedUsers = selectedMembers.values.toSet(),
                        removeMember = onRemove,
                    )

                    Text(
                        text = communityName ?: stringResource(R.string.targeting_all_users),
                        modifier = Modifier.padding(start = 20.dp),
                        color = MaterialTheme.colors.onSurface,
                        style = MaterialTheme.typography.subtitle2,
                    )

                    Spacer(modifier = Modifier.height(16.dp))

                    // The empty state needs both conditions. No loaded items with a null query
                    // shows nothing, while a non-null query with zero items shows it.
                    if (pagingItems.itemCount == 0 && searchText != null) {
                        SearchEmptyState(
                            chatType = chatType,
                            onOpenBrowser = onOpenBrowser,
                        )
                    }
                }
            }

            // weight(1f) gives the list whatever height remains in the outer Column after the
            // header. This gives the LazyColumn a bounded height.
            Box(modifier = Modifier.weight(1f)) {
                AddMembersList(
                    members = pagingItems,
                    onToggle = onToggle,
                )
            }
        }
    }
}

@Composable
private fun AddGroupChatMemberTopAppBar(
    memberCount: Int,
    totalLimit: Int,
    onBack: () -> Unit,
    onSubmit: () -> Unit,
) {
    // The Done action is enabled only when memberCount, the size of the selection map, is above
    // zero.
    TopAppBar(
        title = {
            Column {
                Text(
                    text = stringResource(R.string.add_participants),
                    color = MaterialTheme.colors.onSurface,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                // Shows totalLimit minus one against a fixed 75. For example, a totalCount of 10
                // renders "9/75".
                Text(
                    text = "${totalLimit - 1}/75",
                    color = IxretecTheme.colors.subtitle,
                    style = MaterialTheme.typography.caption,
                )
            }
        },
        navigationIcon = {
            IconButton(onClick = onBack) {
                Icon(
                    imageVector = IxretecTheme.icons.back,
                    contentDescription = null,
                )
            }
        },
        actions = {
            TextButton(
                onClick = onSubmit,
                modifier = Modifier.padding(4.dp),
                enabled = memberCount > 0,
            ) {
                Text(text = "Done")
            }
        },
        backgroundColor = MaterialTheme.colors.surface,
    )
}

@Composable
private fun AddMembersList(
    members: LazyPagingItems<ProfileListItem>,
    onToggle: (ProfileListItem) -> Unit,
    modifier: Modifier = Modifier,
) {
    LazyColumn(modifier = modifier) {
        // itemKey supplies stable keys from the paging items, so rows keep their state when pages
        // load or the list changes.
        items(count = members.itemCount, key = members.itemKey()) { index ->
            val item = members[index]
            // Indexing into LazyPagingItems can return null for a row that is not loaded yet. Such
            // rows render nothing.
            if (item != null) {
                // Clicking the row and changing its checkbox both call onToggle, so either gesture
                // selects or unselects the same member.
                MemberListItem(
                    item = item,
                    onClick = { onToggle(it) },
                    onCheckedChange = { onToggle(item) },
                )
            }
        }
    }
}
