/*
 * Picks the start destination and bottom menu from the active account state by checking conditions
 * in a fixed priority order; the first match wins and a null state gives null.
 */
package navigation.analytics

import app.repository.ActiveState
import com.chainelsbv.ixretec.geldersepoort.R

object NavStartStateMapper {

    val bottomNavStartIds = setOf(
        R.id.journalFragment,
        R.id.memberListFragment,
        R.id.servicesListFragment,
        R.id.filesFragment,
        R.id.eventListFragment,
        R.id.prelaunchCommunityFragment2,
        R.id.confirmationFragment,
        R.id.storebanListFragment,
        R.id.channelListFragment
    )

    fun resolve(accountState: ActiveState?): NavStartState? {
        if (accountState == null) return null
        // With a null community the safe calls make the prelaunch and storeban checks false, so
        // resolution falls through to the chat checks.
        val community = accountState.environment?.community

        return when {
            // This exact company string is checked first, so it overrides the prelaunch and
            // storeban cases.
            accountState.account.activeCompany == "110000000000000001" ->
                NavStartState(
                    startDestination = R.id.confirmationFragment,
                    bottomMenu = R.menu.main_botton_nav
                )

            community?.shouldShowPrelaunch(accountState.account) == true ->
                NavStartState(
                    startDestination = R.id.prelaunchCommunityFragment2,
                    bottomMenu = R.menu.main_botton_nav
                )

            community?.communityMetaData?.storebanOnly == true ->
                NavStartState(
                    startDestination = R.id.nav_storeban,
                    bottomMenu = R.menu.main_bottom_nav_storeban
                )

            // The chat-enabled and default cases share the message start destination and differ
            // only in the bottom menu.
            accountState.account.hasChatEnabled ->
                NavStartState(
                    startDestination = R.id.nav_message,
                    bottomMenu = R.menu.main_bottom_nav_chat
                )
            else -> NavStartState(
                startDestination = R.id.nav_message,
                bottomMenu = R.menu.main_botton_nav
            )
        }
    }
}
