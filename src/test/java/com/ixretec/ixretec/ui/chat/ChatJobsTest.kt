package com.ixretec.ixretec.ui.chat

import android.content.Intent
import android.net.Uri
import android.view.View
import apistandin.ApiStandIn
import app.di.AccountDirections
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonObject
import com.ixretec.ixretec.App
import com.ixretec.ixretec.activity.MainActivity
import com.ixretec.ixretec.activity.SystemAccountManagerShadow
import com.ixretec.ixretec.activity.clickCompose
import com.ixretec.ixretec.activity.composeTexts
import com.ixretec.ixretec.activity.idleFramesUntil
import com.ixretec.ixretec.activity.idleUntil
import com.ixretec.ixretec.activity.navController
import com.ixretec.ixretec.activity.signIn
import com.ixretec.ixretec.activity.typeCompose
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.client.channel.state.ChannelState
import io.getstream.chat.android.client.models.User
import io.getstream.chat.android.offline.extensions.watchChannelAsState
import io.getstream.chat.android.state.extensions.globalState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.StateFlow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/**
 * The chat jobs (J53-J61): Anna de Vries chats with Mark Peters (a direct chat) and owns the group
 * "Lunch op het park" with Sara Jansen and Tom Bos, all seeded on the chat server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SystemAccountManagerShadow::class])
class ChatJobsTest {

    private val app get() = RuntimeEnvironment.getApplication()
    private val chatClient get() = (app as App).chatClient
    private lateinit var controller: ActivityController<MainActivity>
    private val activity get() = controller.get()
    private val destination get() = activity.navController.currentDestination?.id
    private val channels get() = ApiStandIn.store.collection("chat/channels")

    @Before
    fun startApi() {
        ApiStandIn.start()
        ApiStandIn.reset()
    }

    @After
    fun stopApi() {
        ApiStandIn.stop()
    }

    private fun startAsAnna(): MainActivity {
        signIn("anna@devries.example", "welkom123")
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        assertTrue(idleUntil { chatClient.getCurrentUser()?.id == ANNA })
        return activity
    }

    private fun shows(text: String) = idleFramesUntil { composeTexts().any { it.contains(text) } }

    private fun tap(text: String) {
        assertTrue("\"$text\" is not shown", shows(text))
        clickCompose(text)
    }

    private fun openChatTab() {
        activity.findViewById<BottomNavigationView>(R.id.navigation_tabs).selectedItemId = R.id.nav_chat
    }

    /** The channel [cid] as the chat server keeps it, watched by [client]. */
    private fun watch(cid: String, client: ChatClient = chatClient): StateFlow<ChannelState?> =
        client.watchChannelAsState(cid, 30, CoroutineScope(Dispatchers.Unconfined))

    private fun members(cid: String) = watch(cid).value!!.members.value.associate { it.user.id to it.channelRole }

    private fun JsonObject.memberIds() = getAsJsonArray("members").map { it.asString }.toSet()

    @Test
    fun connectsAsTheSignedInUserAndDisconnectsOnLogout() {
        startAsAnna()

        activity.viewModel.logout(app.getString(R.string.account_type), app.getString(R.string.authentication_TOKEN))
        assertTrue(idleUntil { chatClient.getCurrentUser() == null })
    }

    @Test
    fun theChatTabListsMyChatsWithTheUnreadBadge() {
        startAsAnna()
        val tabs = activity.findViewById<BottomNavigationView>(R.id.navigation_tabs)
        // Sara's message in the group and Mark's in the direct chat
        assertTrue(idleUntil { tabs.getBadge(R.id.nav_chat)?.number == 2 })

        openChatTab()
        assertTrue(shows("Mark Peters"))
        tap("Lunch op het park")

        assertTrue(idleUntil { destination == R.id.messageListFragment })
        assertTrue(shows("Ik! Om half een?"))
        assertEquals(GROUP, activity.navController.currentBackStackEntry!!.arguments!!.getString("cid"))
    }

    @Test
    fun readsAndSendsMessagesOfAChatOpenedFromItsPush() {
        startAsAnna()
        // Mark's phone: a second signed-in chat client
        val mark = ChatClient.Builder("chat", app).build()
        mark.connectUser(User(id = MARK, name = "Mark Peters"), "$MARK.token").execute()

        controller.newIntent(Intent(app, MainActivity::class.java)
            .setData(Uri.parse("ixretec://chat/channel/$DIRECT?origin=push_notification")))
        assertTrue(shows("De nieuwe laadpalen staan er vanaf maandag."))

        typeCompose("Mooi, dank je!")
        clickCompose(app.getString(R.string.stream_compose_send_message))

        val onMarksPhone = watch(DIRECT, mark)
        assertTrue(idleFramesUntil { onMarksPhone.value?.messages?.value?.any { it.text == "Mooi, dank je!" && it.user.id == ANNA } == true })
        assertEquals(1, mark.globalState.totalUnreadCount.value)
        assertTrue(shows("Mooi, dank je!"))
    }

    @Test
    fun startsADirectChatFromAProfile() {
        startAsAnna()
        activity.navController.navigate(AccountDirections.toAccount(TOM))
        val fab = { activity.findViewById<View>(R.id.fab_chat) }
        assertTrue(idleUntil { fab()?.visibility == View.VISIBLE })
        fab().performClick()

        assertTrue(idleUntil { destination == R.id.messageListFragment })
        val created = channels.single { it["chat_type"].asString == "dm" && it.memberIds() == setOf(ANNA, TOM) }
        val cid = activity.navController.currentBackStackEntry!!.arguments!!.getString("cid")!!
        assertEquals("cc:${created["id"].asString}", cid)
        assertEquals(setOf(ANNA, TOM), members(cid).keys)
    }

    @Test
    fun createsAGroupChatWithChosenMembersAndAName() {
        startAsAnna()
        openChatTab()
        tap(app.getString(R.string.new_chat_title))
        tap(app.getString(R.string.new_group))
        tap("Sara Jansen")
        tap("Mark Peters")
        tap(app.getString(R.string.next))
        assertTrue(idleUntil { destination == R.id.namingGroupChatFragment })
        typeCompose("Borrel vrijdag")
        tap(app.getString(R.string.next))

        assertTrue(idleUntil { destination == R.id.messageListFragment })
        val group = channels.single { it["name"]?.takeIf { n -> !n.isJsonNull }?.asString == "Borrel vrijdag" }
        assertEquals(setOf(ANNA, SARA, MARK), group.memberIds())
        assertTrue(shows("Borrel vrijdag"))
    }

    @Test
    fun aGroupWithoutANameIsNamedAfterItsMembers() {
        startAsAnna()
        openChatTab()
        tap(app.getString(R.string.new_chat_title))
        tap(app.getString(R.string.new_group))
        tap("Tom Bos")
        tap(app.getString(R.string.next))
        assertTrue(idleUntil { destination == R.id.namingGroupChatFragment })
        // the name is left empty
        tap(app.getString(R.string.next))

        assertTrue(idleUntil { destination == R.id.messageListFragment })
        val group = channels.single { it["chat_type"].asString == "group" && it.memberIds() == setOf(ANNA, TOM) }
        assertTrue(group["name"] == null || group["name"].isJsonNull)
        assertTrue(shows("Tom Bos"))
    }

    /** Opens the info of the group "Lunch op het park" from its chat's header. */
    private fun openGroupInfo() {
        startAsAnna()
        openChatTab()
        tap("Lunch op het park")
        assertTrue(idleUntil { destination == R.id.messageListFragment })
        tap("Lunch op het park")
        assertTrue(idleUntil { destination == R.id.channelInfoFragment })
    }

    @Test
    fun managesAGroupFromItsInfo() {
        openGroupInfo()
        // Sara becomes an admin
        tap("Sara Jansen")
        tap(app.getString(R.string.chat_make_admin))
        assertTrue(idleUntil { members(GROUP)[SARA] == "channel_moderator" })
        // Tom is removed
        tap("Tom Bos")
        tap(app.getString(R.string.remove_from_group))
        tap(app.getString(R.string.ok))
        assertTrue(idleUntil { TOM !in members(GROUP) })
        assertEquals(setOf(ANNA, SARA), channels.single { it["id"].asString == GROUP_ID }.memberIds())
    }

    @Test
    fun renamesAGroup() {
        openGroupInfo()
        // the info's menu item "Edit chat"
        activity.navController.navigate(ChannelInfoFragmentDirections.actionToEditName(GROUP))
        assertTrue(idleUntil { destination == R.id.editNameGroupChatFragment })
        typeCompose("Lunch en borrel")
        tap("Save")

        assertTrue(idleUntil { watch(GROUP).value?.channelData?.value?.name == "Lunch en borrel" })
        assertEquals("Lunch en borrel", channels.single { it["id"].asString == GROUP_ID }["name"].asString)
    }

    @Test
    fun searchesAndManagesTheMembersOfAGroup() {
        openGroupInfo()
        activity.navController.navigate(ChannelInfoFragmentDirections.actionToMembers(GROUP))
        assertTrue(idleUntil { destination == R.id.groupChatMembersFragment })
        assertTrue(shows("Sara Jansen"))

        typeCompose("Tom")
        assertTrue(idleFramesUntil { composeTexts().none { it == "Sara Jansen" } })
        tap("Tom Bos")
        tap(app.getString(R.string.chat_make_admin))
        assertTrue(idleUntil { members(GROUP)[TOM] == "channel_moderator" })
    }

    @Test
    fun addsMembersToAGroup() {
        openGroupInfo()
        tap(app.getString(R.string.add_participants))
        assertTrue(idleUntil { destination == R.id.addChatGroupMemberFragment })
        tap("Mark Peters")
        tap("Done")

        assertTrue(idleUntil { destination == R.id.channelInfoFragment })
        assertTrue(idleUntil { MARK in members(GROUP) })
        assertEquals(setOf(ANNA, SARA, TOM, MARK), channels.single { it["id"].asString == GROUP_ID }.memberIds())
    }

    private companion object {
        const val ANNA = "120000000000000001"
        const val MARK = "120000000000000002"
        const val SARA = "120000000000000003"
        const val TOM = "120000000000000004"
        const val GROUP_ID = "850000000000000001"
        const val GROUP = "cc:$GROUP_ID"
        const val DIRECT = "cc:850000000000000002"
    }
}
