package app.shimmer

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.ui.graphics.Color

/**
 * Creates a highlight style that draws the highlight with a solid color.
 *
 * @param highlightColor The color of the highlight.
 * @param animationSpec The animation specification to use for the highlight.
 */
fun HighlightStyle.HighlightStyleFactory.fade(
    highlightColor: Color,
    animationSpec: AnimationSpec<Float>,
) : HighlightStyle =
    FadeHighlight(
        highlightColor = highlightColor,
        animationSpec = animationSpec,
    )
