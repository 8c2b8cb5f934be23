package transition

import n5.e_2
import n5.j_2
import n5.p_2

/**
 * Shows the result's drawable at once, with no fade. Results that are neither p_2 nor e_2 show
 * nothing.
 */
class DefaultTransition(
  private val target: ImageTarget,
  private val result: j_2
) : Transition {

  override fun transition() {
    when (result) {
      is p_2 -> target.a(result.a())
      is e_2 -> target.c(result.a())
    }
  }

  class DefaultFactory : Transition.Factory {
    override fun createTransition(target: ImageTarget, result: j_2): Transition {
      return DefaultTransition(target, result)
    }

    /**
     * All instances compare equal, matching the class-based hash.
     */
    override fun equals(other: Any?) = other is DefaultFactory
    override fun hashCode() = DefaultFactory::class.java.hashCode()
  }
}
