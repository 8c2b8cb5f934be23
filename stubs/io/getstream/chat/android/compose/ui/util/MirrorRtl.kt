// Stand-in for the Stream Chat SDK (not served here): only what this app calls.
package io.getstream.chat.android.compose.ui.util

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.unit.LayoutDirection

/** Mirrors the content horizontally in a right-to-left [layoutDirection]. */
fun Modifier.mirrorRtl(layoutDirection: LayoutDirection): Modifier =
    scale(scaleX = if (layoutDirection == LayoutDirection.Rtl) -1f else 1f, scaleY = 1f)
