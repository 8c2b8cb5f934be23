package com.ixretec.ixretec.api.model

import java.io.Serializable

/**
 * A GeoJSON point. coordinates holds longitude first, then latitude. Callers give the
 * coordinates either as coordinates or as point; both mean the same.
 */
class Point(coordinates: DoubleArray? = null, point: DoubleArray? = null) : Serializable {
    val type: String = "Point"
    val coordinates: DoubleArray = coordinates ?: point ?: DoubleArray(0)
}
