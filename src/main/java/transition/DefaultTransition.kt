package transition

import coil.request.ErrorResult
import coil.request.ImageResult
import coil.request.SuccessResult

/**
 * Shows the result's drawable at once, with no fade. Results that are neither SuccessResult nor ErrorResult show
 * nothing.
 */
class DefaultTransition(
  private val target: ImageTarget,
  private val result: ImageResult
) : Transition {

  override fun transition() {
    when (result) {
      is SuccessResult -> target.onSuccess(result.drawable)
      is ErrorResult -> target.onError(result.drawable)
    }
  }

  class DefaultFactory : Transition.Factory {
    override fun createTransition(target: ImageTarget, result: ImageResult): Transition {
      return DefaultTransition(target, result)
    }

    /**
     * All instances compare equal, matching the class-based hash.
     */
    override fun equals(other: Any?) = other is DefaultFactory
    override fun hashCode() = DefaultFactory::class.java.hashCode()
  }
}
