/*
 * Maps a shape type name to the width-to-height ratio of its bounding box using unit-radius
 * trigonometry. Unknown names and null give 1.
 */
package com.vallezo.android.sdk.note.common.data.shape

import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

object ShapeRatioCalculator {
    // Returns the width / height ratio of the shape's bounding box.
    fun getShapeAspectRatio(universalShapeType: String?): Float {
        when (universalShapeType) {
            "regular_triangle" -> {
                val gamma = (PI / 6).toFloat()

                val height = 1.0f
                // 1 / cos 30° ≈ 1.155.
                val width = height / cos(gamma)

                return width / height
            }
            "star" -> {
                val alpha = (PI * 2 / 5).toFloat()
                val beta = (PI / 5).toFloat()

                // 2·sin 72° ≈ 1.902 over 1 + cos 36° ≈ 1.809 gives about 1.051.
                val width = 2 * sin(alpha)
                val height = cos(beta) + 1

                return width / height
            }
            "pentagon" -> {
                val beta = (PI / 5).toFloat()
                val phi = (PI / 10).toFloat()

                // 2·cos 36° ≈ 1.618 over sin 36° + cos 18° ≈ 1.539 gives about 1.051.
                val width = 2 * cos(beta)
                val height = sin(beta) + cos(phi)

                return width / height
            }
            "hexagon" -> {
                val delta = (PI / 6).toFloat()

                // 2·cos 30° ≈ 1.732 over 2 gives about 0.866, so a hexagon is taller than it is
                // wide.
                val width = 2 * cos(delta)
                val height = 2 * sin(delta) + 1

                return width / height
            }
            else -> {
                return 1f
            }
        }
    }
}
