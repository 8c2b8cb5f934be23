/*
 * Holds the add-member screen's composable slot lambdas, built once as object properties so every
 * recomposition reuses the same instances.
 */
package app.chat.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.chainelsbv.ixretec.geldersepoort.R

object AddChatGroupMemberSingletons {

    /**
     * Back arrow icon; its content description is a fixed literal, not a string resource.
     */
    val backIconContent: @Composable () -> Unit = {
        Icon(
            painterResource(id = R.drawable.sc_arrow_left),
            contentDescription = "backIcon"
        )
    }
    /**
     * The RowScope receiver matches a Row content slot, such as a Material button's.
     */
    val addButtonContent: @Composable RowScope.() -> Unit = {
        Text(stringResource(id = R.string.add))
    }
}
