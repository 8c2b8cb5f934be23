package transition

/**
 * Shows the result of an image request in an [ImageTarget], e.g. by crossfading to it.
 */
interface Transition {

  /**
   * Moves the target to the result.
   */
  fun transition()

  /** Creates the [Transition] for a result. */
  interface Factory {

    fun createTransition(target: ImageTarget, result: coil.request.ImageResult): Transition

    companion object {
      /** Shows the result at once, without animation. */
      @JvmField
      val NONE: Factory = DefaultTransition.DefaultFactory()
    }
  }
}
