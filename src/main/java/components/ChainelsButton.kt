package components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Button
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The app's filled button: a Material button in the theme's primary colour, with the caller's
 * label as its content.
 */
@Composable
fun ChainelsButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable RowScope.() -> Unit
) {
    Button(onClick = onClick, modifier = modifier, content = content)
}
