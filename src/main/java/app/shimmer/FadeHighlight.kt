/*
 * Supplies a highlight painted in one solid colour: its brush never varies with progress or size,
 * and its easing passes progress through unchanged. Equality and hashing depend only on the colour
 * and the animation spec.
 */
package app.shimmer

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor

internal class FadeHighlight internal constructor(
    private val highlightColor: Color,
    override val animationSpec: AnimationSpec<Float>,
) : HighlightStyle {
    /**
     * Built once and returned on every frame, since nothing about the colour changes over time.
     */
    private val brush = SolidColor(highlightColor)

    override fun easing(progress: Float): Float = progress

    override fun createBrush(progress: Float, size: Size): Brush = brush

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FadeHighlight) return false
        if (highlightColor != other.highlightColor) return false
        if (animationSpec != other.animationSpec) return false
        return true
    }

    /**
     * Combines exactly the two fields compared in equals, so equal instances always share a hash
     * code.
     */
    override fun hashCode(): Int = highlightColor.hashCode() * 31 + animationSpec.hashCode()

    override fun toString(): String = "Fade(highlightColor=$highlightColor, animationSpec=$animationSpec)"
}
