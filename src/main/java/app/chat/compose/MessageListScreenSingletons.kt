/*
 * Keeps fixed composable lambdas for a message list screen: a back-arrow icon, a warning text, and
 * a warning notice that wraps that text. The notice lambda reads warningTextComposable only when
 * it runs, after the object is initialized, so the declaration order does not affect it.
 */
package app.chat.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.attachment.IxretecTheme
import app.attachment.NoticeView
import com.ixretec.ixretec.view.NoticeView.NoticeColor
import com.chainelsbv.ixretec.geldersepoort.R

internal object MessageListScreenSingletons {

    /**
     * The content description is a literal rather than a string resource, so it stays the same in
     * every locale.
     */
    val backIconComposable: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.sc_arrow_left),
            contentDescription = "back"
        )
    }

    val warningTextComposable: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.chat_info_warning),
            style = MaterialTheme.typography.body1
        )
    }

    /**
     * The box fills the available height with the theme background and 16 dp padding, and pins the
     * notice to the top-start corner.
     */
    val warningNoticeComposable: @Composable () -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .background(IxretecTheme.colors.background)
                .padding(16.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // NoticeColor.WARNING selects the warning styling, and the text lambda above supplies
            // the notice body.
            NoticeView(NoticeColor.WARNING, content = warningTextComposable)
        }
    }
}
