/*
 * Holds four composable lambdas as object properties, so each is created once and the same
 * instance is passed on every use. Two of them draw content: an empty state for disabled replies,
 * and a prompt to be the first to comment. The other two wrap those in IxretecTheme2.ixretecTheme,
 * so the inner ones read IxretecTheme.colors from inside that theme.
 */
package app.chat.replies

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.attachment.IxretecTheme
import app.attachment.IxretecTheme2
import app.attachment.EmptyState
import com.chainelsbv.ixretec.geldersepoort.R

object ComposableSingletons {
    /**
     * Reads IxretecTheme.colors, so it is invoked inside IxretecTheme, as buttonLambda does.
     */
    val repliesDisabledLambda: @Composable () -> Unit = {
                EmptyState(icon = R.drawable.sc_chat_alt_2,
                    iconColor = IxretecTheme.colors.hint,
                    title = null,
                    subtitle = stringResource(id = R.string.replies_disabled))
    }

    val buttonLambda: @Composable () -> Unit = {
       IxretecTheme2.ixretecTheme(
            content = repliesDisabledLambda)
    }

    /**
     * Hint-coloured prompt with 16dp start padding; placeholderLambda wraps it in IxretecTheme.
     */
    val beFirstCommentLambda: @Composable () -> Unit = {
    Text(text = stringResource(id = R.string.be_first_comment),
        modifier = Modifier.padding(start = 16.dp),
        color = IxretecTheme.colors.hint,
        style = MaterialTheme.typography.bodyMedium)
    }

    /**
     * Passes the property itself rather than a new lambda, so the theme always receives the same
     * content instance.
     */
    val placeholderLambda: @Composable () -> Unit = {
        IxretecTheme2.ixretecTheme(content = beFirstCommentLambda)
    }
}
