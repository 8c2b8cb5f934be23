package app.shimmer

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween

/**
 * Provides default values for shimmer highlight styles.
 */
object ShimmerDefaults {

    /**
     * An [AnimationSpec] with pulsing motion, repeating with [RepeatMode.Reverse].
     */
    val ReverseSpec: AnimationSpec<Float> by lazy {
        // Each pass waits 200 ms, then tweens for 600 ms, alternating direction. One full
        // out-and-back pulse takes 1600 ms.
        infiniteRepeatable(
            animation = tween(
                durationMillis = 600,
                delayMillis = 200,
            ),
            repeatMode = RepeatMode.Reverse,
        )
    }

    /**
     * An [AnimationSpec] with restarting motion, repeating with [RepeatMode.Restart].
     */
    val RestartSpec: AnimationSpec<Float> by lazy {
        // Each pass is 200 ms of delay plus 1700 ms of tween, which is 1900 ms, then it jumps back
        // to the start.
        infiniteRepeatable(
            animation = tween(
                durationMillis = 1700,
                delayMillis = 200,
            ),
            repeatMode = RepeatMode.Restart,
        )
    }
}
