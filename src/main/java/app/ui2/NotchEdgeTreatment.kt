/*
 * Draws a straight edge broken by a nearly half-circle notch of diameter size.
 */
package app.ui2

import com.google.android.material.shape.EdgeTreatment
import com.google.android.material.shape.ShapePath

class NotchEdgeTreatment(
  private val size: Int,
  private val offset: Int,
  private val isLeft: Boolean
) : EdgeTreatment() {
  override fun getEdgePath(
    length: Float,
    center: Float,
    interpolation: Float,
    shapePath: ShapePath
  ) {
    val midPoint = size / 2

    // The notch centre sits offset from the start, or from the end when isLeft; e.g. size 20 with
    // offset 30 spans 20 to 40.
    val midPointRelativePos = if (isLeft) {
      length - offset
    } else {
      offset.toFloat()
    }

    val sideA = midPointRelativePos - midPoint
    val sideB = midPointRelativePos + midPoint

    shapePath.lineTo(sideA, 0f)
    shapePath.addArc(sideA, -midPoint.toFloat(), sideB, midPoint.toFloat(), 180f, -178f)
    shapePath.lineTo(length, 0f)
  }
}
