package app.shimmer

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush

/**
 * Defines the visual style of the shimmer highlight effect, including its
 * animation curve and the appearance of the highlight.
 *
 * This interface provides control over both the animation progress curve
 * (through [easing]) and the actual visual rendering of the highlight
 * (through [createBrush]).
 */
interface HighlightStyle {
    /**
     * Animation the highlight runs with; implementations compare it in equals.
     */
    val animationSpec: AnimationSpec<Float>

    /**
     * Modifies the linear animation progress to create custom timing effects.
     *
     * @param progress The current animation progress.
     * @return The modified progress value.
     */
    fun easing(progress: Float): Float

    /**
     * Creates the visual brush that defines the appearance of the highlight.
     *
     * @param progress The current animation progress.
     * @param size The size of the shimmering component.
     * @return A [Brush] that will be used to render the component.
     */
    fun createBrush(progress: Float, size: Size): Brush

    /**
     * A named empty companion lets factories such as fade be added as extensions and called as
     * HighlightStyle.fade(...).
     */
    companion object HighlightStyleFactory
}
