/*
 * Supplies one stateless composable lambda that draws a date separator row for the message list.
 * The row shows the separator item's date as centered text, phrased relative to the current time.
 */
package app.chat.compose

import android.text.format.DateUtils
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.attachment.IxretecTheme
import app.chat.items.DateSeparatorItem

/**
 * The suppression covers the literal padding values of 16 and 8 dp used below.
 */
@Suppress("MagicNumber")
internal object MessageListContainerSingletons {
    /**
     * The date is formatted against System.currentTimeMillis() with a minimum resolution of one
     * day, so the text is recomputed on each recomposition. For example, a date one day back
     * renders as a relative phrase such as "Yesterday" rather than as a clock time.
     */
    val dateSeparatorComposable: (@Composable (DateSeparatorItem) -> Unit) =
        { dateSeparator ->
            val dateString =
                DateUtils.getRelativeTimeSpanString(
                    dateSeparator.date.time,
                    System.currentTimeMillis(),
                    DateUtils.DAY_IN_MILLIS
                ).toString()
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                // The text colour comes from the app's IxretecTheme, while the type style comes
                // from MaterialTheme.
                Text(
                    text = dateString,
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                    color = IxretecTheme.colors.text,
                    style = MaterialTheme.typography.body1
                )
            }
        }
}
