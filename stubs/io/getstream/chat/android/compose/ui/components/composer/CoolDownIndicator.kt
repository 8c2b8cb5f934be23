// Stand-in for the Stream Chat SDK (not served here): only what this app calls.
package io.getstream.chat.android.compose.ui.components.composer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import io.getstream.chat.android.compose.ui.theme.ChatTheme

/**
 * The seconds left ([coolDownTime]) before the next message may be sent, in a circle.
 */
@Composable
fun CoolDownIndicator(coolDownTime: Int, modifier: Modifier = Modifier) {
    Box(
        modifier = modifier.size(48.dp).background(ChatTheme.colors.disabled, CircleShape),
        contentAlignment = Alignment.Center,
    ) {
        Text(text = coolDownTime.toString(), color = Color.White, style = ChatTheme.typography.bodyBold)
    }
}
