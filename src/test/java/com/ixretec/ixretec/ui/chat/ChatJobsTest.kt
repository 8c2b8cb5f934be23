/*
 * Drives MainActivity under Robolectric through the chat flows: connecting, the Chat tab's list
 * and badge, a chat opened from a push link, creating a group, managing, renaming and adding to a
 * group, and starting a direct chat from a profile. Each test signs a user in through start,
 * builds the activity, and then waits in idleFramesUntil loops for UI or chat-state conditions.
 * Results are checked twice: in the client-side channel state that watch reads, and in the records
 * of ApiStandIn's chat/channels collection. Failure tests remove the group or call
 * ApiStandIn.stop, then expect the network-error snackbar, whose watcher from snackbar must be set
 * up before the failing tap.
 */
package com.ixretec.ixretec.ui.chat

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.os.bundleOf
import apistandin.ApiStandIn
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonObject
import com.ixretec.ixretec.App
import com.ixretec.ixretec.activity.ApiStandInRule
import com.ixretec.ixretec.activity.MainActivity
import com.ixretec.ixretec.activity.SystemAccountManagerShadow
import com.ixretec.ixretec.activity.clickCompose
import com.ixretec.ixretec.activity.composeNodes
import com.ixretec.ixretec.activity.composeTexts
import com.ixretec.ixretec.activity.idleFramesUntil
import com.ixretec.ixretec.activity.logOut
import com.ixretec.ixretec.activity.navController
import com.ixretec.ixretec.activity.shownAtAFrame
import com.ixretec.ixretec.activity.signIn
import com.ixretec.ixretec.activity.typeCompose
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.client.channel.state.ChannelState
import io.getstream.chat.android.offline.extensions.watchChannelAsState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.StateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/**
 * The chat jobs: connect, the Chat tab's chats, a chat opened from its push, a
 * new group, a group's info with roles and removal, renaming, its members and
 * adding one. Anna de Vries chats with Mark Peters (a direct chat) and owns the group "Lunch op
 * het park" with Sara Jansen and Tom Bos, all seeded on the chat server. A direct chat is also started
 * from a profile.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SystemAccountManagerShadow::class])
class ChatJobsTest {

    /**
     * A getter, so each use reads the application Robolectric has set up for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * The cast requires the test application to be App; any other application class fails here
     * with ClassCastException.
     */
    private val chatClient get() = (app as App).chatClient
    /**
     * Set only by start, so any getter that reads activity before start throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var controller: ActivityController<MainActivity>
    private val activity get() = controller.get()
    /**
     * Null while the nav controller has no current destination; comparisons with R.id values are
     * then false, so idleFramesUntil keeps waiting.
     */
    private val destination get() = activity.navController.currentDestination?.id
    /**
     * A getter, so every read reflects the store after the app's requests have changed it.
     */
    private val channels get() = ApiStandIn.store.collection("chat/channels")

    @get:Rule
    val api = ApiStandInRule()

    private fun startAsAnna(): MainActivity = start("anna@devries.example", "welkom123", ANNA)

    /** Signs [email] in and starts MainActivity, connected to the chat as [id]. */
    private fun start(email: String, password: String, id: String): MainActivity {
        // The account is signed in before the activity is built, so MainActivity finds it when it
        // starts.
        signIn(email, password)
        // setup() takes the activity through create, start and resume before the controller is
        // stored.
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The chat connection is asynchronous, so this waits until the client's current user has
        // the expected id.
        assertTrue(idleFramesUntil { chatClient.getCurrentUser()?.id == id })
        return activity
    }

    /**
     * Matches by substring, so a list row that reads "name: message" also counts as showing the
     * name alone.
     */
    private fun shows(text: String) = idleFramesUntil { composeTexts().any { it.contains(text) } }

    private fun tap(text: String) {
        // On failure, the message lists every text on screen, which shows what was there instead.
        assertTrue("\"$text\" is not shown: ${composeTexts()}", shows(text))
        clickCompose(text)
    }

    /** Opens the Chat tab once it shows: the bottom menu with it comes with the account, at times after the chat's connection. */
    private fun openChatTab() {
        // The bottom item may appear only after the chat has connected, so this waits for it to be
        // shown before selecting it.
        assertTrue(idleFramesUntil { activity.findViewById<View>(R.id.nav_chat)?.isShown == true })
        // Setting selectedItemId goes through the same selection path as a tap on the item.
        activity.findViewById<BottomNavigationView>(R.id.navigation_tabs).selectedItemId = R.id.nav_chat
    }

    /** The channel [cid] as the chat server keeps it, watched by [client]. */
    private fun watch(cid: String, client: ChatClient = chatClient): StateFlow<ChannelState?> =
        client.watchChannelAsState(cid, 30, CoroutineScope(Dispatchers.Unconfined))

    /**
     * Maps each member's user id to its channelRole; !! fails at once if the channel state has not
     * loaded yet, and a duplicate user id keeps the last role.
     */
    private fun members(cid: String) = watch(cid).value!!.members.value.associate { it.user.id to it.channelRole }

    /**
     * Reads the stored "members" array into a set, so comparisons ignore order and duplicates.
     */
    private fun JsonObject.memberIds() = getAsJsonArray("members").map { it.asString }.toSet()

    @Test
    fun connectsAsTheSignedInUserAndDisconnectsOnLogout() {
        startAsAnna()

        // Logs out with the account type and token type taken from string resources; a null
        // current user then shows that the client has disconnected.
        activity.viewModel.logout(app.getString(R.string.account_type), app.getString(R.string.authentication_TOKEN))
        assertTrue(idleFramesUntil { chatClient.getCurrentUser() == null })
    }

    /** The number on the Chat tab's badge, null while it is hidden. */
    private fun badge() = activity.findViewById<BottomNavigationView>(R.id.navigation_tabs).getBadge(R.id.nav_chat)
        ?.takeIf { it.isVisible }?.number

    @Test
    fun theChatTabListsMyChatsAndOpensOne() {
        startAsAnna()
        // Mark's and Sara's messages are not read yet
        assertTrue(idleFramesUntil { badge() == 2 })
        openChatTab()
        assertTrue(shows("Mark Peters"))
        tap("Lunch op het park")

        assertTrue(idleFramesUntil { destination == R.id.messageListFragment })
        assertTrue(shows("Ik! Om half een?"))
        // The chat screen receives its channel as the "cid" argument, which must be the group's
        // cid.
        assertEquals(GROUP, activity.navController.currentBackStackEntry!!.arguments!!.getString("cid"))
        assertTrue(idleFramesUntil { badge() == 1 })
    }

    /** The Compose button that shows [text] is enabled. */
    private fun enabled(text: String) = composeNodes().first { node ->
        SemanticsActions.OnClick in node.config && node.children.any { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true }
    }.config.contains(SemanticsProperties.Disabled).not()

    @Test
    @Config(qualifiers = "w400dp-h1400dp")
    fun createsAGroupChatWithChosenMembersAndAName() {
        startAsAnna()
        openChatTab()
        tap(app.getString(R.string.new_chat_title))
        tap(app.getString(R.string.new_group))
        // The counter reads chosen/limit, so "0/75" here and "2/75" after the two picks below.
        assertTrue(shows("0/75"))
        // nobody chosen yet: the screen does not go on
        assertFalse(enabled(app.getString(R.string.next)))

        // Typing filters the contact list, so the tap below finds the matching row.
        typeCompose("Sara")
        tap("Sara Jansen")
        typeCompose("Tom")
        tap("Tom Bos")
        assertTrue(shows("2/75"))
        tap(app.getString(R.string.next))
        assertTrue(idleFramesUntil { destination == R.id.namingGroupChatFragment })
        typeCompose("Vrijdagborrel")
        tap(app.getString(R.string.next))

        assertTrue(idleFramesUntil { destination == R.id.messageListFragment })
        // The new channel's cid comes from the chat screen's arguments, and its stored record is
        // the single one whose id with the "cc:" prefix equals it; single() fails on zero or
        // several matches.
        val cid = activity.navController.currentBackStackEntry!!.arguments!!.getString("cid")!!
        val stored = channels.single { "cc:${it["id"].asString}" == cid }
        assertEquals(listOf("group", "Vrijdagborrel"), listOf(stored["chat_type"].asString, stored["name"].asString))
        // Membership is checked in the client's watched state, which must hold exactly the creator
        // and the two chosen users.
        assertEquals(setOf(ANNA, SARA, TOM), members(cid).keys)
    }

    @Test
    fun readsTheMessagesOfAChatOpenedFromItsPush() {
        // Sara writes twice in the group from her chat, and logs out
        start("sara@bakkerijjansen.example", "bakker123", SARA)
        openChatTab()
        tap("Lunch op het park")
        assertTrue(idleFramesUntil { destination == R.id.messageListFragment })
        // Each message must appear in the watched state before the next is typed, so the two are
        // sent in order and the second is the last message.
        listOf("Zullen we om twaalf uur gaan?", "Ik reserveer een tafel.").forEach {
            typeCompose(it)
            tap(app.getString(R.string.stream_compose_cd_send_button))
            assertTrue(idleFramesUntil { watch(GROUP).value!!.messages.value.any { m -> m.text == it } })
        }
        // The client must disconnect before the next user signs in, because start waits for the
        // current user id to change to TOM.
        activity.logOut()
        assertTrue(idleFramesUntil { chatClient.getCurrentUser() == null })

        // Tom's chat list names her as the last writer; her push opens the chat, her messages under her name and initials
        start("tom@huizebos.example", "thuis1234", TOM)
        openChatTab()
        // The list's preview of the last message is prefixed with its writer's name.
        assertTrue(shows("Sara Jansen: Ik reserveer een tafel."))
        // newIntent hands the deep link to the running activity, as a tap on the push would, with
        // origin=push_notification in the query.
        controller.newIntent(Intent(app, MainActivity::class.java)
            .setData(Uri.parse("ixretec://chat/channel/$GROUP?origin=push_notification")))
        assertTrue(shows("Zullen we om twaalf uur gaan?"))
        // contains on the list checks for an element equal to "Sa", the writer's initials, not a
        // substring of some longer text.
        assertTrue("${composeTexts()}", composeTexts().contains("Sa"))
    }

    /** Opens the info of the group "Lunch op het park" from its chat's header. */
    private fun openGroupInfo() {
        startAsAnna()
        openChatTab()
        // The first tap opens the group from the list; the second taps the same name in the chat's
        // header, which opens the group's info.
        tap("Lunch op het park")
        assertTrue(idleFramesUntil { destination == R.id.messageListFragment })
        tap("Lunch op het park")
        assertTrue(idleFramesUntil { destination == R.id.channelInfoFragment })
    }

    @Test
    fun managesAGroupFromItsInfo() {
        openGroupInfo()
        // Sara becomes an admin
        tap("Sara Jansen")
        tap(app.getString(R.string.chat_make_admin))
        // Making a member admin is expected to store the role "channel_moderator".
        assertTrue(idleFramesUntil { members(GROUP)[SARA] == "channel_moderator" })
        // Tom is removed
        tap("Tom Bos")
        tap(app.getString(R.string.remove_from_group))
        tap(app.getString(R.string.ok))
        assertTrue(idleFramesUntil { TOM !in members(GROUP) })
        // The removal must reach the stored channel as well, leaving exactly ANNA and SARA.
        assertEquals(setOf(ANNA, SARA), channels.single { it["id"].asString == GROUP_ID }.memberIds())
    }

    /** Looks at each frame from now on for a shown [text] (a snackbar's); the answer tells whether one was shown. */
    private fun snackbar(text: Int) = activity.window.decorView.shownAtAFrame(app.getString(text))

    @Test
    fun aRoleChangeTheServerRefusesSaysSo() {
        openGroupInfo()
        // the group is gone from the server meanwhile
        ApiStandIn.store.remove(GROUP_ID)
        val told = snackbar(R.string.error_network)
        tap("Sara Jansen")
        tap(app.getString(R.string.chat_make_admin))
        assertTrue(idleFramesUntil { told() })
    }

    @Test
    fun aRemovalTheServerRefusesSaysSo() {
        openGroupInfo()
        ApiStandIn.store.remove(GROUP_ID)
        val told = snackbar(R.string.error_network)
        // Both watchers start before the tap, so the check below proves the success message never
        // appeared.
        val removed = snackbar(R.string.member_removed_successfully)
        tap("Tom Bos")
        tap(app.getString(R.string.remove_from_group))
        tap(app.getString(R.string.ok))
        assertTrue(idleFramesUntil { told() })
        assertFalse(removed())
    }

    @Test
    fun renamesAGroup() {
        openGroupInfo()
        // the info's menu item "Edit chat"
        activity.navController.navigate(ChannelInfoFragmentDirections.actionToEditName(GROUP))
        assertTrue(idleFramesUntil { destination == R.id.editNameGroupChatFragment })
        typeCompose("Lunch en borrel")
        tap("Save")

        // The new name must first show in the watched channel data and then be in the stored
        // record.
        assertTrue(idleFramesUntil { watch(GROUP).value?.channelData?.value?.name == "Lunch en borrel" })
        assertEquals("Lunch en borrel", channels.single { it["id"].asString == GROUP_ID }["name"].asString)
    }

    @Test
    @Config(qualifiers = "w400dp-h1400dp")
    fun searchesAndManagesTheMembersOfAGroup() {
        openGroupInfo()
        activity.navController.navigate(ChannelInfoFragmentDirections.actionToMembers(GROUP))
        assertTrue(idleFramesUntil { destination == R.id.groupChatMembersFragment })
        assertTrue("${composeTexts()}", shows("Sara Jansen"))

        typeCompose("Tom")
        // Filtering by the typed text hides every member whose name does not match, so no text
        // equals the other member's name.
        assertTrue(idleFramesUntil { composeTexts().none { it == "Sara Jansen" } })
        tap("Tom Bos")
        tap(app.getString(R.string.chat_make_admin))
        // Promotion from the members screen stores the same "channel_moderator" role as from the
        // info screen.
        assertTrue(idleFramesUntil { members(GROUP)[TOM] == "channel_moderator" })
    }

    /** Opens the group's members from its info, as its "View all" does. */
    private fun openMembers() {
        openGroupInfo()
        activity.navController.navigate(ChannelInfoFragmentDirections.actionToMembers(GROUP))
        assertTrue(idleFramesUntil { destination == R.id.groupChatMembersFragment })
        assertTrue(shows("Tom Bos"))
    }

    @Test
    @Config(qualifiers = "w400dp-h1400dp")
    fun removingAMemberWhileTheServerCannotBeReachedSaysSo() {
        openMembers()
        // After stop, the app's requests fail as if the server were unreachable, while the members
        // list has already loaded.
        ApiStandIn.stop()
        val told = snackbar(R.string.error_network)
        tap("Tom Bos")
        tap(app.getString(R.string.remove_from_group))
        tap(app.getString(R.string.ok))
        assertTrue(idleFramesUntil { told() })
        // The failed removal must leave TOM in the client's view of the group.
        assertTrue(TOM in members(GROUP))
    }

    @Test
    @Config(qualifiers = "w400dp-h1400dp")
    fun aRoleChangeWhileTheServerCannotBeReachedSaysSo() {
        openMembers()
        ApiStandIn.stop()
        val told = snackbar(R.string.error_network)
        tap("Tom Bos")
        tap(app.getString(R.string.chat_make_admin))
        assertTrue(idleFramesUntil { told() })
    }

    @Test
    @Config(qualifiers = "w400dp-h1400dp")
    fun addsAMemberToAGroup() {
        openGroupInfo()
        tap(app.getString(R.string.add_participants))
        assertTrue(idleFramesUntil { destination == R.id.addChatGroupMemberFragment })
        typeCompose("Mark")
        tap("Mark Peters")
        tap("Done")

        assertTrue(idleFramesUntil { destination == R.id.channelInfoFragment })
        assertTrue(idleFramesUntil { MARK in members(GROUP) })
        assertEquals(setOf(ANNA, SARA, TOM, MARK), channels.single { it["id"].asString == GROUP_ID }.memberIds())
    }

    @Test
    @Config(qualifiers = "w400dp-h1400dp")
    fun addingAMemberWhileTheServerCannotBeReachedSaysSoAndStays() {
        openGroupInfo()
        tap(app.getString(R.string.add_participants))
        assertTrue(idleFramesUntil { destination == R.id.addChatGroupMemberFragment })
        typeCompose("Mark")
        tap("Mark Peters")
        // Stopped only after the search and selection, so just the final Done request fails.
        ApiStandIn.stop()
        val told = snackbar(R.string.error_network)
        tap("Done")

        assertTrue(idleFramesUntil { told() })
        // On failure the screen stays on the add screen, and MARK must not have become a member.
        assertEquals(R.id.addChatGroupMemberFragment, destination)
        assertFalse(MARK in members(GROUP))
    }

    @Test
    fun aProfilesChatButtonOpensTheDirectChatWithThatUser() {
        startAsAnna()
        // Opens TOM's profile through the global action with the accountId argument; the toolbar
        // title shows the profile's name once it has loaded.
        activity.navController.navigate(R.id.action_global_accountFragment, bundleOf("accountId" to TOM))
        assertTrue(idleFramesUntil {
            activity.findViewById<CollapsingToolbarLayout>(R.id.company_collapse_toolbar)?.title?.toString() == "Tom Bos"
        })
        activity.findViewById<View>(R.id.fab_chat).performClick()

        assertTrue(idleFramesUntil { destination == R.id.messageListFragment })
        val cid = activity.navController.currentBackStackEntry!!.arguments!!.getString("cid")
        // The opened direct chat's stored record must hold exactly the signed-in user and the
        // profile's user.
        assertEquals(setOf(ANNA, TOM), channels.single { "cc:${it["id"].asString}" == cid }.memberIds())
    }

    /**
     * User and channel ids as the seeded store holds them; GROUP is GROUP_ID with the "cc:"
     * prefix, the same form the chat screen's "cid" argument takes.
     */
    private companion object {
        const val ANNA = "120000000000000001"
        const val MARK = "120000000000000002"
        const val SARA = "120000000000000003"
        const val TOM = "120000000000000004"
        const val GROUP_ID = "850000000000000001"
        const val GROUP = "cc:$GROUP_ID"
    }
}
