package transition

import android.graphics.drawable.Drawable
import coil.target.Target

/**
 * CrossfadeTransition passes getDrawable() as the first drawable to CrossfadeDrawable.
 */
interface ImageTarget : Target {

  /**
   * The currently displayed [Drawable].
   */
  fun getDrawable(): Drawable?
}
