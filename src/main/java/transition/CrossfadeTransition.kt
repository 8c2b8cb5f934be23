package transition

import coil.decode.DataSource
import coil.drawable.CrossfadeDrawable
import coil.request.ErrorResult
import coil.request.ImageResult
import coil.request.SuccessResult

/**
 * A [Transition] that crossfades between two [Drawable]s.
 */
class CrossfadeTransition(
  private val target: ImageTarget,
  private val result: ImageResult,
  val durationMillis: Int,
  val preferExactIntrinsicSize: Boolean
) : Transition {

  /**
   * Zero or negative durations are rejected at construction.
   */
  init {
    require(durationMillis > 0) { "durationMillis must be > 0." }
  }

  override fun transition() {
    // The fifth argument is true unless the result is a SuccessResult whose placeholder was cached.
    val crossfadeDrawable = CrossfadeDrawable(
      target.getDrawable(),
      result.drawable,
      result.request.scale,
      durationMillis,
      result !is SuccessResult || !result.isPlaceholderCached,
      preferExactIntrinsicSize
    )
    // Success results go to target.onSuccess and error results to target.onError. Any other result shows nothing.
    when (result) {
      is SuccessResult -> target.onSuccess(crossfadeDrawable)
      is ErrorResult -> target.onError(crossfadeDrawable)
    }
  }

  /** A [Transition.Factory] that creates [CrossfadeTransition]s. */
  class Factory(
    private val durationMillis: Int = 100,
    private val preferExactIntrinsicSize: Boolean = false
  ) : Transition.Factory {

    init {
      require(durationMillis > 0) { "durationMillis must be > 0." }
    }

    override fun createTransition(target: ImageTarget, result: ImageResult): Transition {
      // Only fade in successful requests which are not from the memory cache.
      if (result !is SuccessResult || result.dataSource == DataSource.MEMORY_CACHE) {
        // Uses the NONE factory's transition instead of crossfading.
        return Transition.Factory.NONE.createTransition(target, result)
      }

      return CrossfadeTransition(
        target,
        result,
        durationMillis,
        preferExactIntrinsicSize
      )
    }

    /**
     * Equality and hash depend only on the two settings, so factories built with the same values
     * compare equal.
     */
    override fun equals(other: Any?) = this === other ||
      other is Factory &&
      durationMillis == other.durationMillis &&
      preferExactIntrinsicSize == other.preferExactIntrinsicSize

    override fun hashCode() = 31 * durationMillis + preferExactIntrinsicSize.hashCode()
  }
}
