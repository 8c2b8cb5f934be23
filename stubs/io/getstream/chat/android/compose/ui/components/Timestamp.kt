// Stand-in for the Stream Chat SDK (not served here): only what this app calls.
package io.getstream.chat.android.compose.ui.components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import io.getstream.chat.android.compose.state.DateFormatType
import io.getstream.chat.android.compose.ui.theme.ChatTheme
import java.text.DateFormat
import java.util.Date

/**
 * [date] written as [formatType] says, in the footnote style.
 */
@Composable
fun Timestamp(
    date: Date?,
    modifier: Modifier = Modifier,
    formatType: DateFormatType = DateFormatType.TIME,
) {
    val text = when (formatType) {
        DateFormatType.TIME -> date?.let { DateFormat.getTimeInstance(DateFormat.SHORT).format(it) }
    } ?: ""
    Text(text = text, modifier = modifier, style = ChatTheme.typography.footnote, color = ChatTheme.colors.textLowEmphasis)
}
