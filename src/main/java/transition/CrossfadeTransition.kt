package transition

import e5.f_2
import n5.e_2
import n5.j_2
import n5.p_2

/**
 * A [Transition] that crossfades between two [Drawable]s.
 */
class CrossfadeTransition(
  private val target: ImageTarget,
  private val result: j_2,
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
    // The fifth argument is true unless the result is p_2 and d() is true.
    val crossfadeDrawable = g5.b_2(
      target.getDrawable(),
      result.a(),
      result.b().J(),
      durationMillis,
      result !is p_2 || !result.d(),
      preferExactIntrinsicSize
    )
    // p_2 results go to target.a and e_2 results to target.c. Any other j_2 subtype shows nothing.
    when (result) {
      is p_2 -> target.a(crossfadeDrawable)
      is e_2 -> target.c(crossfadeDrawable)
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

    override fun createTransition(target: ImageTarget, result: j_2): Transition {
      // Only fade in successful requests which are not from the memory cache.
      if (result !is p_2 || result.c() == f_2.MEMORY_CACHE) {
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
