package transition

import android.graphics.drawable.Drawable
import p5.a_2

/**
 * CrossfadeTransition passes getDrawable() as the first drawable to g5.b_2.
 */
interface ImageTarget : a_2 {

  /**
   * The currently displayed [Drawable].
   */
  fun getDrawable(): Drawable?
}
