/*
 * Holds ready-made composable lambdas for the create-chat screens as properties of a Kotlin
 * object, so each lambda is built once when the object initializes and the same instance is
 * returned on every access. Most render an Icon from a drawable, and one stacks two fixed top-bar
 * states whose callbacks do nothing.
 */
package app.chat.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.ixretec.ixretec.api.model.ChatType
import com.chainelsbv.ixretec.geldersepoort.R

object CreateChatChannelSingletons {

    /**
     * No size modifier is set here, so the Icon falls back to its default size.
     */
    val backArrowIconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.sc_arrow_left),
            contentDescription = "backIcon"
        )
    }

    val closeIconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.sc_x),
            contentDescription = "backIcon"
        )
    }

    /**
     * Uses the same cross drawable as closeIconLambda but constrains it to 14 dp.
     */
    val closeIconPaddedLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.sc_x),
            contentDescription = "backIcon",
            modifier = Modifier
                .size(14.dp)
        )
    }

    val placeholderLambda: @Composable () -> Unit = {
        HeaderChatType()
    }

    /**
     * Stacks two top bars in a Column with 16 dp vertical padding, aligned to the top and start.
     */
    val chatTypePickerLambda: @Composable () -> Unit = {
        Column(
            modifier = Modifier
                .padding(vertical = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The first bar uses DM chat type with showNext and createGroup off and a count of 0,
            // and every callback is an empty lambda, so taps do nothing.
            CreateChatChannelTopAppBar(
                onNavigateBack = { },
                onNavigateGroupChat = { },
                selectedUsers = listOf(),
                showNext = false,
                createGroup = false,
                chatType = ChatType.DM,
                selectedCount = 0,
                isLoading = false,
                onNavigateNamingChat = {}
            )
            // The second bar uses GROUP type with showNext and createGroup on and a fixed count of
            // 7 against an empty selectedUsers list, so both states show one above the other.
            CreateChatChannelTopAppBar(
                onNavigateBack = { },
                onNavigateGroupChat = { },
                selectedUsers = listOf(),
                showNext = true,
                createGroup = true,
                chatType = ChatType.GROUP,
                selectedCount = 7,
                isLoading = false,
                onNavigateNamingChat = {}
            )
        }
    }

    /**
     * Builds the cross drawable at 14 dp the same way as closeIconPaddedLambda.
     */
    val closeIconInsetLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.sc_x),
            contentDescription = "backIcon",
            modifier = Modifier
                .size(14.dp)
        )
    }
}
