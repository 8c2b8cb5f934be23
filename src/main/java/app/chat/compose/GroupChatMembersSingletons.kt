/*
 * Holds the group-members screen's back icon and add-user icon as composable lambdas on an object,
 * so each is built once and shared.
 */
package app.chat.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.chainelsbv.ixretec.geldersepoort.R

object GroupChatMembersSingletons {

    val backIconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.sc_arrow_left),
            contentDescription = "backIcon"
        )
    }

    /**
     * Has a RowScope receiver so it fits a row-scoped slot such as an actions area.
     */
    val addUserIconLambda: @Composable RowScope.() -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.sc_user_add_outlined),
            contentDescription = "addUserIcon"
        )
    }
}
