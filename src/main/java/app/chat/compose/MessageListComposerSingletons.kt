/*
 * Holds two fixed composable lambdas that draw the same drawable icon and differ only in the
 * string resource used as its accessibility description.
 */
package app.chat.compose

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.chainelsbv.ixretec.geldersepoort.R

internal object MessageListComposerSingletons {
    val cancelIconComposable: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.sc_x),
            contentDescription =
                stringResource(id = R.string.stream_compose_cancel)
        )
    }

    /**
     * The painter matches cancelIconComposable, so the two look identical and differ only in what
     * screen readers announce.
     */
    val cancelLabelComposable: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.sc_x),
            contentDescription =
                stringResource(id = R.string.cancel)
        )
    }
}
