/*
 * Builds the chat channel info screen from Compose Material widgets and reads most of its data
 * from the given Channel, mainly its member list, member count and the capability strings in
 * ownCapabilities. The top-level screen gates each action behind a capability check: the edit
 * menu, the add-member row, the member menus and the mute, leave and delete buttons. It reports
 * every user choice upward through callbacks and changes no channel data itself. Local UI state
 * lives in remembered flags: whether a menu is open, whether a removal dialog is shown, and which
 * channel action is waiting for confirmation. Confirmation dialogs sit between a tap and the
 * callback for member removal, leaving, deleting and muting.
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
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.AlertDialog
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.ixretec.ixretec.compose.SIZE
import com.ixretec.ixretec.compose.TYPE
import com.ixretec.ixretec.ui.chat.IxretecChatTheme
import com.ixretec.ixretec.ui.chat.isAdmin
import com.ixretec.ixretec.ui.chat.isOwner
import com.ixretec.ixretec.ui.chat.resolveChatType
import com.ixretec.ixretec.view.NoticeView
import com.chainelsbv.ixretec.geldersepoort.R
import androidx.compose.material.Button
import app.attachment.Label
import androidx.compose.material.OutlinedButton
import androidx.compose.material.TextButton
import app.attachment.NoticeView
import io.getstream.chat.android.client.models.Channel
import io.getstream.chat.android.client.models.Member
import io.getstream.chat.android.client.models.User

/**
 * Channel Info Screen displaying participants, managing options for chat channel
 *
 * @param selectedChannel The [Channel] object which holds relevant channel data.
 * @param user User data of the currently logged in user
 * @param onNavigateBack Callback for navigating back
 * @param onChannelEditClick Callback for editing the channel
 */

@Composable
fun ChannelInfoScreen(
    selectedChannel: Channel,
    user: User?,
    onNavigateBack: () -> Unit,
    onNavigateIssueReporting: () -> Unit,
    onChannelOptionClick: (action: String) -> Unit,
    onViewAllClick: () -> Unit,
    showReporting: Boolean,
    muted: Boolean,
    onNavigateAccount: (accountId: String) -> Unit,
    onEditChannelRoleClick: (member: Member) -> Unit,
    onChannelEditClick: () -> Unit,
    onAddMemberClick: () -> Unit,
    onRemoveMemberClick: (accountId: String) -> Unit
) {

    // The full member list handed to ChannelMembers, which may show only part of it.
    val members = selectedChannel.members

    // The resolved chat type decides whether group-only parts appear: the title block, the edit
    // menu and the add-member row.
    val channelType = selectedChannel.resolveChatType()

    // Open state of the top-bar overflow menu, kept across recompositions and reset on dismiss or
    // when its item is picked.
    var menuExpanded by remember { mutableStateOf(false) }

    // The edit entry needs both the "update-channel" capability and a group chat, so a direct chat
    // never shows the overflow icon, even with that capability.
    val canEditChannel =
        selectedChannel.ownCapabilities.contains("update-channel") && channelType.isGroupChat()

    Scaffold(
        modifier = Modifier
            .fillMaxSize(),

        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.chat_info)) },
                navigationIcon = {
                    IconButton(onClick = onNavigateBack) {
                        Icon(Icons.Default.ArrowBack, contentDescription = null)
                    }
                },
                actions = {
                    if (canEditChannel) {
                        // Only opens the menu; the dropdown below reads the same flag, so the icon
                        // and the menu share one state variable.
                        IconButton(onClick = { menuExpanded = true }) {
                            Icon(Icons.Default.MoreVert, contentDescription = null)
                        }
                        DropdownMenu(
                            expanded = menuExpanded,
                            onDismissRequest = { menuExpanded = false }
                        ) {
                            // Closes the menu before calling onChannelEditClick, so the menu is
                            // not left open behind whatever that callback opens.
                            DropdownMenuItem(
                                onClick = {
                                    menuExpanded = false
                                    onChannelEditClick()
                                }
                            ) {
                                Text(stringResource(R.string.edit_chat))
                            }
                        }
                    }
                },
                backgroundColor = MaterialTheme.colors.surface
            )
        }
    ) { paddingValues ->

        Column(
            modifier = Modifier
                .padding(paddingValues)
                .verticalScroll(rememberScrollState()),
        ) {

            // The title block is drawn only for group chats, and the user is force-unwrapped here,
            // so a group chat shown with a null user ends in an exception.
            if (channelType.isGroupChat()) {
                IxretecChatTheme {
                    ChannelTitleContent(selectedChannel, user!!).drawTitle()
                }
            }

            //Members Count
            val membersCountText = LocalContext.current.resources.getQuantityString(
                R.plurals.chat_members_count,
                selectedChannel.memberCount, selectedChannel.memberCount
            )

            // The count comes from memberCount, not from members.size, so it can differ from the
            // number of rows listed below.
            Text(
                text = membersCountText,
                modifier = Modifier
                    .padding(
                        start = dimensionResource(R.dimen.activity_horizontal_margin),
                        end = dimensionResource(R.dimen.activity_horizontal_margin),
                        top = 16.dp,
                        bottom = 8.dp
                    ),
                color = MaterialTheme.colors.secondary,
                style = MaterialTheme.typography.caption
            )

            // The add-member row needs the members capability and a group chat, and memberCount
            // must be at most 75; for example, 75 members shows the row and 76 hides it.
            if (
                selectedChannel.ownCapabilities.contains("update-channel-members")
                && channelType.isGroupChat()
                && selectedChannel.memberCount < 76
            ) {
                AddChatMembersButton(onAddMemberClick)
            }

            // With showAll set to true the list is capped at five rows, and a view-all button
            // appears when there are more members.
            ChannelMembers(
                members = members,
                channel = selectedChannel,
                user = user,
                onNavigateAccount = onNavigateAccount,
                onEditChannelRoleClick = onEditChannelRoleClick,
                onRemoveMemberClick = onRemoveMemberClick,
                onViewAllClick = onViewAllClick,
                showAll = true
            )

            Spacer(modifier = Modifier.height(16.dp))

            Column(
                modifier = Modifier
                    .padding(horizontal = dimensionResource(R.dimen.activity_horizontal_margin))
            ) {

                // The extra reporting notice comes before the general warning only when
                // showReporting is set, with its own spacer, so the spacing stays even either way.
                if (showReporting) {
                    NoticeView(
                        color = NoticeView.NoticeColor.WARNING,
                        content = { WarningTextContent(onNavigateIssueReporting).drawWarning() }
                    )

                    Spacer(modifier = Modifier.height(16.dp))
                }

                // The general warning notice is shown on every render, whatever the capabilities
                // or chat type.
                NoticeView(
                    color = NoticeView.NoticeColor.WARNING,
                    content = { Text(stringResource(R.string.chat_info_warning)) }
                )

                Spacer(modifier = Modifier.height(16.dp))

                // Mute, leave and delete buttons, each shown only when its capability is present.
                ChannelOptions(
                    muted,
                    selectedChannel,
                    onChannelOptionClick,
                )
            }
        }
    }
}

/**
 * A full-width clickable row that only calls onAddMemberClick; the caller decides whether it
 * appears at all.
 */
@Composable
fun AddChatMembersButton(
    onAddMemberClick: () -> Unit
) {

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onAddMemberClick() }
            .padding(
                horizontal = dimensionResource(R.dimen.activity_horizontal_margin),
                vertical = 10.dp
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {

        // The icon is clipped to a circle and filled with the primary color, and
        // ContentScale.Inside keeps the drawable at its own size inside the 40dp circle.
        Image(
            painter = painterResource(id = R.drawable.sc_user_add),
            contentDescription = stringResource(R.string.add_participants),
            modifier = Modifier
                .size(40.dp)
                .clip(CircleShape)
                .background(MaterialTheme.colors.primary),
            contentScale = ContentScale.Inside
        )

        Text(
            text = stringResource(R.string.add_participants),
            color = MaterialTheme.colors.onSurface,
            style = MaterialTheme.typography.body1.copy(fontWeight = FontWeight.Medium),
            modifier = Modifier.padding(start = 16.dp)
        )
    }
}

/**
 * Lists members as tappable rows, each with its own menu and removal dialog, and can add a
 * view-all button. The showAll flag limits the list rather than widening it.
 */
@Composable
fun ChannelMembers(
    members: List<Member>,
    channel: Channel,
    user: User?,
    modifier: Modifier = Modifier,
    onNavigateAccount: (accountId: String) -> Unit,
    onEditChannelRoleClick: (Member) -> Unit,
    onRemoveMemberClick: (String) -> Unit,
    onViewAllClick: () -> Unit,
    showAll: Boolean = false,
) {
    // When the "view all" button is shown, only the first five members are listed
    val maxItems = if (showAll) 5 else members.size

    Column(modifier = modifier.fillMaxWidth()) {

        // For example, with showAll and eight members, the first five rows are drawn and the
        // button below appears; with four members, all four are drawn and there is no button.
        members.take(maxItems).forEach { member ->

            var expanded by remember { mutableStateOf(false) }
            // Each row remembers its own menu and dialog flags, so opening one member's menu
            // leaves the others closed.
            var openDialog by remember { mutableStateOf(false) }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        // With the members capability a tap opens the member menu; without it the
                        // tap goes straight to the member's profile, since the menu would offer
                        // little else.
                        if (channel.ownCapabilities.contains("update-channel-members")) {
                            expanded = true
                        } else {
                            onNavigateAccount(member.user.id)
                        }
                    }
                    .padding(
                        horizontal = dimensionResource(R.dimen.activity_horizontal_margin),
                        vertical = 8.dp
                    ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Avatar, name and role label for the row.
                ChannelMemberContent(member, channel)
                // Placed in the same row so the dropdown anchors to this row; the two setters let
                // the menu close itself and open the removal dialog held in this row's state.
                ChannelMemberDropdownMenu(
                    expanded,
                    member,
                    channel,
                    user,
                    onNavigateAccount,
                    onEditChannelRoleClick,
                    setDropdownMenuVisibility = { expanded = it },
                    setDialogVisibility = { openDialog = it }
                )

                // The dialog is part of this row's composition, so it shows the member of the row
                // whose menu item was picked.
                if (openDialog) {
                    ConfirmRemoveMemberDialog(
                        member,
                        { openDialog = it },
                        onRemoveMemberClick
                    )
                }
            }
        }

        // Checks members.size, the same list that was cut to five rows, so the button shows only
        // when rows were actually left out.
        if (showAll && members.size > 5) {
            Spacer(modifier = Modifier.height(8.dp))

            OutlinedButton(
                onClick = onViewAllClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = dimensionResource(R.dimen.activity_horizontal_margin)),
                content = { Text(stringResource(R.string.view_all)) }
            )
        }
    }
}

/**
 * Shows the avatar, the name on a single line and, for owners and admins only, a role label.
 */
@Composable
fun ChannelMemberContent(
    member: Member,
    channel: Channel,
) {

    // Owner is checked before admin, so a member who is both gets only the owner label; everyone
    // else gets an empty string that is never shown.
    val roleLabel = when {
        member.isOwner(channel) -> stringResource(R.string.chat_role_owner)
        member.isAdmin(channel) -> stringResource(R.string.chat_role_admin)
        else -> ""
    }

    // The owner label uses the primary style; admins and the fallback both use the neutral style.
    val roleLabelType = when {
        member.isOwner(channel) -> TYPE.PRIMARY
        member.isAdmin(channel) -> TYPE.NEUTRAL
        else -> TYPE.NEUTRAL
    }

    Thumbnail(
        user = member.user
    )

    Column(
        modifier = Modifier.padding(start = 12.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        Text(
            member.user.name,
            modifier = Modifier.padding(start = 4.dp),
            color = MaterialTheme.colors.onSurface,
            maxLines = 1,
            style = MaterialTheme.typography.body1
        )

        // Skips the label entirely for plain members, which avoids drawing an empty label.
        if (member.isOwner(channel) || member.isAdmin(channel)) {
            Label(
                text = roleLabel,
                type = roleLabelType,
                size = SIZE.NORMAL
            )
        }
    }
}

/**
 * Dropdown of actions for one member. Its visibility is owned by the caller and changed only
 * through the two setter callbacks.
 */
@Composable
fun ChannelMemberDropdownMenu(
    expanded: Boolean,
    member: Member,
    channel: Channel,
    user: User?,
    onNavigateAccount: (accountId: String) -> Unit,
    onEditChannelRoleClick: (member: Member) -> Unit,
    setDropdownMenuVisibility: (isMenuVisible: Boolean) -> Unit,
    setDialogVisibility: (isDialogVisible: Boolean) -> Unit
) {

    // The box fills the row and pushes its content to the top end, so the menu opens at the
    // trailing edge of the row.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .wrapContentSize(Alignment.TopEnd)
    ) {
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { setDropdownMenuVisibility(false) }
        ) {

            // Opening the profile is offered for every member, including the channel creator and
            // the current user.
            DropdownMenuItem(
                onClick = {
                    setDropdownMenuVisibility(false)
                    onNavigateAccount(member.user.id)
                }
            ) {
                Text(stringResource(R.string.open_profile))
            }

            // The role and remove entries are hidden for the channel creator and for the current
            // user; with a null user, the second check passes for every non-creator member.
            val isNotCreator = channel.createdBy.id != member.user.id

            // Editing a member's role is reported through onEditChannelRoleClick with the whole
            // Member.
            if (isNotCreator) {
                if (user?.id != member.user.id) {
                    DropdownMenuItem(
                        onClick = {
                            setDropdownMenuVisibility(false)
                            onEditChannelRoleClick(member)
                        }
                    ) {
                        AdminRoleMenuItemContent(member).drawRoleLabel()
                    }
                }
            }

            // Same two conditions as the role entry; removal does not happen here, it only opens
            // the confirmation dialog owned by the row.
            if (channel.createdBy.id != member.user.id) {
                if (user?.id != member.user.id) {
                    DropdownMenuItem(
                        onClick = {
                            setDropdownMenuVisibility(false)
                            setDialogVisibility(true)
                        }
                    ) {
                        Text(stringResource(R.string.remove_from_group))
                    }
                }
            }
        }
    }
}

/**
 * Asks for confirmation before removing a member; only the OK button calls onRemoveMemberClick,
 * passing the member's user id.
 */
@Composable
fun ConfirmRemoveMemberDialog(
    member: Member,
    isDialogVisible: (Boolean) -> Unit,
    onRemoveMemberClick: (String) -> Unit
) {

    // Dismissing outside the dialog and tapping Cancel both just hide the dialog without removing
    // anyone.
    AlertDialog(
        onDismissRequest = { isDialogVisible(false) },
        modifier = Modifier.padding(16.dp),
        buttons = {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End
            ) {
                TextButton(
                    onClick = { isDialogVisible(false) },
                    modifier = Modifier
                        .padding(end = 2.dp, bottom = 16.dp),
                    content = { Text(stringResource(R.string.cancel)) }
                )

                // Sends the removal first and then hides the dialog; the member id is read from
                // the captured member, so the order does not change which id is sent.
                Button(
                    onClick = {
                        onRemoveMemberClick(member.user.id)
                        isDialogVisible(false)
                    },
                    modifier = Modifier
                        .padding(start = 2.dp, end = 16.dp, bottom = 16.dp),
                    content = { Text(stringResource(R.string.ok)) }
                )
            }
        },
        text = {
            Text(
                LocalContext.current.getString(
                    R.string.remove_member_confirmation,
                    member.user.name
                )
            )
        }
    )
}

/**
 * Action buttons for mute, leave and delete. A chosen action is stored in dialogAction until it is
 * confirmed or dismissed.
 */
@Composable
fun ChannelOptions(
    muted: Boolean,
    selectedChannel: Channel,
    onChannelOptionClick: (action: String) -> Unit,
) {

    // Null means no dialog; a capability string means the confirmation dialog for that action is
    // showing.
    var dialogAction by remember { mutableStateOf<String?>(null) }

    Column(
        modifier = Modifier.padding(bottom = 16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {

        if (
            selectedChannel.ownCapabilities.contains(
                "mute-channel"
            )
        ) {

            // The same "mute-channel" action string is sent for both muting and unmuting, so the
            // caller has to use its own muted state to decide which to apply.
            OutlinedButton(
                onClick = {
                    // Muting asks for confirmation first, unmuting is applied right away
                    if (!muted) {
                        dialogAction = "mute-channel"
                    } else {
                        onChannelOptionClick("mute-channel")
                    }
                }
            ) {

                // The icon and label show the action that a tap will perform: volume-on with the
                // unmute text when muted, volume-off with the mute text otherwise.
                if (muted) {
                    Icon(
                        painterResource(R.drawable.ic_volume_on),
                        "option icon",
                        Modifier.size(ButtonDefaults.IconSize),
                        tint = MaterialTheme.colors.onSurface
                    )
                    Spacer(Modifier.size(ButtonDefaults.IconSpacing))
                    Text(
                        stringResource(R.string.unmute_chat),
                        color = MaterialTheme.colors.onSurface,
                        maxLines = 1,
                        style = MaterialTheme.typography.button
                    )
                } else {
                    Icon(
                        painterResource(R.drawable.ic_volume_off),
                        "option icon",
                        Modifier.size(ButtonDefaults.IconSize),
                        tint = MaterialTheme.colors.onSurface
                    )
                    Spacer(Modifier.size(ButtonDefaults.IconSpacing))
                    Text(
                        stringResource(R.string.mute_chat),
                        color = MaterialTheme.colors.onSurface,
                        maxLines = 1,
                        style = MaterialTheme.typography.button
                    )
                }
            }
        }

        // Leaving always goes through confirmation; the callback fires only from the dialog.
        if (selectedChannel.ownCapabilities.contains(
                "leave-channel"
            )
        ) {

            OutlinedButton(
                onClick = {
                    dialogAction = "leave-channel"
                },
                content = { Text(stringResource(R.string.leave_chat)) }
            )
        }

        // Deleting is also confirmed first, with the same flow as leaving.
        if (selectedChannel.ownCapabilities.contains(
                "delete-channel"
            )
        ) {

            OutlinedButton(
                onClick = {
                    dialogAction = "delete-channel"
                },
                content = { Text(stringResource(R.string.delete_chat)) },
            )
        }

        // Confirm sends the stored action to onChannelOptionClick, and both confirm and cancel
        // clear dialogAction through onDismiss, which ignores its Boolean argument.
        dialogAction?.let {
            ChatAlertDialog(
                action = it,
                onDismiss = { dialogAction = null },
                onConfirm = { onChannelOptionClick(it) }
            )
        }
    }
}

/**
 * Generic confirmation dialog keyed by an action string. Confirm calls onDismiss and then
 * onConfirm; cancel and outside taps call only onDismiss.
 */
@Composable
fun ChatAlertDialog(
    action: String,
    onDismiss: (Boolean) -> Unit,
    onConfirm: () -> Unit
) {

    // Maps each known action to its title and message; any other string gives an empty title and
    // message, but the dialog still shows with working buttons.
    val dialogArguments = when (action) {
        "mute-channel" -> Pair(
            stringResource(R.string.mute_chat),
            stringResource(R.string.chat_mute_channel_confirm)
        )

        "delete-channel" -> Pair(
            stringResource(R.string.delete_chat),
            stringResource(R.string.chat_delete_channel_confirm)
        )

        "leave-channel" -> Pair(
            stringResource(R.string.leave_chat),
            stringResource(R.string.chat_leave_channel_confirm)
        )

        else -> Pair("", "")
    }

    // The dialog is dismissed before onConfirm runs, so a callback that shows new UI does not find
    // this dialog still open.
    AlertDialog(
        onDismissRequest = { onDismiss(false) },
        modifier = Modifier.padding(horizontal = 16.dp),
        confirmButton = {
            Button(
                onClick = {
                    onDismiss(false)
                    onConfirm()
                },
                modifier = Modifier
                    .padding(end = 16.dp, bottom = 16.dp),
                content = { Text(stringResource(R.string.ok)) },
            )
        },
        dismissButton = {
            TextButton(
                onClick = { onDismiss(false) },
                modifier = Modifier.padding(end = 8.dp, bottom = 16.dp),
                content = { Text(stringResource(R.string.cancel)) },
            )
        },
        title = { Text(dialogArguments.first, style = MaterialTheme.typography.h6) },
        text = { Text(dialogArguments.second) }
    )
}
