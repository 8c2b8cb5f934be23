/*
 * Adds a fade highlight factory on PlaceholderHighlight that fills in the Material fade colour,
 * leaving only the animation spec to choose.
 */
package placeholder

import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.runtime.Composable
import com.google.accompanist.placeholder.PlaceholderDefaults
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.fade as fadeHighlight
import com.google.accompanist.placeholder.material.fadeHighlightColor

/**
 * Marked composable because fadeHighlightColor is a composable call.
 */
@Composable
fun PlaceholderHighlight.Companion.fade(
    animationSpec: InfiniteRepeatableSpec<Float> = PlaceholderDefaults.fadeAnimationSpec,
): PlaceholderHighlight = fadeHighlight(
    highlightColor = PlaceholderDefaults.fadeHighlightColor(),
    animationSpec = animationSpec,
)
